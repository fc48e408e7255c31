/*
 * Fragment that shows a paged list of team agents, with pull-to-refresh, a name search and a
 * real-name status filter chosen from an expandable panel. Each load goes through
 * requestAgentList, which builds its parameters from the recycler's page and pageSize, the search
 * text and statusFilter. The presenter then reports back through showAgentData and finishRefresh.
 * loadData must run first, because it creates the presenter and wires every listener. The status
 * panel opens and closes through toggleSelector, which uses the shared expandAnimator field to
 * keep only one height animation alive at a time.
 */
package com.fenvetix.haotk.ui.proxy

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AnticipateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.AgentDataAdapter
import app.adapter.CSAdapter
import app.async.ActivityHolder
import app.async.ToastManager
import app.callback.ItemCallback
import app.common.RoundedClipDecoration
import app.main.core.databinding.ProxyManageBinding
import app.main.core.request.agent.AgentListPresenter
import app.main.core.view.ProxyManageView
import app.proxy.agent.AgentListBinder
import app.state.PosResultState
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.AgentDataBean
import com.fenvetix.haotk.model.resp.CSBean
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.velrorio.base.BaseFragment
import com.velrorio.base.customview.ShadowLayout
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView
import com.velrorio.base.customview.loadmorerecyclerview.manager.AnimRFLinearLayoutManager
import java.util.TreeMap

class ProxyManageFragment : BaseFragment<ProxyManageBinding, PosResultState>(), ProxyManageView {

    companion object {
        /**
         * Serves as the index of the status checked at start, as the delay passed to
         * SmartRefreshLayout's autoRefresh and finishRefresh, and, plus one, as the first page
         * number that showAgentData checks for.
         */
        const val defaultStatus = 0
    }

    /**
     * Stays null until loadData runs, and requestAgentList and onClick dereference it with !!.
     */
    var agentPresenter: AgentListPresenter? = null
    /**
     * Holds the selector's height animation from creation until its end callback clears it; while
     * it is set, toggleSelector does not start another.
     */
    var expandAnimator: ValueAnimator? = null
    /**
     * Sent as realNameStatus; it starts equal to the key of the first status entry, which is the
     * one checked at start.
     */
    var statusFilter = ""
    /**
     * The same list object is shared with AgentListBinder and both selector adapters, so the
     * checked flags set here are what every one of them renders.
     */
    var statusList: MutableList<CSBean> = mutableListOf(
        CSBean("", "  全部  "),
            CSBean("INIT", "未认证"),
            CSBean("SUCCESS", "已开通"),
            )
    /**
     * The adapter's backing list, changed in place by showAgentData and followed by
     * notifyDataSetChanged.
     */
    val agentList = ArrayList<AgentDataBean.ListBean>()

    override fun getLayoutId(): Int = R.layout.fragment_proxy_manage
    override fun getBindingVariableId(): Int = 30
    override fun getAppBarColorRes(): Int = R.color.white_f5
    /**
     * Page size sent to the server; a page that returns fewer items than this switches load-more
     * off.
     */
    fun getPageSize(): Int = 30
    override fun initView() {
        setToolbarTitle("团队管理")
    }

    override fun loadData() {
        mBinding.recyclerView.pageSize = getPageSize()
        // 下拉刷新头的颜色
        mBinding.header.setColorSchemeColors(
                ContextCompat.getColor(mBinding.header.context, R.color.color_main),
                ContextCompat.getColor(mBinding.header.context, R.color.black4)
            )

        // Paging goes through the recycler's LoadDataListener, not through the refresh layout's
        // own load-more.
        mBinding.swipeLayout.setEnableLoadMore(false)
        mBinding.swipeLayout.setOnRefreshListener(OnRefreshListener { refreshLayout ->
            mBinding.recyclerView.page = 1
            requestAgentList()
        })
        // Created before the first autoRefresh below, because that refresh ends in
        // requestAgentList.
        agentPresenter = AgentListPresenter(this)

        mBinding.ivSearch.setOnClickListener(this)
        mBinding.btnStatus.setOnClickListener(this)

        mBinding.recyclerView.layoutManager = AnimRFLinearLayoutManager(context)
        val adapter = AgentDataAdapter(agentList,
            R.layout.item_agent_manage,
            AgentListBinder(this, statusList)).also { mBinding.recyclerView.itemAnimator = null }

        mBinding.recyclerView.adapter = adapter

        // Starts the first load through the refresh listener above.
        mBinding.swipeLayout.autoRefresh(defaultStatus)
        mBinding.recyclerView.setRefreshEnable(false)
        // Radii are 8 dp converted with the system density: at density 3 that is 24 px for the two
        // non-zero corners.
        mBinding.recyclerView.addItemDecoration(RoundedClipDecoration(mBinding.recyclerView).apply {
            val space = 8f
            setRadii(
                (Resources.getSystem().displayMetrics.density * space).toInt(),
                (space * Resources.getSystem().displayMetrics.density).toInt(),
                0,
                0
            )
        })
        // Load-more stays off until showAgentData receives a first page with items.
        mBinding.recyclerView.setLoadMoreEnable(false)
        mBinding.recyclerView.setLoadDataListener(object :
            LoadMoreRecyclerView.LoadDataListener {
            // Left empty because refreshing is driven by swipeLayout.
            override fun onRefresh() {
            }

            override fun onLoadMore() {
                // The page is advanced before the request, so requestAgentList sends the next page
                // number.
                mBinding.recyclerView.page++
                requestAgentList()
            }
        })

        // A search action with text triggers a refresh (page 1, current text); an empty box only
        // shows a toast. The action is consumed either way, and other IME actions fall through as
        // unhandled.
        mBinding.etQuery.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (v?.text?.isNotEmpty() == true) {
                    mBinding.swipeLayout.autoRefresh(defaultStatus)
                } else {
                    val message = "请输入团队名称"
                    if (!TextUtils.isEmpty(message)) {
                        ToastManager.showToast(message, ActivityHolder.currentActivity!!)
                    }
                }
                return@OnEditorActionListener true
            }
            false
        })

        // Resets the check marks so that exactly the entry at defaultStatus starts selected,
        // matching the initial statusFilter.
        statusList.apply {
            forEach {
                it.checked = false
            }
            statusList[defaultStatus].checked = true

        }

        mBinding.rvSelectorStatus.layoutManager = LinearLayoutManager(context)
        // The 1 is DividerItemDecoration.VERTICAL.
        mBinding.rvSelectorStatus.addItemDecoration(DividerItemDecoration(activity, 1).apply { setDrawable(ContextCompat.getDrawable(activity!!, R.drawable.line_gradient_trans)!!) })
        mBinding.rvSelectorStatus.adapter = CSAdapter(statusList, R.layout.item_selector, object : ItemCallback<CSBean> {
            // Called per item with its view: renders the label and checked styling, then attaches
            // the click handler that applies the filter.
            override fun onItemClick(item: CSBean, view: View, position: Int) {
                item.run {
                    val mTvName = view.findViewById<TextView>(R.id.tv_name)!!
                    mTvName.text = this.value

                    if (this.checked) {
                        mTvName.setTextColor(resources.getColor(R.color.white))
                        mTvName.background = resources.getDrawable(R.drawable.shape_stroke_main_10)
                    } else {
                        mTvName.setTextColor(resources.getColor(R.color.color_66))
                        mTvName.setBackgroundColor(resources.getColor(R.color.white))
                    }
                    // A click makes this entry the only checked one, stores its key as the filter,
                    // redraws the list and toggles the panel. It then refreshes, so the new filter
                    // is applied from page 1.
                    view.setOnClickListener {
                        for (status in statusList) {
                            if (status.key == this.key) {
                                status.checked = true
                            } else {
                                status.checked = false
                            }
                        }
                        statusFilter = this.key

                        mBinding.rvSelectorStatus.adapter?.notifyDataSetChanged()
                        // The target height is the shadow layout's height plus the measured height
                        // of the status list.
                        toggleSelector(mBinding.slLayout, mBinding.llSelectorStatus, mBinding.vStatusDown, mBinding.slLayout.height + ActivityHolder.SessionHelper.measureHeight(mBinding.rvSelectorStatus))
                        mBinding.swipeLayout.autoRefresh(defaultStatus)
                    }
                }
            }
        })
        mBinding.rvSelectorStatus.itemAnimator = null
    }

    fun requestAgentList() {
        // TreeMap keeps the parameters sorted by key.
        val param = TreeMap<String, Any>().apply {
            put("pageNum", mBinding.recyclerView.page)
            put("pageSize", mBinding.recyclerView.pageSize)
            put("name", mBinding.etQuery.text.toString())
            put("realNameStatus", statusFilter)
        }
        // Throws if called before loadData creates the presenter.
        agentPresenter!!.loadAgentList(param, mBinding.swipeLayout)
    }

    /**
     * Page 1 replaces the list and re-enables load-more, and later pages append after completing
     * the load-more state. A null list clears only on page 1.
     */
    override fun showAgentData(agentResp: AgentDataBean) {
        // The total comes from partnerTotal, not from the number of items loaded.
        mBinding.tvProxyNum.text = "直属团队：${agentResp.partnerTotal}家"
        val agentDataList = agentResp.list
        if (agentDataList != null) {
            if(mBinding.recyclerView.page == defaultStatus + 1) {
                agentList.clear()
                mBinding.recyclerView.setLoadMoreEnable(true)
            } else {
                mBinding.recyclerView.loadMoreComplete()
            }
            agentList.addAll(agentDataList)
        } else {
            if(mBinding.recyclerView.page == defaultStatus + 1) {
                agentList.clear()
            }
            mBinding.recyclerView.loadMoreComplete()
        }

        mBinding.recyclerView.adapter!!.notifyDataSetChanged()
        // Only a fresh first page jumps back to the top, so appended pages keep the scroll
        // position.
        if (mBinding.recyclerView.page == defaultStatus + 1) {
            mBinding.recyclerView.scrollToPosition(0)
        }
        if (agentDataList != null) {
            // With pageSize 30, a reply of 12 items means no further page, so load-more is
            // disabled.
            if (agentDataList.isEmpty() || agentDataList.size < mBinding.recyclerView.pageSize) {
                mBinding.recyclerView.setLoadMoreEnable(false)
            }
        } else {
            mBinding.recyclerView.setLoadMoreEnable(false)
        }
    }

    override fun finishRefresh() {
        // 结束下拉刷新
        mBinding.swipeLayout.finishRefresh(defaultStatus)
    }

    /**
     * Rebuilds the selector over statusList with the same binding and click behaviour as in
     * loadData. When isShow is set it toggles the panel, and in every case it then requests the
     * agent list with the current parameters.
     */
    override fun showSelectorStatus(realNameList: MutableList<CSBean>, isShow: Boolean) {
        mBinding.rvSelectorStatus.layoutManager = LinearLayoutManager(context)
        // 适配器
        mBinding.rvSelectorStatus.adapter = CSAdapter(statusList, R.layout.item_selector, object : ItemCallback<CSBean> {
            override fun onItemClick(item: CSBean, view: View, position: Int) {
                item.run {
                    val mTvName = view.findViewById<TextView>(R.id.tv_name)!!
                    mTvName.text = this.value

                    if (this.checked) {
                        mTvName.setTextColor(resources.getColor(R.color.white))
                        mTvName.background = resources.getDrawable(R.drawable.shape_stroke_main_10)
                    } else {
                        mTvName.setTextColor(resources.getColor(R.color.color_66))
                        mTvName.setBackgroundColor(resources.getColor(R.color.white))
                    }

                    view.setOnClickListener {
                        for (status in statusList) {
                            if (status.key == this.key) {
                                status.checked = true
                            } else {
                                status.checked = false
                            }
                        }
                        statusFilter = this.key

                        mBinding.rvSelectorStatus.adapter?.notifyDataSetChanged()
                        toggleSelector(mBinding.slLayout, mBinding.llSelectorStatus, mBinding.vStatusDown, mBinding.slLayout.height + ActivityHolder.SessionHelper.measureHeight(mBinding.rvSelectorStatus))
                        mBinding.swipeLayout.autoRefresh(defaultStatus)
                    }
                }
            }
        })
        mBinding.rvSelectorStatus.itemAnimator = null

        if (isShow) {
            // A zero height means the list has not been laid out yet, so the toggle waits for the
            // next layout pass. There it can measure real sizes.
            if (mBinding.rvSelectorStatus.height == 0) {
                // 检查高度是否为零
                mBinding.rvSelectorStatus.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // 在布局完成后移除回调
                        mBinding.rvSelectorStatus.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        toggleSelector(mBinding.slLayout, mBinding.llSelectorStatus, mBinding.vStatusDown, mBinding.slLayout.height + ActivityHolder.SessionHelper.measureHeight(mBinding.rvSelectorStatus))
                    }
                })
            } else {
                toggleSelector(mBinding.slLayout, mBinding.llSelectorStatus, mBinding.vStatusDown, mBinding.slLayout.height + ActivityHolder.SessionHelper.measureHeight(mBinding.rvSelectorStatus))
            }
        }

        requestAgentList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners are removed before cancel so that the end callback does not run during
        // teardown.
        expandAnimator?.run {
            if (this.isRunning) {
                this.removeAllUpdateListeners()
                this.removeAllListeners()
                this.cancel()
                expandAnimator = null
            }
        }
    }

    // 展开或折叠
    fun toggleSelector(layout: ShadowLayout, selectorBg: View, arrow: View, targetHeight: Int) {
        // Ignoring calls mid-animation stops two animators from writing the same layout params.
        if (expandAnimator?.isRunning == true) {
            return
        }
        // Always 0, whatever the density, so any visible height counts as expanded.
        val minHeight = Resources.getSystem().displayMetrics.density * 0f
        if (selectorBg.height > minHeight) {
            // 动画展开  -> 收起
            selectorBg.layoutParams.also {
                // A new animator is built only when none is stored; otherwise the call returns
                // without animating.
                expandAnimator = if (expandAnimator == null) {
                    ValueAnimator.ofInt(targetHeight, minHeight.toInt())
                } else return

                expandAnimator?.run {
                    // Mode 0 with base 0 turns the arrow from 180 degrees at targetHeight back to
                    // 0.
                    addUpdateListener(ExpandAnimUpdater(0, minHeight, targetHeight, it, selectorBg, arrow))
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {

                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // Clearing the field on end is what lets the next toggleSelector call
                            // through.
                            expandAnimator = null
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                    interpolator = AnticipateInterpolator()
                    duration = 500
                    start()
                }
            }
        } else {
            // 动画折叠  -> 展开
            selectorBg.layoutParams.also {
                expandAnimator = if (expandAnimator == null) {
                    ValueAnimator.ofInt(targetHeight, it.height)
                } else return

                expandAnimator?.run {
                    addUpdateListener(
                        ExpandAnimUpdater(
                            1,
                            minHeight,
                            targetHeight,
                            it,
                            selectorBg,
                            arrow
                        )
                    )
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            // The panel background is set to white as the expand begins.
                            selectorBg.setBackgroundColor(resources.getColor(R.color.white))
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            expandAnimator = null
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                    interpolator = DecelerateInterpolator()
                    duration = 500
                    start()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onClick(v: View?) {
        // Any click not on ivSearch or btnStatus is ignored, and v must not be null.
        when(v!!.id) {
            R.id.ivSearch -> {
                // Same rule as the IME search action: refresh with text, toast without.
                if (mBinding.etQuery.text?.isNotEmpty() == true) {
                    mBinding.swipeLayout.autoRefresh(defaultStatus)
                } else {
                    val message = "请输入团队名称"
                    if (!TextUtils.isEmpty(message)) {
                        ToastManager.showToast(message, ActivityHolder.currentActivity!!)
                    }
                }
            }
            R.id.btnStatus -> {
                // With entries present this only flips the list's visibility. Otherwise it asks
                // the presenter for the status list, passing true.
                if (statusList.isNotEmpty()) {
                    if (mBinding.rvSelectorStatus.visibility == View.GONE) {
                        mBinding.rvSelectorStatus.visibility = View.VISIBLE
                    } else {
                        mBinding.rvSelectorStatus.visibility = View.GONE
                    }
                } else {
                    agentPresenter!!.loadStatusList(true)
                }
            }
        }
    }
}
