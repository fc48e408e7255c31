/*
 * Shows a paged list of terminal activity-change records that can be filtered by status, searched
 * by posSn and filled from a scanned code. When loadData first auto-refreshes, the refresh
 * listener fetches the status dictionary while dictionaryBeans is empty. Once showCsItems has
 * filled the filter list, it and every later refresh reset the page to 1 and call requestLogs. The
 * ActivityView overrides merge each page into logRecords, which the list adapter shares. The
 * filter panel is toggled by rightContainer and collapsed by touching the divider, and each fetch
 * reads statusFilter, pageNum, pageSize and the search text.
 */
package com.fenvetix.haotk.ui.home.terminal

import app.adapter.ActivityLogAdapter
import app.adapter.CSArrayAdapter
import app.callback.ItemCallback
import app.common.ExpandAnimator
import app.config.ApiClient
import app.databinding.RefreshLoadBindingBase
import app.presenter.ActivityLogCallback
import app.presenter.QueryViewHolder
import app.presenter.RefreshListCallback3
import app.state.DailyState
import app.terminal.listener.ActivityQueryEditorActionListener
import app.terminal.listener.ActivityQueryItemClickListener
import app.view.ActivityView

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.fenvetix.haotk.R
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.fenvetix.haotk.model.resp.ActivityLogBean
import com.fenvetix.haotk.model.resp.CSBean
import com.velrorio.base.BaseFragment
import com.velrorio.base.basic.BarCodeFragment
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView
import com.velrorio.base.customview.loadmorerecyclerview.manager.AnimRFLinearLayoutManager

import java.util.ArrayList
import java.util.TreeMap

import me.yokeyword.fragmentation.SupportFragment

import unnamed.ActivityLogDetailClickListener

/**
 * Holds the list state and wires both the filter recycler and the log LoadMoreRecyclerView to the
 * same refresh and paging logic.
 */
class TerminalActivityQueryFragment :
    BaseFragment<RefreshLoadBindingBase, DailyState>(),
    ActivityView {
    /**
     * Stays null until loadData runs. requestLogs and the refresh listener dereference it with !!,
     * and onSupportVisible checks it to skip refreshing before setup.
     */
    private var presenter: QueryViewHolder? = null
    /**
     * The same list object is handed to ActivityLogAdapter, so it is changed in place and then
     * followed by notifyDataSetChanged, never replaced.
     */
    private val logRecords = ArrayList<ActivityLogBean.RecordsBean>()
    /**
     * Sent as the "status" parameter on each log request and overwritten while the filter rows are
     * bound.
     */
    var statusFilter: String = ""
    /**
     * Also serves as the flag for whether the status dictionary has been loaded; the refresh
     * listener fetches it only while this list is empty.
     */
    val dictionaryBeans = ArrayList<CSBean>()

    /**
     * Lets the anonymous item binder reach the enclosing fragment through `fragment`, and it is
     * passed as `this` to ActivityLogDetailClickListener.
     */
    abstract inner class LogBinder : ItemCallback<ActivityLogBean.RecordsBean> {
        val fragment get() = this@TerminalActivityQueryFragment
    }

    /**
     * A nested rather than inner class, so it carries an explicit fragment reference for writing
     * statusFilter.
     */
    internal class FilterItemBinder<T>(val fragment: TerminalActivityQueryFragment) : ItemCallback<T> {
        /**
         * Despite its name, this binds a filter row: it sets the label and check icon and attaches
         * the row's click listener.
         */
        override fun onItemClick(item: T, view: View, position: Int) {
            val bean = item as CSBean
            // Skips binding once the fragment has lost its context or activity, or once the
            // activity is destroyed, so rows bound late touch no dead UI.
            if (fragment.context != null && fragment.activity != null
                && !fragment.isDetached && !fragment.activity!!.isDestroyed
            ) {

                val filter = view.findViewById<TextView>(R.id.transFilter)
                val iconCheck = view.findViewById<ImageView>(R.id.icon_check)
                filter.text = bean.value
                // The checked entry's key becomes statusFilter, so the next requestLogs filters by
                // it.
                if (bean.checked) {
                    fragment.statusFilter = bean.key
                    iconCheck.setImageResource(R.mipmap.icon_check)
                } else {
                    iconCheck.setImageDrawable(null)
                }
                // A fresh listener per bind ties the reused row view to the bean currently shown
                // in it.
                view.setOnClickListener(ActivityQueryItemClickListener(this, bean))
            }
        }

    }

    /**
     * Runs with the status dictionary result; it builds the filter list and then loads the first
     * log page.
     */
    override fun showCsItems(listDEs: List<CSBean>) {
        // Puts a "全部" entry with key "" at the top, ahead of the server entries.
        dictionaryBeans.add(CSBean("", "全部"))
        dictionaryBeans.addAll(listDEs)
        mBinding.listView.setError(false)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mBinding.recyclerView.adapter =
            CSArrayAdapter(dictionaryBeans, R.layout.item_trans_filter_layout, FilterItemBinder(this))
        // Starts from page 1 so showActivityLog clears old records instead of appending to them.
        mBinding.listView.page = 1
        requestLogs()
    }

    /**
     * Posts one page request whose subscription is tied to the presenter's view fragment. It sends
     * nothing when there is no parent fragment.
     */
    fun requestLogs() {
        // A TreeMap keeps the parameters sorted by key, for example pageNum, pageSize, posSn,
        // posType, status.
        val params = TreeMap<String, String>()
        params["pageNum"] = mBinding.listView.page.toString()
        params["pageSize"] = mBinding.listView.pageSize.toString()
        params["posSn"] = mBinding.searchInput.text.toString()
        params["status"] = statusFilter
        // The parent is cast to TerminalActivityFragment for businessGroup, so this fragment must
        // be hosted inside one.
        if (parentFragment != null) {
            params["posType"] = (parentFragment as TerminalActivityFragment).businessGroup
            // Requires loadData to have created the presenter first.
            val activityPresenter = presenter!!
            val smartRefreshLayout = mBinding.refreshLayout
            val loadMoreRecyclerView = mBinding.listView
            // The subscription is registered on the presenter's view, which is this fragment, cast
            // to BaseFragment.
            val fragment = activityPresenter.view as BaseFragment<*, *>
            val observable = ApiClient.getApiService().getChangeLogPage(params)
            fragment.addSubscription(observable, ActivityLogCallback(activityPresenter, loadMoreRecyclerView, smartRefreshLayout))
        }
    }

    override fun showActivityError(errorMsg: String?) {
        mBinding.listView.setError(true)
    }

    /**
     * Page 1 replaces the list, and later pages append to it and end the load-more spinner.
     */
    override fun showActivityLog(bean: ActivityLogBean) {
        if (bean.records != null) {
            if (mBinding.listView.page == 1) {
                logRecords.clear()
            } else {
                mBinding.listView.loadMoreComplete()
            }
            logRecords.addAll(bean.records)
        } else {
            if (mBinding.listView.page == 1) {
                logRecords.clear()
            }
            // A null page still ends the load-more state so the footer does not spin forever.
            mBinding.listView.loadMoreComplete()
        }
        mBinding.listView.adapter!!.notifyDataSetChanged()
        // Jumps back to the top after a fresh first page so the user does not stay scrolled into
        // old rows.
        if (mBinding.listView.page == 1) {
            mBinding.listView.scrollToPosition(0)
        }
        // With pageSize 10, a page of 7 records, an empty page or a null page turns load-more off.
        // Only the refresh listener turns it back on.
        if (bean.records == null || bean.records.isEmpty() || bean.records.size < mBinding.listView.pageSize) {
            // 当加载数据量小于一页时，隐藏加载更多
            mBinding.listView.setLoadMoreEnable(false)
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        // 303 is the same request code the backIcon click passes to requestCameraPermission. The
        // data bundle is assumed present on RESULT_OK.
        if (requestCode == 303 && resultCode == Activity.RESULT_OK) {
            if (isBindingInitialized()) {
                // The scanned code goes into etQuery before autoRefresh(0), so any request that follows
                // reads it as posSn.
                mBinding.searchInput.setText(data!!.getString("qrCode"))
                mBinding.refreshLayout.autoRefresh(0)
            }
        }
    }

    /**
     * Reloads every time the fragment becomes visible again. The presenter check keeps this from
     * firing before loadData has set up the views.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        // 更新流水，重置页码
        if (presenter != null) {
            mBinding.refreshLayout.autoRefresh(0)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_refresh_load

    override fun initView() {}

    override fun getBindingVariableId(): Int {
        return 37
    }

    /**
     * Created lazily on the first rightContainer click.
     */
    var filterPopup: ExpandAnimator? = null

    /**
     * Toggles the filter panel: a visible toolbar means the panel is open, so it is animated out;
     * otherwise the toolbar is shown and the panel slides in.
     */
    override fun onClick(v: View?) {
        if (v!!.id == mBinding.rightContainer.id) {
            if (filterPopup == null) {
                filterPopup = ExpandAnimator()
            }
            // Slides the filter list from its current offset up by its own height to close it.
            if (mBinding.toolbar.visibility == View.VISIBLE) {
                filterPopup!!.animate(
                    mBinding.recyclerView,
                    mBinding.moreIcon,
                    mBinding.recyclerView.translationY,
                    -mBinding.recyclerView.height.toFloat(),
                    false
                ) {
                    // The toolbar is hidden only when the callback reports false, and the list
                    // itself is left VISIBLE.
                    if (!it) {
                        mBinding.recyclerView.visibility = View.VISIBLE
                        mBinding.toolbar.visibility = View.GONE
                    }
                }
            } else {
                // The toolbar is made visible before the slide from -height to 0 so the panel is
                // seen while it moves in.
                mBinding.toolbar.visibility = View.VISIBLE
                filterPopup!!.animate(
                    mBinding.recyclerView, mBinding.moreIcon,
                    -mBinding.recyclerView.height.toFloat(), 0f, true, null
                )
            }
        }
    }

    // 点击背景收起折叠筛选列表
    fun onTouchTypeBg(view: View?, event: MotionEvent): Boolean {
        // Works only while the panel is open, and relies on filterPopup having been created by the
        // click that opened it.
        if (mBinding.toolbar.visibility == View.VISIBLE) {
            // Closes the panel when the touch lands within the divider's on-screen bounds.
            if (isTouchPointInView(view, event.rawX, event.rawY)) {
                filterPopup!!.animate(
                    mBinding.recyclerView,
                    mBinding.moreIcon,
                    mBinding.recyclerView.translationY,
                    -mBinding.recyclerView.height.toFloat(),
                    false
                ) {
                    if (!it) {
                        mBinding.recyclerView.visibility = View.VISIBLE
                        mBinding.toolbar.visibility = View.GONE
                    }
                }
            }
        }
        // Always returns false so the touch is not consumed and other handlers still receive it.
        return false
    }

    // 判断触摸点是否在控件范围内
    private fun isTouchPointInView(view: View?, x: Float, y: Float): Boolean {
        if (view == null) {
            return false
        }
        // Screen coordinates are used because MotionEvent.rawX and rawY are screen-relative.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val right = left + view.measuredWidth
        val bottom = top + view.measuredHeight
        // Edges count as inside. For a view at (100, 200) measuring 50×30, x from 100 to 150 and y
        // from 200 to 230 match.
        return y >= top && y <= bottom && x >= left && x <= right
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts with an empty search so the first request is not narrowed by stale posSn text.
        mBinding.searchInput.setText("")
        // Zeroes leftContainer's padding once, after its first layout pass.
        mBinding.leftContainer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first keeps it from running on every later layout pass.
                mBinding.leftContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                mBinding.leftContainer.setPadding(0, 0, 0, 0)
            }
        })
    }

    /**
     * Creates the presenter, then wires the refresh, paging, filter and search listeners before
     * anything can request data.
     */
    override fun loadData() {
        presenter = QueryViewHolder(this)

        // 设置下拉刷新头颜色
        val header = mBinding.refreshHeader
        val colors = intArrayOf(
            ContextCompat.getColor(
                header.context, R.color.qfBlue
            ), ContextCompat.getColor(
                header.context, R.color.qfTextLightColor
            )
        )

        header.setColorSchemeColors(*colors)

        // Paging is handled by listView's own load-more, so SmartRefresh's load-more stays off.
        mBinding.refreshLayout.setEnableLoadMore(false)
        mBinding.refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The first refresh only fetches the status dictionary and returns, and logs come
                // later from showCsItems. Once the dictionary is filled, refreshes go straight to
                // page 1.
                if (dictionaryBeans.size == 0) {
                    val activityPresenter = presenter!!
                    val smartRefreshLayout = mBinding.refreshLayout
                    val fragment = activityPresenter.view as BaseFragment<*, *>
                    val observable = ApiClient.getApiService().getChangeLogStatus()
                    fragment.addSubscription(observable, RefreshListCallback3(activityPresenter, smartRefreshLayout))
                    return
                }
                // Resetting the page and re-enabling load-more undoes any earlier last-page
                // shutdown.
                mBinding.listView.page = 1
                mBinding.listView.setLoadMoreEnable(true)
                requestLogs()
            }
        })

        // 设置recycleView
        mBinding.listView.layoutManager = AnimRFLinearLayoutManager(context)
        mBinding.listView.adapter =
            ActivityLogAdapter(logRecords, R.layout.item_activity_log_layout, object : LogBinder() {
                override fun onItemClick(data: ActivityLogBean.RecordsBean?, view: View?, position: Int) {
                    val bean = data as ActivityLogBean.RecordsBean
                    val posSn = view!!.findViewById<TextView>(R.id.posSn)
                    val applyTime = view.findViewById<TextView>(R.id.applyTime)
                    val finishTime = view.findViewById<TextView>(R.id.endTime)
                    val status = view.findViewById<TextView>(R.id.status)
                    val remark = view.findViewById<TextView>(R.id.remark)

                    posSn.text = bean.posSn
                    applyTime.text = bean.createTime
                    finishTime.text = "--"
                    remark.text = "活动变更"

                    val content = SpannableString("活动变更")
                    val underlineSpan = UnderlineSpan()
                    content.setSpan(underlineSpan, 0, content.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    remark.text = content
                    // Listeners are cleared before the status check, so a reused row keeps no
                    // listener from an earlier bean.
                    status.setOnClickListener(null)
                    when (bean.status) {
                        "PENDING" -> {
                            status.text = "已提交"
                            status.setTextColor(Color.parseColor("#4B96FA"))
                        }
                        "ING" -> {
                            status.text = "处理中"
                            status.setTextColor(Color.parseColor("#6DD400"))
                        }
                        "SUCC" -> {
                            // Only SUCC shows an end time, taken from updateTime and falling back
                            // to "--".
                            if (!TextUtils.isEmpty(bean.updateTime)) {
                                finishTime.text = bean.updateTime
                            } else {
                                finishTime.text = "--"
                            }
                            status.text = "成功"
                            status.setTextColor(Color.parseColor("#FABC04"))
                        }
                        "FAIL" -> {
                            // "失败" is underlined and clickable, with mode 0, only when a reason
                            // exists.
                            if (!TextUtils.isEmpty(bean.reason)) {
                                val failContent = SpannableString("失败")
                                val failUnderlineSpan = UnderlineSpan()
                                failContent.setSpan(failUnderlineSpan, 0, failContent.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                status.text = failContent
                                status.setOnClickListener(ActivityLogDetailClickListener(0, this, bean))
                            } else {
                                status.text = "失败"
                            }
                            status.setTextColor(Color.parseColor("#DC806A"))
                        }
                        else -> {}
                    }
                    // The remark opens details with mode 1 only when the record has a remark.
                    remark.setOnClickListener(null)
                    if (!TextUtils.isEmpty(bean.remark)) {
                        remark.setOnClickListener(ActivityLogDetailClickListener(1, this, bean))
                    }
                }
            })
        // Triggers the refresh listener right away, which starts the dictionary fetch on first
        // load.
        mBinding.refreshLayout.autoRefresh(0)
        // Pull-to-refresh belongs to SmartRefresh, so listView's own refresh stays disabled while
        // its load-more is used.
        mBinding.listView.setRefreshEnable(false)
        mBinding.listView.setLoadMoreEnable(true)
        mBinding.listView.setLoadDataListener(object : LoadMoreRecyclerView.LoadDataListener {
            override fun onRefresh() {
            }

            // Advances the page and requests it, and showActivityLog appends because the page is
            // no longer 1.
            override fun onLoadMore() {
                mBinding.listView.page = mBinding.listView.page + 1
                requestLogs()
            }
        })

        // 点击页面空白区域可关闭筛选浮层
        mBinding.divider.setOnTouchListener(::onTouchTypeBg)
        // rightContainer clicks go to onClick, which toggles the filter panel.
        mBinding.rightContainer.setOnClickListener(this)
        // Scanning goes through the parent fragment with request code 303, and the result comes
        // back to onFragmentResult.
        mBinding.backIcon.setOnClickListener {
            BarCodeFragment.requestCameraPermission(
                parentFragment as SupportFragment, 303, null
            )
        }

        // 设置搜索框的搜索按钮监听事件
        mBinding.searchInput.setOnEditorActionListener(ActivityQueryEditorActionListener(this))
    }
}
