/*
 * Shows a paged list of valid terminals for a date range and an optional serial number typed or
 * returned by a scan. loadData wires the views, and each refresh or load-more sets the list's page
 * before calling requestRecords, which posts the query through ActivityPresenterHolder. Responses
 * come back through showPosQueryResult, which rewrites the records list shared with the adapter
 * and turns paging off on a short page. The search icon, the time label and result code 400 all
 * end by starting a refresh, so every new query begins again at page 1.
 */
package com.fenvetix.haotk.ui.home.terminal

import android.Manifest
import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import app.adapter.PosQueryAdapter
import app.async.ActivityHolder
import app.async.ToastManager
import app.callback2.StringListCallback
import app.common.PickerDialogs
import app.common.RoundedClipDecoration
import app.config.ApiClient
import app.databinding.BaseSearchBinding
import app.web.handler.BarCodePermissionCallback
import app.presenter.ActivityPresenterHolder
import app.presenter.PosQuerySubscriber2
import app.state.CountState
import app.terminal.listener.ValidQueryEditorActionListener
import app.terminal.listener.ValidTerminalRecordBinder
import app.view.PosQueryResultView
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.PosQueryBean
import com.hjq.permissions.XXPermissions
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.velrorio.base.BaseFragment
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView
import com.velrorio.base.customview.loadmorerecyclerview.manager.AnimRFLinearLayoutManager
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TreeMap

/**
 * desc   有效终端查询
 */
class ValidTerminalQueryFragment : BaseFragment<BaseSearchBinding, CountState>(),PosQueryResultView {

    /**
     * Held as "yyyy.MM.dd" for display; requestRecords strips the dots, so the server gets
     * "yyyyMMdd".
     */
    var startDate :String
    var endDate :String
    /**
     * The adapter holds this same list, so showPosQueryResult changes it in place and then
     * notifies; giving the field a new list would leave the adapter showing the old one.
     */
    var records: ArrayList<PosQueryBean.RecordsBean> = arrayListOf()
    var queryPresenter :ActivityPresenterHolder? = null
    var adapter:PosQueryAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_valid_terminal_query
    }


    override fun initView() {
        setToolbarTitle("终端查询")
    }
    /**
     * Sets the default range from one month before today to today. Calendar is lenient, so setting
     * month -1 in January rolls back to December of the year before.
     */
    init {
        val format = SimpleDateFormat("yyyy-MM-dd")
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1)
        startDate = format.format(calendar.time).replace("-", ".")

        endDate = SimpleDateFormat("yyyy-MM-dd").format(Date()).replace("-", ".")
    }
    override fun getBindingVariableId(): Int {
        return 34
    }
    override fun getAppBarColorRes(): Int {
        return R.color.app_bar_bg
    }

    override fun loadData() {
        val header = mBinding.header
        val colors = intArrayOf(
            ContextCompat.getColor(header.context, R.color.main_color),
            ContextCompat.getColor(header.context, R.color.white)
        )
        // progress ring colors of the refresh header
        header.setColorSchemeColors(*colors)
        // The count stays 0 until the first response sets it to the server's total.
        viewModel?.count = 0

        mBinding.apply {
            // Paging is driven by the RecyclerView's own load-more listener, not by the refresh
            // layout.
            swipeLayout.setEnableLoadMore(false)
            searchIcon.setOnClickListener(this@ValidTerminalQueryFragment)
            queryPresenter = ActivityPresenterHolder(this@ValidTerminalQueryFragment)
            clearButton.setOnClickListener(this@ValidTerminalQueryFragment)
            tvTime.setOnClickListener(this@ValidTerminalQueryFragment)
            swipeLayout.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout?) {
                    // Goes back to page 1 and turns paging on again, since showPosQueryResult
                    // turns it off after a short page.
                    mBinding.recyclerView.page = 1
                    mBinding.recyclerView.setLoadMoreEnable(true)
                    requestRecords()
                }
            })

            recyclerView.layoutManager = AnimRFLinearLayoutManager(context)
            adapter = PosQueryAdapter(records, R.layout.item_terminal_valid, ValidTerminalRecordBinder(this@ValidTerminalQueryFragment))
            adapter!!.showPlaceholder = false
            recyclerView.adapter = adapter
            // Sends the first request: the refresh listener above sets page 1 and calls
            // requestRecords.
            swipeLayout.autoRefresh(0)
            recyclerView.setRefreshEnable(false)
            recyclerView.setLoadMoreEnable(true)
            val decoration = RoundedClipDecoration(recyclerView)
            // The first two corners get a radius of 8 dp in pixels, the last two none; at a
            // density of 2.0 that is 16 px.
            decoration.setRadii(
                (8 * Resources.getSystem().displayMetrics.density).toInt(),
                (8 * Resources.getSystem().displayMetrics.density).toInt(),
                0,
                0
            )
            recyclerView.addItemDecoration(decoration)
            mBinding.recyclerView.setLoadDataListener(object : LoadMoreRecyclerView.LoadDataListener {
                override fun onRefresh() {}
                override fun onLoadMore() {
                    // Advances the page before the request, because requestRecords reads the page
                    // value when it is called.
                    mBinding.recyclerView.page = mBinding.recyclerView.page!! + 1
                    requestRecords()
                }
            })
            etQuery.setOnEditorActionListener(ValidQueryEditorActionListener(this@ValidTerminalQueryFragment))
        }
    }

    /**
     * Reads the page, page size, trimmed serial text and dates at call time; a blank field sends
     * an empty posSn. queryPresenter must already be set by loadData, and its view is this
     * fragment, so the cast holds and the subscription belongs to this fragment.
     */
    fun requestRecords() {
        val paramMap = TreeMap<String, Any>().apply {
            put("pageNum", mBinding.recyclerView.page)
            put("pageSize", mBinding.recyclerView.pageSize)
            put("posSn", mBinding.etQuery.text.toString().trim())
            put("validEndTime", endDate.replace(".", ""))
            put("validStartTime", startDate.replace(".", ""))
        }
        val presenter = queryPresenter!!
        val fragment = presenter.view as BaseFragment<*, *>
        val observable = ApiClient.getApiService().getValidTerminal(paramMap)
        val subscriber = PosQuerySubscriber2(presenter, mBinding.recyclerView, mBinding.swipeLayout)
        fragment.addSubscription(observable, subscriber)
    }

    /**
     * Page 1 replaces the list; later pages append and end the load-more spinner. A null record
     * list still clears page 1 and ends the spinner, so the list never stays in a loading state.
     */
    override fun showPosQueryResult(posQueryBean: PosQueryBean) {
        viewModel!!.count = posQueryBean.total
        if (posQueryBean.records != null) {
            if (mBinding.recyclerView.page == 1) { records.clear() }
            else { mBinding.recyclerView.loadMoreComplete() }
            records.addAll(posQueryBean.records)
        }else{
            if (mBinding.recyclerView.page == 1) {
                records.clear()
            }
            mBinding.recyclerView.loadMoreComplete()
        }
        mBinding.recyclerView.adapter!!.notifyDataSetChanged()
        // Only a fresh query jumps back to the top; appended pages keep the scroll position.
        if (mBinding.recyclerView.page == 1) mBinding.recyclerView.scrollToPosition(0)
        // A page shorter than pageSize is taken as the last one: with pageSize 10 and 7 records,
        // paging stops until the next refresh.
        if (posQueryBean.records == null || posQueryBean.records.isEmpty() || posQueryBean.records.size < mBinding.recyclerView.pageSize!!) {
            mBinding.recyclerView.setLoadMoreEnable(false)
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        when (requestCode) {
            // result of the barcode scan started from onClick
            400 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        mBinding.etQuery.setText(data!!.getString("qrCode"))
                        // A refresh rather than a direct call, so the page goes back to 1 before
                        // the new serial is queried.
                        mBinding.swipeLayout.autoRefresh(0)
                    }
                }
            }
        }
    }
    override fun onClick(v: View?) {
        when (v!!.id) {

            R.id.searchIcon -> {
                XXPermissions.with(ActivityHolder.activity).apply {
                    permission(Manifest.permission.CAMERA)
                    request(BarCodePermissionCallback(null, this@ValidTerminalQueryFragment, 400))
                }
            }
            R.id.clearButton -> {
                // An empty serial field only shows a prompt; otherwise the query is refreshed with
                // the current text.
                if (mBinding.etQuery.text.isNullOrEmpty()) {
                    if (!TextUtils.isEmpty("请输入终端序列号")) ToastManager.showToast("请输入终端序列号", ActivityHolder.activity!!)
                    return
                }else{
                    mBinding.swipeLayout.autoRefresh(0)
                }
            }
            // The picker hands back the start date at index 0 and the end date at index 1,
            // dash-separated; both are switched to the dotted form before the new range is
            // queried.
            R.id.tvTime -> PickerDialogs.showTimeDialog(context!!, object : StringListCallback {
                override fun onListReady(obj: MutableList<String>?) {
                    startDate = obj!![0].replace("-", ".")
                    endDate = obj[1].replace("-", ".")
                    mBinding.tvTime.text = "$startDate-$endDate"
                    mBinding.swipeLayout.autoRefresh(0)
                }
            })
            else -> {

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the default range in the same "start-end" form the picker callback writes.
        mBinding.tvTime.text = "$startDate-$endDate"
    }
}
