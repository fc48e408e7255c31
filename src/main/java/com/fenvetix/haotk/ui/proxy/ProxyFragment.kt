/*
 * Drives the team tab from three server calls and two local filter lists. loadData builds the
 * status grid, the level grid and the partner list, ties pull-to-refresh and load-more to
 * loadPartners, fetches the levels once and starts the first refresh. The filters are the checked
 * flags in statusTypes and selectedLevels plus realNameStatus; loadPartners reads them on every
 * request, while reset only changes them. The recycler's page number is the shared cursor: the
 * refresh listener sets it to 1, load-more raises it, and the response handler reads it to replace
 * or append.
 */
package com.fenvetix.haotk.ui.proxy

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.AgentDataAdapter
import app.adapter.CSAdapter
import app.async.RxEventBus
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import app.callback.ItemCallback
import app.config.ApiClient
import app.databinding.MainPageBinding2
import app.model.PushPayload
import app.presenter.ProxyPresenter
import app.presenter.ProxySubscriber
import app.proxy.agent.AgentListBinder
import app.proxy.agent.FilterItemBinder
import app.proxy.agent.LevelFilterClickListener
import app.proxy.agent.SearchEditorListener
import app.state.IncomeState
import app.view.ProxyView
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.AgentDataBean
import com.fenvetix.haotk.model.resp.CSBean
import com.fenvetix.haotk.model.resp.ProxyBean
import com.google.gson.JsonObject
import com.velrorio.base.BaseFragment
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView
import rx.Subscription
import unnamed.ProxyRefreshAction
import java.util.TreeMap

/**
 * The team tab: the partner account summary (getPartner; the eye icon shows or hides the amounts),
 * the level image (refreshed by the level-icon event), and the direct partners page by page
 * (getPartnerList) with a name search and a drawer that filters by real-name status and by level
 * (getLevelList).
 */
class ProxyFragment : BaseFragment<MainPageBinding2, IncomeState>(), ProxyView {
    override fun getLayoutId() = R.layout.fragment_proxy
    override fun getBindingVariableId() = 31

    /** Real-name status filter; entry 0 is "all" (an empty key). */
    val statusTypes = mutableListOf(CSBean("", "全部"), CSBean("INIT", "未认证"), CSBean("SUCCESS", "已认证"))
    /**
     * Sent as realNameStatus; empty matches the "all" entry and is what reset restores.
     */
    var realNameStatus = ""
    /** Level filter from the server; entry 0 is "all". */
    val selectedLevels = ArrayList<CSBean>()
    /**
     * Backs the partner adapter and holds every page loaded since the last page-1 response.
     */
    val agents = ArrayList<AgentDataBean.ListBean>()
    /**
     * Built on this fragment as its ProxyView; ProxySubscriber passes it the getPartner answer.
     */
    val presenter = ProxyPresenter(this)
    /**
     * Latest summary, null until showProxy first runs; updateEyeIcon leaves the amount texts alone
     * while it is null.
     */
    var proxy: ProxyBean? = null
    var amountShown = true
    /**
     * Kept here, not passed to addSubscription, so onDestroy can end it.
     */
    private var levelSubscription: Subscription? = null

    /** Binds one level of the filter drawer; a tap goes to [LevelFilterClickListener]. */
    inner class LevelHolder(val fragment: ProxyFragment) : ItemCallback<CSBean> {
        override fun onItemClick(item: CSBean, view: View, position: Int) {
            val textView = view.findViewById<TextView>(R.id.tvType)
            textView.text = item.value
            // The selected look mirrors item.checked, so reset only has to change the flags and
            // notify the adapter.
            textView.isSelected = item.checked
            view.setOnClickListener(LevelFilterClickListener(this, item))
        }
    }

    override fun initView() {
    }

    override fun loadData() {
        // Clears any flags left from an earlier loadData, then checks "all" only.
        statusTypes.forEach { it.checked = false }
        statusTypes[0].checked = true
        mBinding.gvStatus.layoutManager = GridLayoutManager(context, 3)
        mBinding.gvStatus.adapter = CSAdapter(statusTypes, R.layout.item_filter_type, FilterItemBinder(this))
        mBinding.gvLevel.layoutManager = GridLayoutManager(context, 3)
        mBinding.gvLevel.adapter = CSAdapter(selectedLevels, R.layout.item_filter_type, LevelHolder(this)).also { it.showPlaceholder = false }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mBinding.recyclerView.adapter = AgentDataAdapter(agents, R.layout.item_agent_manage, AgentListBinder(this, statusTypes))
        mBinding.edtSearch.setOnEditorActionListener(SearchEditorListener(this))
        mBinding.refreshLayout.setOnRefreshListener {
            // a refresh starts again from page 1, with load-more on again
            mBinding.recyclerView.page = 1
            mBinding.recyclerView.setLoadMoreEnable(true)
            loadPartners()
        }
        mBinding.recyclerView.setLoadDataListener(object : LoadMoreRecyclerView.LoadDataListener {
            override fun onRefresh() {
            }

            override fun onLoadMore() {
                // The page is raised before the call, so with page 1 shown the request asks for
                // page 2 and the handler appends it.
                mBinding.recyclerView.page = mBinding.recyclerView.page + 1
                loadPartners()
            }
        })
        // the eye icon, the filter button and the drawer's reset and confirm
        mBinding.imgSelector.setOnClickListener(this)
        mBinding.imgSelector2.setOnClickListener(this)
        mBinding.txtIncomeTypeTopOrder.setOnClickListener(this)
        mBinding.txtOneYearType.setOnClickListener(this)
        // PushPayload events from the bus go to ProxyRefreshAction with this fragment.
        levelSubscription = RxEventBus.getInstance().subject.ofType(PushPayload::class.java)
            .subscribe(ProxyRefreshAction<PushPayload>(0, this))
        // A failed level request leaves selectedLevels as it was; on success "all" goes in front,
        // e.g. server levels [A, B] become [all, A, B] checked [true, false, false].
        addSubscription(ApiClient.getApiService().getLevelList(), object : ResponseSubscriber2<List<CSBean>>() {
            override fun handleData(model: List<CSBean>) {
                selectedLevels.clear()
                selectedLevels.add(CSBean("", "全部"))
                selectedLevels.addAll(model)
                selectedLevels.forEachIndexed { i, level -> level.checked = i == 0 }
                mBinding.gvLevel.adapter!!.notifyDataSetChanged()
            }

            override fun showError(error: String?) {
            }

            override fun finish() {
            }
        })
        // The first load runs through the refresh listener, which sets page 1 and calls
        // loadPartners.
        mBinding.refreshLayout.autoRefresh(0)
    }

    /** The list's page of partners under the current search and filters; with page 1 the summary too. */
    fun loadPartners() {
        // The summary is fetched only for page 1, so load-more pages leave it unchanged.
        if (mBinding.recyclerView.page == 1) addSubscription(ApiClient.getApiService().getPartner(), ProxySubscriber(presenter))
        val params = TreeMap<String, Any>()
        params["pageNum"] = mBinding.recyclerView.page
        params["pageSize"] = mBinding.recyclerView.pageSize
        params["name"] = mBinding.edtSearch.text.toString()
        params["realNameStatus"] = realNameStatus
        // Skips "all" at index 0 and joins the keys of checked levels; e.g. keys A and C checked
        // give "A,C", and only "all" checked sends an empty value.
        params["userLevel"] = selectedLevels.drop(1).filter { it.checked }.joinToString(",") { it.key }
        addSubscription(ApiClient.getApiService().getPartnerList(params), object : ResponseSubscriber2<AgentDataBean>() {
            override fun handleData(model: AgentDataBean) {
                // The total comes with every page, so it is rewritten on each response.
                mBinding.tvResultCount2.text = "直属团队：${model.partnerTotal}家"
                // page 1 replaces the list, a later page is appended; a short page ends load-more
                if (mBinding.recyclerView.page == 1) agents.clear()
                agents.addAll(model.list ?: emptyList())
                mBinding.recyclerView.adapter!!.notifyDataSetChanged()
                // E.g. pageSize 20: a full page of 20 keeps load-more on, while 7 items or a null
                // list turn it off until the next refresh.
                if ((model.list?.size ?: 0) < mBinding.recyclerView.pageSize) mBinding.recyclerView.setLoadMoreEnable(false)
            }

            override fun showError(error: String?) {
                if (!error.isNullOrEmpty()) ToastManager.showToast(error, activity!!)
            }

            override fun finish() {
                // Both indicators are stopped, whichever of refresh or load-more started the
                // request.
                mBinding.refreshLayout.finishRefresh(0)
                mBinding.recyclerView.loadMoreComplete()
            }
        })
    }

    override fun onClick(v: View?) {
        when (v) {
            mBinding.imgSelector -> updateEyeIcon(this, !amountShown)
            mBinding.imgSelector2 -> mBinding.drawerLayout.openDrawer(Gravity.END)
            mBinding.txtIncomeTypeTopOrder -> {
                statusTypes.forEachIndexed { i, status -> status.checked = i == 0 }
                // Reset changes only the flags, realNameStatus and the grids; the list stays as is
                // until confirm.
                selectedLevels.forEachIndexed { i, level -> level.checked = i == 0 }
                realNameStatus = ""
                mBinding.gvStatus.adapter!!.notifyDataSetChanged()
                mBinding.gvLevel.adapter!!.notifyDataSetChanged()
            }
            mBinding.txtOneYearType -> {
                mBinding.drawerLayout.closeDrawer(Gravity.END)
                // Confirm closes the drawer and refreshes, so the list restarts at page 1 with the
                // chosen filters.
                mBinding.refreshLayout.autoRefresh(0)
            }
        }
    }

    override fun showProxy(result: ProxyBean?) {
        proxy = result
        // Reapplies the current eye state so a newly arrived summary keeps the mask.
        updateEyeIcon(this, amountShown)
    }

    override fun hideProxy() {
    }

    override fun showProxyEmpty() {
    }

    override fun showProxyJson(body: JsonObject?) {
    }

    override fun onDestroy() {
        // Ends the bus subscription, which reaches this fragment through ProxyRefreshAction,
        // before the base teardown.
        levelSubscription?.unsubscribe()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun getBinding(fragment: ProxyFragment) = fragment.mBinding

        /** Shows the summary's amounts, or masks them; the eye icon is selected while they show. */
        @JvmStatic
        fun updateEyeIcon(fragment: ProxyFragment, shown: Boolean) {
            fragment.amountShown = shown
            fragment.mBinding.imgSelector.isSelected = shown
            // The flag and icon change even without a summary, so a toggle made before the first
            // showProxy still applies when the summary comes.
            val proxy = fragment.proxy ?: return
            // Hidden, both amounts read "****"; shown, tradeAmount and profitAmount return.
            fragment.mBinding.tvResultCount3.text = if (shown) proxy.tradeAmount else "****"
            fragment.mBinding.tvSort2.text = if (shown) proxy.profitAmount else "****"
        }
    }
}
