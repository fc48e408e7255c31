/*
 * Shows a filterable, paged list of customer records with a drawer of status filters and a date
 * range. initView sets the default range (six days ago through today), wires pull-to-refresh,
 * load-more and the buttons. A refresh only queries once statusBeans is filled: showStatus fills
 * it, builds the status grid, resets to page 0 and calls loadRecords. loadRecords sends the page,
 * dates, search text and selected status to the presenter. Results come back through
 * showCustomers, onLoadMoreError or onError, which update the records list the adapter shares and
 * the refresh/load-more state.
 */
package com.fenvetix.haotk.ui.home.merchant

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.adapter.core.listener.ItemBinder
import com.adapter.core.util.DialogColors
import com.dialog.core.AlertDialogBuilder
import com.fenvetix.common.util.DensityUtil
import com.fenvetix.common.util.ToastUtils
import com.fenvetix.common.util.ViewSizer
import com.fenvetix.haotk.R
import com.fenvetix.haotk.adapter.CustomerRecordAdapter
import com.fenvetix.haotk.adapter.StatusAdapter
import com.fenvetix.haotk.contract.MerchantView
import com.fenvetix.haotk.databinding.FragmentMerchantBinding
import com.fenvetix.haotk.model.resp.CustomerBean
import com.fenvetix.haotk.model.resp.CustomerStatusBean
import com.fenvetix.haotk.presenter.merchant.RecordsPresenter
import com.fenvetix.haotk.util.PickerHelper
import com.fenvetix.haotk.util.RefreshStyle
import com.fenvetix.haotk.util.SpaceDecoration
import com.fenvetix.haotk.util.callback.PickerCallback
import com.fenvetix.haotk.viewmodel.MerchantViewModel
import com.velrorio.base.BaseFragment
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView
import com.velrorio.base.customview.loadmorerecyclerview.manager.AnimRFLinearLayoutManager
import com.velrorio.base.dialog.LoadingDialog
import com.support.dialog.ext.DialogButtons
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import lib.ui.dialog.DialogHelper
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.TreeMap

class MerchantFragment : BaseFragment<FragmentMerchantBinding, MerchantViewModel>(), MerchantView {

    /**
     * Built over the same records list that showCustomers clears and appends to, so each change
     * must be followed by notifyDataSetChanged.
     */
    private var recordAdapter: CustomerRecordAdapter? = null
    var presenter: RecordsPresenter? = null
    var records: ArrayList<CustomerBean.RecordsBean> = ArrayList()
    var statusBeans: ArrayList<CustomerStatusBean.StatusBean> = ArrayList()
    /**
     * Status code sent with each query; an empty string matches the "all" entry that showStatus
     * puts first.
     */
    var status = ""
    /**
     * Start and end of the query range, kept as eight digits with the dashes of yyyy-MM-dd
     * removed.
     */
    var startDate: String = ""
    var endDate: String = ""
    var lastFilter: String = ""

    override fun layoutId(): Int = R.layout.fragment_merchant

    override fun pageType(): Int = 16

    override fun backgroundColor(): Int = R.color.W_Ff

    override fun initView() {
        setTitle("商户查询")
        //6天前～今天
        val calendar = Calendar.getInstance()
        val today = calendar.time
        val format = SimpleDateFormat("yyyy-MM-dd")
        val strToday = format.format(today)
        // Going back six days gives a seven-day range that includes today.
        calendar.add(Calendar.DAY_OF_MONTH, -6)
        val str7DayAgo = format.format(calendar.time)

        startDate = str7DayAgo.replace("-", "")
        endDate = strToday.replace("-", "")
        // The label keeps the dashed form while the query fields use the dashless one.
        mBinding.tvTime.text = "$str7DayAgo--$strToday"

        RefreshStyle.apply(mBinding.header)
        mBinding.swipeLayout.setEnableLoadMore(false)
        presenter = RecordsPresenter(this)

        mBinding.swipeLayout.setOnRefreshListener(OnRefreshListener {
            // Until showStatus has filled the filter list, a refresh only calls
            // showLoadingDialog(false) and skips the query; showStatus then loads page 0 itself.
            if (statusBeans.isEmpty()) {
                showLoadingDialog(false)
                return@OnRefreshListener
            }
            mBinding.recyclerView.apply {
                page = 0
            }
            mBinding.recyclerView.setLoadMoreEnable(true)
            loadRecords()
        })
        // Fires the refresh listener at once, which at this point still finds statusBeans empty.
        mBinding.swipeLayout.autoRefresh(0)

        mBinding.recyclerView.layoutManager = AnimRFLinearLayoutManager(context)
        recordAdapter = CustomerRecordAdapter(
                records,
                R.layout.item_record,
                RecordClickListener(this)
        )
        // The adapter footer is turned off because the recycler view handles load-more itself.
        recordAdapter!!.showFooter = false
        mBinding.recyclerView.adapter = recordAdapter
        mBinding.recyclerView.setRefreshEnable(false)
        mBinding.recyclerView.setLoadMoreEnable(true)

        val decoration = SpaceDecoration(mBinding.recyclerView)
        decoration.setSpacing(DensityUtil.dp2px(8).toInt(), DensityUtil.dp2px(8).toInt(), 0, 0)
        mBinding.recyclerView.addItemDecoration(decoration)

        //recycler 的监听设定
        mBinding.recyclerView.setLoadDataListener(object : LoadMoreRecyclerView.LoadDataListener {
            override fun onLoadMore() {
                // Moves to the next page before querying; onLoadMoreError moves it back if that
                // request fails.
                mBinding.recyclerView.setPage(mBinding.recyclerView.page + 1)
                loadRecords()
            }

            // Left empty, so an error state set by onError does nothing here.
            override fun onReload() {
            }
        })

        mBinding.btnQuery.setOnClickListener(this)
        mBinding.btnReset.setOnClickListener(this)
        mBinding.btnSubmit.setOnClickListener(this)
        mBinding.btnTime.setOnClickListener(this)
        mBinding.etQuery.setOnEditorActionListener(SearchActionListener(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun showCustomers(bean: CustomerBean) {
        mBinding.recyclerView.setError(false)
        mBinding.swipeLayout.finishRefresh(0)
        // Page 0 replaces the list, while later pages are appended after the load-more spinner is
        // stopped.
        if (bean.records != null) {
            if (mBinding.recyclerView.page == 0) {
                records.clear()
            } else {
                mBinding.recyclerView.loadMoreComplete()
            }
            records.addAll(bean.records)
        } else {
            if (mBinding.recyclerView.page == 0) {
                records.clear()
            }
            mBinding.recyclerView.loadMoreComplete()
        }

        mBinding.recyclerView.adapter!!.notifyDataSetChanged()
        if (mBinding.recyclerView.page == 0) {
            mBinding.recyclerView.scrollToPosition(0)
        }
        // A short page ends paging: with a pageSize of 10, a reply of 7 records turns load-more
        // off until the next refresh turns it back on.
        if (bean.records == null || bean.records.isEmpty() || bean.records.size < mBinding.recyclerView.pageSize) {
            mBinding.recyclerView.setLoadMoreEnable(false)
        }
    }

    override fun showStatus(list: List<CustomerStatusBean.StatusBean>) {
        statusBeans.clear()
        // A synthetic first entry with an empty code stands for no status filter; btn_reset
        // selects it by index 0.
        statusBeans.add(CustomerStatusBean.StatusBean("", "全部"))
        statusBeans.addAll(list)
        mBinding.gvReturn.layoutManager = GridLayoutManager(context, 3)
        mBinding.gvReturn.adapter = StatusAdapter(statusBeans, R.layout.item_status, object : ItemBinder {
            override fun bind(item: Any, itemView: View, pos: Int) {
                item as CustomerStatusBean.StatusBean
                val tvFilter = itemView.findViewById<TextView>(R.id.name)
                tvFilter.text = item.value
                if (item.isChecked) {
                    tvFilter.setTextColor(resources.getColor(R.color.W_FF))
                    tvFilter.setBackgroundResource(R.drawable.cir_blue_f1)
                } else {
                    tvFilter.setTextColor(resources.getColor(R.color.BG_0D))
                    tvFilter.setBackgroundResource(R.drawable.cir_gray_f8)
                }
                itemView.setOnClickListener(StatusClickListener(this, item))
            }
        })
        // Rebuilding the filters restarts the list from the first page with paging enabled.
        mBinding.recyclerView.page = 0
        mBinding.recyclerView.setLoadMoreEnable(true)
        loadRecords()
    }

    fun loadRecords() {
        // A TreeMap keeps the parameters ordered by key name.
        val params = TreeMap<String, Any>()
        // Page numbers start at 0 here, since refresh and showStatus reset to 0.
        params["pageNum"] = mBinding.recyclerView.page
        params["pageSize"] = mBinding.recyclerView.pageSize
        params["createTime"] = startDate
        params["createTimeTo"] = endDate
        params["customerNameOrExtCustomerNo"] = mBinding.etQuery.text.toString()
        params["status"] = status
        presenter!!.query(params, mBinding.swipeLayout, mBinding.recyclerView)
    }

    fun showLoadingDialog(flag: Boolean) {
        var dialog: LoadingDialog? = null
        // A dialog is only shown when asked for and while no statuses exist; with flag false, null
        // is passed to dismiss.
        if (flag && statusBeans.size == 0) {
            dialog = DialogHelper.showLoading(fragmentManager)
        }
        // Skipped entirely once statusBeans is non-empty, so opening the drawer later shows no
        // dialog.
        if (statusBeans.size == 0) {
            presenter!!.dismiss(dialog)
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btn_query -> {
                // Opening the filter drawer also triggers the loading dialog while statuses are
                // still missing.
                showLoadingDialog(true)
                mBinding.drawerLayout.openDrawer(mBinding.drawer)
            }

            R.id.btn_reset -> {
                // Clears every check and selects the leading "all" entry, matching the empty
                // status code.
                if (statusBeans.size > 0) {
                    statusBeans.onEach {
                        it.isChecked = false
                    }
                    statusBeans[0].isChecked = true
                    status = ""
                    mBinding.gvReturn.adapter!!.notifyDataSetChanged()
                }
                // Runs even when no statuses exist yet, in which case the refresh listener skips
                // the query.
                mBinding.swipeLayout.autoRefresh(0)
            }

            R.id.btn_time -> {
                PickerHelper.pickDateRange(context!!, object : PickerCallback {
                    override fun onPicked(datas: MutableList<String>) {
                        // datas[0] and datas[1] are the picked start and end dates; dashes are
                        // stripped to match the stored format.
                        startDate = datas[0].replace("-", "")
                        endDate = datas[1].replace("-", "")
                        mBinding.swipeLayout.autoRefresh(0)
                        mBinding.tvTime.text = "${datas[0]}--${datas[1]}"
                    }
                })
            }

            R.id.btn_submit -> {
                mBinding.drawerLayout.closeDrawer(mBinding.drawer)
                // Closing the drawer applies the current filters by restarting from page 0 through
                // the refresh listener.
                mBinding.swipeLayout.autoRefresh(0)
            }
        }
    }

    override fun showConfirmDialog(msg: String) {
        // Empty or null messages are ignored; otherwise the list is refreshed right after the
        // dialog is shown, whichever button the user then picks.
        if (!TextUtils.isEmpty(msg)) {
            val dialog = AlertDialogBuilder(context!!)
                    .setTitle(null, "提示")
                    .setMessage(null, msg)
                    .setNegative(null, DialogButtons.create(context!!, "context!!", R.color.BG_CC, DialogColors, "取消"))
                    .setPositive(null, DialogButtons.create(context!!, "context!!", R.color.BG_15, DialogColors, "确认"))
            DialogHelper.attach(dialog, activity)
            DialogButtons.show(DensityUtil, 2, dialog, null, false)
            mBinding.swipeLayout.autoRefresh(0)
        }
    }

    override fun onDeleteSuccess() {
        ToastUtils.show("已删除")
        mBinding.swipeLayout.autoRefresh(0)
    }

    fun setButtonText(view: TextView, state: Int) {
        // State 4 and all other states get different labels; the width is then measured so the
        // button fits the new text.
        if (state == 4) {
            view.text = "复议提交"
        } else {
            view.text = "复议提交提交"
        }
        view.layoutParams.width = ViewSizer.measureWidth(view)
        view.requestLayout()
    }

    override fun onVisible() {}

    override fun onLoadMoreError(msg: String) {
        mBinding.swipeLayout.finishRefresh(0)
        // Undoes the page increment from onLoadMore so the same page is requested on the next
        // attempt; a failed page 0 has nothing to undo.
        if (mBinding.recyclerView.page > 0) {
            mBinding.recyclerView.setPage(mBinding.recyclerView.page - 1)
            mBinding.recyclerView.loadMoreComplete()
        }
    }

    override fun onError(msg: String) {
        mBinding.swipeLayout.finishRefresh(0)
        // Only marks the recycler view as errored; the current records stay in the list.
        mBinding.recyclerView.setError(true)
    }

    override fun onBackPressed(): Boolean {
        // Back first closes an open filter drawer and consumes the event; otherwise it calls the
        // base handler and reports it as not consumed.
        return if (mBinding.drawerLayout.isDrawerOpen(mBinding.drawer)) {
            mBinding.drawerLayout.closeDrawer(mBinding.drawer)
            true
        } else {
            super.onBackPressed()
            false
        }
    }

    companion object

}
