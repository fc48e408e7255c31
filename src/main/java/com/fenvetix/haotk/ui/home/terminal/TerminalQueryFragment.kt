/*
 * Runs a terminal query screen: a pull-to-refresh list of POS records plus a side drawer of filter
 * grids for type, status, policy and activity, whose selections become query parameters. A refresh
 * first requests whichever filter dictionaries are still missing and counts them in
 * pendingDictLoads. The callbacks showPosCsList, showCsSelection and showCsOptions each decrement
 * that counter, and whichever brings it to zero or below resets to page 1 and calls loadRecords.
 * Drawer lists are loaded separately by loadDictionaries, which fetches the type list first and
 * counts requests in pendingRequests so that dismissPosQuery closes the loading dialog only after
 * the last one. showPosQuery then replaces or appends records according to the current page.
 */
package com.fenvetix.haotk.ui.home.terminal

import app.callback.ItemCallback
import app.web.handler.BarCodePermissionCallback
import app.async.ActivityHolder
import app.async.ToastManager
import app.adapter.CSAdapter
import app.adapter.PosQueryAdapter
import app.config.ApiClient
import app.databinding.DrawerListBinding
import app.presenter.RefreshListCallback2
import app.presenter.AgentListPresenter
import app.presenter.DictListCallback
import app.presenter.RefreshListSubscriber
import app.presenter.PosQuerySubscriber
import app.presenter.RefreshSubscriber
import app.state.CountState
import app.terminal.listener.ActivityTabClick
import app.terminal.listener.FilterItemBinder
import app.terminal.listener.QueryEditorActionListener
import app.terminal.listener.StatusItemClick
import app.terminal.listener.TerminalRecordBinder
import app.terminal.listener.TypeFilterClickListener
import app.view.PosQueryView
import app.common.RoundedClipDecoration
import app.permission.PermissionRequest2

import android.Manifest
import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager


import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.CSBean
import com.fenvetix.haotk.model.resp.PosQueryBean
import com.fenvetix.haotk.ui.home.HomeFragment
import com.velrorio.base.BaseFragment
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView
import com.velrorio.base.customview.loadmorerecyclerview.manager.AnimRFLinearLayoutManager
import com.velrorio.base.dialog.DialogUtil
import com.velrorio.base.dialog.LoadingDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.TreeMap

/**
 * Acts as the PosQueryView for the AgentListPresenter built in loadData, and is its own click
 * listener for the drawer and search buttons. The filter fields are non-private, and the listener
 * objects created below are handed this fragment.
 */
class TerminalQueryFragment : BaseFragment<DrawerListBinding, CountState>(), PosQueryView {

    /**
     * Raised in loadDictionaries once for each drawer request it issues, and lowered in
     * dismissPosQuery.
     */
    var pendingRequests = 0                 // 当前触发中的异步请求总数，为 0 时可关闭弹窗
    private var recordAdapter: PosQueryAdapter? = null
    var statusFilter = ""                           // 状态筛选：空字符串表示"全部"
    var activityFlag = ""                           // 活动标签筛选（业务部模式下生效）
    var posType = ""                        // 终端类型，空字符串表示全部，在筛选抽屉中确认时设置
    var policyType = ""                     // 政策类型
    /**
     * Assigned in loadData. Every request path dereferences it with !!, so none of them may run
     * before loadData.
     */
    internal var presenter: AgentListPresenter? = null
    /**
     * Reset to 0 at the start of every pull-to-refresh, before the missing dictionaries are
     * counted again.
     */
    private var pendingDictLoads = 0                // 字典/政策待完成加载数（为 0 时触发记录查询）

    /**
     * Backing list of recordAdapter. showPosQuery clears it for page 1 and appends to it for later
     * pages.
     */
    private val posRecords = ArrayList<PosQueryBean.RecordsBean>()
    val filterTypeList = ArrayList<CSBean>()
    val activityList = ArrayList<CSBean>()
    /**
     * Only its emptiness is read, in onRefresh. Once showCsOptions fills it, later refreshes stop
     * re-requesting activity options.
     */
    private val activityCache = ArrayList<CSBean>()
    val policyList = ArrayList<CSBean>()
    /**
     * Filled once by showPosCsList. While it is non-empty, onRefresh skips the status request.
     */
    private val statusCache = ArrayList<CSBean>()
    /**
     * Shown in the status grid. Index 0 is always the "全部" entry with an empty key, which the
     * reset button re-checks.
     */
    val statusList = ArrayList<CSBean>()

    /**
     * Keys are "status", "activityFlag", or posType followed by one of those words. For example,
     * posType "X" stores its status options under "Xstatus".
     */
    val dictCache = HashMap<String, List<Any>>()

    override fun getBindingVariableId() = 34

    override fun getLayoutId() = R.layout.drawer_list

    override fun loadData() {
        val header = mBinding.packetMaterialHeader
        header.setColorSchemeColors(
                ContextCompat.getColor(header.context, R.color.appColorPrimary),
                ContextCompat.getColor(header.context, R.color.colorPrimaryDark))
        // The outer refresh layout only handles pull-to-refresh. Paging is driven by smartLayout's
        // own load-more listener below.
        mBinding.smartListView.setEnableLoadMore(false)
        mBinding.qrCodeButton.setOnClickListener(this)

        presenter = AgentListPresenter(this)

        mBinding.scanButton.setOnClickListener(this)
        // Only fetches the dictionaries not already cached. When none are outstanding, it queries
        // records straight away.
        mBinding.smartListView.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pendingDictLoads = 0
                // Activity options are needed only while none are cached and shareHint is visible,
                // which onViewCreated limits to the BUSINESS tab.
                val loadActivity: Boolean = when {
                    activityCache.size != 0 -> false
                    mBinding.shareHint.visibility == View.VISIBLE -> true
                    else -> false
                }
                // Fast path when neither activity nor status needs fetching. policyList is not
                // consulted here, so this path issues no policy request.
                if (!loadActivity && statusCache.size != 0) {
                    mBinding.smartLayout.page = 1
                    mBinding.smartLayout.setLoadMoreEnable(true)
                    loadRecords()
                    return
                }
                // Counts every request about to be sent, so the last callback to finish starts the
                // record query. On a first refresh in the BUSINESS tab all three are missing, so
                // the counter starts at 3.
                if (loadActivity) pendingDictLoads++
                if (statusCache.size == 0) pendingDictLoads++
                if (policyList.size == 0) pendingDictLoads++

                if (policyList.size == 0) {
                    val listPresenter = presenter!!
                    // The presenter was constructed with this fragment, so the cast yields this
                    // fragment and the subscription is tied to its lifecycle.
                    val fragment = listPresenter.view as BaseFragment<*, *>
                    val map = TreeMap<String, Any>()
                    // The dictionary type is "policyType" only for the REAL tab and
                    // "businessPolicyType" for every other tab.
                    map["dictTypeId"] = if (HomeFragment.currentTab != "REAL") "businessPolicyType" else "policyType"
                    val observable = ApiClient.getApiService().getKeyValuesList(map)
                    fragment.addSubscription(observable, RefreshListSubscriber(listPresenter, mBinding.smartListView))
                }
                if (loadActivity) {
                    val listPresenter = presenter!!
                    val fragment = listPresenter.view as BaseFragment<*, *>
                    val observable = ApiClient.getApiService().getAllActivityOptions()
                    fragment.addSubscription(observable, RefreshListCallback2(listPresenter, mBinding.smartListView))
                }
                if (statusCache.size == 0) {
                    val listPresenter = presenter!!
                    val map = TreeMap<String, String>()
                    // Status options are requested for the currently selected home tab.
                    map["businessGroup"] = HomeFragment.currentTab
                    val fragment = listPresenter.view as BaseFragment<*, *>
                    val observable = ApiClient.getApiService().getOptionsStatus(map)
                    fragment.addSubscription(observable, RefreshSubscriber(listPresenter, mBinding.smartListView))
                }
            }
        })

        mBinding.smartLayout.layoutManager = AnimRFLinearLayoutManager(context)
        recordAdapter = PosQueryAdapter(posRecords, R.layout.pos_query_item,
                (TerminalRecordBinder(this)))
        recordAdapter!!.showError = false
        mBinding.smartLayout.adapter = recordAdapter
        // Fires onRefresh immediately, which starts the first dictionary and record loads.
        mBinding.smartListView.autoRefresh(0)
        // The inner list's own refresh is switched off, so pull-to-refresh comes only from
        // smartListView.
        mBinding.smartLayout.setRefreshEnable(false)
        mBinding.smartLayout.setLoadMoreEnable(true)
        // Converts 8dp to pixels with the system density. At density 3.0 this gives 24px.
        val cornerRadius = 8.let {
            (it * Resources.getSystem().displayMetrics.density).toInt()
        }
        RoundedClipDecoration(mBinding.smartLayout).let { decoration ->
            decoration.setRadii(cornerRadius, cornerRadius, 0, 0)
            mBinding.smartLayout.addItemDecoration(decoration)
        }
        mBinding.smartLayout.setLoadDataListener(object : LoadMoreRecyclerView.LoadDataListener {
            override fun onLoadMore() {
                // The page is advanced before loadRecords runs, because loadRecords reads the page
                // number from smartLayout.
                mBinding.smartLayout.page = mBinding.smartLayout.page + 1
                loadRecords()
            }

            override fun onRefresh() {
            }
        })
        mBinding.selectMemberView.setOnClickListener(this)
        mBinding.confirm.setOnClickListener(this)
        mBinding.packetAdmin.setOnClickListener(this)

        mBinding.editText.setOnEditorActionListener(QueryEditorActionListener(this))
        // Prefetches the drawer lists without a loading dialog, so the counter-driven dismissal
        // has nothing to close.
        loadDictionaries(null)
    }

    /**
     * Fetches in sequence. While the type list is empty, only that request is sent and the method
     * returns. showCsWithDialog("type") re-enters with the same dialog once the type grid exists,
     * and that second pass requests status and activity.
     */
    private fun loadDictionaries(loading: LoadingDialog?) {
        when {
            filterTypeList.size == 0 -> {
                pendingRequests++
                val listPresenter = presenter!!
                val fragment = listPresenter.view as BaseFragment<*, *>
                val map0 = TreeMap<String, String>()
                map0["businessGroup"] = HomeFragment.currentTab
                val observable = ApiClient.getApiService().getPosOptionsType(map0)
                fragment.addSubscription(observable, DictListCallback(listPresenter, "type", loading))
                return
            }
        }

        when {
            // Both counts are taken before either request is sent, so dismissPosQuery cannot reach
            // zero between the two calls.
            statusList.size == 0 -> pendingRequests++
        }
        when {
            activityList.size == 0 && mBinding.shareHint.visibility == View.VISIBLE -> pendingRequests++
        }
        when {
            statusList.size == 0 -> {
                val map = TreeMap<String, String>()
                presenter!!.loadGroupList("status", map, loading)
            }
        }
        when {
            activityList.size == 0 && mBinding.shareHint.visibility == View.VISIBLE -> {
                val map2 = TreeMap<String, String>()
                // The activity options are filtered by the currently confirmed terminal type,
                // where an empty string means all types.
                map2["posType"] = posType
                presenter!!.loadDictList("activity/flag", map2, loading)
            }
        }
        // When nothing had to be fetched, no callback will dismiss the dialog, so it is closed
        // here instead.
        if (filterTypeList.size > 0 && statusList.size > 0) {
            if (mBinding.shareHint.visibility != View.VISIBLE || activityList.size > 0) {
                loading?.dismiss()
            }
        }
    }

    /**
     * Builds one page query from the paging state, the trimmed serial-number text and every filter
     * field. Each filter is sent even when it is an empty string.
     */
    private fun loadRecords() {
        val map = TreeMap<String, Any>()
        map["pageNum"] = mBinding.smartLayout.page
        map["pageSize"] = mBinding.smartLayout.pageSize
        map["activityFlag"] = activityFlag
        map["posSn"] = mBinding.editText.text.toString().trim()
        map["posType"] = posType
        map["policyType"] = policyType
        map["status"] = statusFilter
        map["businessGroup"] = HomeFragment.currentTab
        val listPresenter = presenter!!
        val fragment = listPresenter.view as BaseFragment<*, *>
        val observable = ApiClient.getApiService().queryPos(map)
        fragment.addSubscription(observable, PosQuerySubscriber(listPresenter, mBinding.smartLayout, mBinding.smartListView))
    }

    override fun getAppBarColorRes(): Int {
        return R.color.pri_def_bg
    }

    override fun initView() {
        setToolbarTitle("终端查询")
    }

    /**
     * A back press first closes the open filter drawer and consumes the event. Otherwise it falls
     * through to the default handling and reports that it was not consumed.
     */
    override fun onBackPressedSupport(): Boolean {
        if (mBinding.drawerLayout.isDrawerOpen(mBinding.shareButton)) {
            mBinding.drawerLayout.closeDrawer(mBinding.shareButton)
            return true
        }
        super.onBackPressedSupport()
        return false
    }

    override fun showPosMessage(msg: String) {
    }

    /**
     * Puts a "全部" entry with an empty key in front of the options. That entry starts checked,
     * which makes statusFilter "". The same data is copied into statusCache and dictCache so later
     * refreshes skip this request.
     */
    override fun showPosCsList(dictionaryBeans: List<CSBean>) {
        pendingDictLoads--
        statusList.add(CSBean("", "全部"))
        statusList.addAll(dictionaryBeans)
        statusFilter = statusList[0].key
        statusList[0].checked = true
        statusCache.add(CSBean("", "全部"))
        statusCache.addAll(dictionaryBeans)
        val beans = ArrayList<Any>()
        for (i in statusList) {
            beans.add(i)
        }
        dictCache["status"] = beans
        // The grid and its adapter are created only once; later calls just rebind the existing
        // grid.
        if (mBinding.innerLastRecyclerView.adapter == null) {
            mBinding.innerLastRecyclerView.layoutManager = GridLayoutManager(context, 3)
            mBinding.innerLastRecyclerView.adapter = CSAdapter(statusList, R.layout.bottom_filter_item, object : ItemCallback<CSBean> {
                override fun onItemClick(data: CSBean, view: View, pos: Int) {
                    val tabName = view.findViewById<TextView>(R.id.tvFilter)
                    tabName.text = data.value
                    // The filter is taken during binding, so statusFilter follows whichever item
                    // is bound while checked. Click handling is delegated to StatusItemClick.
                    when {
                        data.checked -> statusFilter = data.key
                    }
                    when {
                        data.checked -> {
                            tabName.setTextColor(resources.getColor(R.color.colorWhite))
                            tabName.setBackgroundResource(R.drawable.bg_filter_checked)
                        }
                        else -> {
                            tabName.setTextColor(resources.getColor(R.color.colorPrimary))
                            tabName.setBackgroundResource(R.drawable.bg_filter_normal)
                        }
                    }
                    view.setOnClickListener((StatusItemClick(this@TerminalQueryFragment, data)))
                }
            })
        } else {
            mBinding.innerLastRecyclerView.adapter!!.notifyDataSetChanged()
        }

        // The check uses <= 0 rather than == 0. A call that no refresh counted drives the counter
        // from 0 to -1 and still starts a page-1 load. setError(false) clears any earlier error
        // state first.
        if (pendingDictLoads <= 0) {
            mBinding.smartLayout.setError(false)
            mBinding.smartLayout.page = 1
            mBinding.smartLayout.setLoadMoreEnable(true)
            loadRecords()
        }
    }

    /**
     * Rebuilds policyList and a fresh adapter on every call, so no policy is selected until a user
     * choice is made through FilterItemBinder.
     */
    override fun showCsSelection(dictionaryBeans: List<CSBean>) {
        policyList.clear()
        policyList.add(CSBean("", "全部"))
        policyList.addAll(dictionaryBeans)
        mBinding.endRecyclerView.layoutManager = GridLayoutManager(context, 3)
        mBinding.endRecyclerView.adapter = CSAdapter(policyList, R.layout.bottom_filter_item, FilterItemBinder(this@TerminalQueryFragment))

        // Follows the same counter rule as the status callback: the final outstanding dictionary
        // starts the record query.
        pendingDictLoads--
        if (pendingDictLoads <= 0) {
            mBinding.smartLayout.page = 1
            mBinding.smartLayout.setLoadMoreEnable(true)
            loadRecords()
        }
    }

    /**
     * The dict name chooses which list is rebuilt. Each rebuilt list starts with a "全部" entry
     * whose key is empty.
     */
    override fun showCsWithDialog(dict: String, dictionaryBeans: List<CSBean>, dialog: LoadingDialog?) {
        when (dict) {
            "type" -> {

                filterTypeList.clear()
                filterTypeList.add(CSBean("", "全部"))
                filterTypeList.addAll(dictionaryBeans)
                // The "全部" entry is checked by default, matching the empty posType.
                filterTypeList[0].checked = true
                when {
                    mBinding.packetList.adapter == null -> {
                        mBinding.packetList.layoutManager = GridLayoutManager(context, 3)
                        mBinding.packetList.adapter = CSAdapter(filterTypeList, R.layout.bottom_filter_item, object : ItemCallback<CSBean> {
                            override fun onItemClick(data: CSBean, view: View, pos: Int) {
                                val tabName = view.findViewById<TextView>(R.id.tvFilter)
                                tabName.text = data.value
                                when {
                                    data.checked -> {
                                        tabName.setTextColor(resources.getColor(R.color.colorWhite))
                                        tabName.setBackgroundResource(R.drawable.bg_filter_checked)
                                    }
                                    else -> {
                                        tabName.setTextColor(resources.getColor(R.color.colorPrimary))
                                        tabName.setBackgroundResource(R.drawable.bg_filter_normal)
                                    }
                                }
                                view.setOnClickListener((TypeFilterClickListener(this@TerminalQueryFragment, data, pos)))
                            }
                        })
                        // Only the first type response continues the drawer chain, with the same
                        // dialog. Later type responses just redraw the grid.
                        loadDictionaries(dialog)
                    }
                    else -> {
                        mBinding.packetList.adapter!!.notifyDataSetChanged()
                    }
                }
            }
            "status" -> {
                // The status selection is cleared. With no posType the options are only cached.
                // With a posType, for example "X", they are stored under "Xstatus" and also
                // replace the contents of the status grid.
                statusFilter = ""
                val statues = ArrayList<CSBean>()
                statues.add(CSBean("", "全部"))
                statues.addAll(dictionaryBeans)
                when {
                    TextUtils.isEmpty(posType) -> {

                        dictCache["status"] = statues
                    }
                    else -> {
                        dictCache[posType + "status"] = statues

                        statusList.clear()
                        statusList.addAll(dictCache[posType + "status"] as ArrayList<CSBean>)
                        // Assumes the status grid already has an adapter, which showPosCsList
                        // creates.
                        mBinding.innerLastRecyclerView.adapter!!.notifyDataSetChanged()
                    }
                }
            }
            "activity/flag" -> {
                // Mirrors the status branch, using the "activityFlag" key and the activity grid.
                activityFlag = ""
                val statues = ArrayList<CSBean>()
                statues.add(CSBean("", "全部"))
                statues.addAll(dictionaryBeans)
                when {
                    TextUtils.isEmpty(posType) -> {

                        dictCache["activityFlag"] = statues
                    }
                    else -> {
                        dictCache[posType + "activityFlag"] = statues
                        activityList.clear()
                        activityList.addAll(dictCache[posType + "activityFlag"] as ArrayList<CSBean>)
                        mBinding.footerRecyclerView.adapter!!.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Publishes the total count to the view model. Page 1 replaces the list and later pages append
     * to it, with load-more ended after each later page.
     */
    override fun showPosQuery(posQueryBean: PosQueryBean) {
        viewModel!!.count = posQueryBean.total
        when {
            posQueryBean.records != null -> {
                when {
                    mBinding.smartLayout.page == 1 -> posRecords.clear()
                    else -> mBinding.smartLayout.loadMoreComplete()
                }
                posRecords.addAll(posQueryBean.records)
            }
            else -> {
                // A null record list still clears page 1, so an empty result does not leave stale
                // rows on screen.
                when {
                    mBinding.smartLayout.page == 1 -> posRecords.clear()
                }
                mBinding.smartLayout.loadMoreComplete()
            }
        }
        mBinding.smartLayout.adapter!!.notifyDataSetChanged()
        when {
            // Returns to the top only for a fresh first page. Appended pages keep the scroll
            // position.
            mBinding.smartLayout.page == 1 -> mBinding.smartLayout.scrollToPosition(0)
        }
        when {
            // A short page marks the end of the data. For example, if pageSize is 10 and 7 records
            // come back, load-more is switched off until the next refresh turns it on again.
            posQueryBean.records == null || posQueryBean.records.isEmpty() ||
                    posQueryBean.records.size < (mBinding.smartLayout.pageSize) ->
                mBinding.smartLayout.setLoadMoreEnable(false)
        }
    }

    /**
     * Same pattern as the status callback, with a "全部" entry at index 0. The activity grid is a
     * vertical list rather than three columns.
     */
    override fun showCsOptions(dictionaryBeans: List<CSBean>) {
        activityList.add(CSBean("", "全部"))
        activityList.addAll(dictionaryBeans)
        activityFlag = activityList[0].key
        activityList[0].checked = true
        val beans = ArrayList<Any>()
        for (i in activityList) {
            beans.add(i)
        }
        dictCache["activityFlag"] = beans

        when {
            mBinding.footerRecyclerView.adapter == null -> {
                mBinding.footerRecyclerView.layoutManager = LinearLayoutManager(context)
                mBinding.footerRecyclerView.adapter = CSAdapter(activityList, R.layout.bottom_filter_item, object : ItemCallback<CSBean> {
                    override fun onItemClick(item: CSBean, itemView: View, index: Int) {
                        val title = itemView.findViewById<TextView>(R.id.tvFilter)
                        when {
                            // The "全部" row wraps its text, with a minimum width of a third of the
                            // list minus 16dp. Other rows get two thirds of the list minus 16dp.
                            // For a 900px list at density 3.0, that is 252px and 552px.
                            TextUtils.isEmpty(item.key) -> {
                                title.layoutParams.width = android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                                title.minWidth = (mBinding.footerRecyclerView.width / 3 - 16 *
                                        Resources.getSystem().displayMetrics.density).toInt()
                            }
                            else -> {
                                title.layoutParams.width = ((mBinding.footerRecyclerView.width * 2 / 3).toFloat() - 16 *
                                        Resources.getSystem().displayMetrics.density).toInt()
                            }
                        }
                        title.requestLayout()
                        title.text = item.value

                        // As with status, activityFlag follows the item being bound while checked.
                        // Clicks are delegated to ActivityTabClick.
                        when {
                            item.checked -> {
                                activityFlag = item.key
                            }
                        }
                        when {
                            item.checked -> {
                                title.setTextColor(resources.getColor(R.color.colorWhite))
                                title.setBackgroundResource(R.drawable.bg_filter_checked)
                            }
                            else -> {
                                title.setTextColor(resources.getColor(R.color.colorPrimary))
                                title.setBackgroundResource(R.drawable.bg_filter_normal)
                            }
                        }
                        itemView.setOnClickListener((ActivityTabClick(this@TerminalQueryFragment, item)))
                    }
                })
            }
            else -> {
                (mBinding.footerRecyclerView).adapter!!.notifyDataSetChanged()
            }
        }
        // Filling this cache stops later refreshes from requesting activity options again.
        activityCache.add(CSBean("", "全部"))
        activityCache.addAll((dictionaryBeans))
        // Same decrement rule as the other dictionary callbacks.
        pendingDictLoads--

        if (pendingDictLoads <= 0) {
            mBinding.smartLayout.page = 1
            mBinding.smartLayout.setLoadMoreEnable(true)
            loadRecords()
        }
    }

    /**
     * Both the query error and the tip callback only switch the list into its error state; the
     * message is ignored.
     */
    override fun showPosQueryError(message: String?) {
        mBinding.smartLayout.setError(true)
    }

    /**
     * Only ends the pull-to-refresh indicator; the record list is left as it is.
     */
    override fun onPosQueryEmpty() {
        mBinding.smartListView.finishRefresh()
    }

    /**
     * Closes the dialog only when the last counted drawer request has finished. Calls with a null
     * dialog still lower the count.
     */
    override fun dismissPosQuery(dialog: LoadingDialog?) {
        pendingRequests--
        when {
            pendingRequests <= 0 -> dialog?.dismiss()
        }
    }

    override fun showPosTip(msg: String?) {
        mBinding.smartLayout.setError(true)
    }

    /**
     * Activity filtering depends on this visibility everywhere in the fragment, so it is set as
     * soon as the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.shareHint.visibility = when (HomeFragment.currentTab) {
            "BUSINESS" -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * A successful scan result has its "qrCode" string copied into the search box, followed by a
     * refresh. The data bundle must be non-null whenever the result is OK.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        when {
            requestCode == BARCODE_REQ && resultCode == Activity.RESULT_OK -> {
                mBinding.editText.setText(data!!.getString("qrCode"))
                mBinding.smartListView.autoRefresh(0)
            }
        }
    }

    /**
     * Handles every button whose click listener was set to this fragment in loadData.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            mBinding.selectMemberView.id -> {
                // When type and status are already loaded, only a missing activity list on the
                // BUSINESS tab triggers a load. Otherwise missing lists are fetched under a
                // loading dialog. The drawer opens in either case.
                if (filterTypeList.size != 0 && statusList.size != 0) {
                    when {
                        activityList.size == 0 && mBinding.shareHint.visibility == View.VISIBLE -> {
                            loadDictionaries(DialogUtil.getLoadingDialog(fragmentManager))
                        }
                    }
                } else {
                    loadDictionaries(DialogUtil.getLoadingDialog(fragmentManager))
                }
                mBinding.drawerLayout.openDrawer(mBinding.shareButton, true)
            }
            // Confirm takes posType from the checked type entry, and the last checked entry wins.
            // The refresh then runs the query with all current filters.
            mBinding.confirm.id -> {
                mBinding.drawerLayout.closeDrawer(mBinding.shareButton)
                for (fil in filterTypeList) {
                    when {
                        fil.checked -> {
                            posType = fil.key
                        }
                    }
                }
                mBinding.smartListView.autoRefresh(0)
            }
            // Reset checks index 0 of each non-empty list and clears its filter. posType takes
            // index 0's key, which is the empty "全部" key. Each non-empty list is assumed to
            // already have a grid adapter.
            mBinding.packetAdmin.id -> {
                when {
                    filterTypeList.size > 0 -> {
                        for (i in filterTypeList) {
                            i.checked = false
                        }
                        filterTypeList[0].checked = true
                        posType = filterTypeList[0].key
                        mBinding.packetList.adapter!!.notifyDataSetChanged()
                    }
                }
                when {
                    statusList.size > 0 -> {
                        for (i in statusList) {
                            i.checked = false
                        }
                        statusList[0].checked = true
                        statusFilter = ""
                        mBinding.innerLastRecyclerView.adapter!!.notifyDataSetChanged()
                    }
                }
                when {
                    policyList.size > 0 -> {
                        for (i in policyList) {
                            i.checked = false
                        }
                        policyList[0].checked = true
                        policyType = ""
                        mBinding.endRecyclerView.adapter!!.notifyDataSetChanged()
                    }
                }
                when {
                    activityList.size > 0 -> {
                        for (i in activityList) {
                            i.checked = false
                        }
                        activityList[0].checked = true
                        activityFlag = ""
                        mBinding.footerRecyclerView.adapter!!.notifyDataSetChanged()
                    }
                }
                mBinding.smartListView.autoRefresh(0)
            }
            // An empty search box shows a toast and sends nothing. Otherwise the refresh
            // re-queries through onRefresh.
            mBinding.scanButton.id -> {
                val text = mBinding.editText.text
                when {
                    text == null || text.isEmpty() -> {
                        when {
                            !TextUtils.isEmpty("请输入终端序列号") -> ToastManager.showToast("请输入终端序列号", ActivityHolder.activity!!)
                        }
                        return
                    }
                    else -> mBinding.smartListView.autoRefresh(0)
                }
            }
            // Asks for camera permission. The callback is given BARCODE_REQ, the code that
            // onFragmentResult matches.
            mBinding.qrCodeButton.id -> {
                val request = PermissionRequest2(ActivityHolder.activity)
                request.permission(Manifest.permission.CAMERA)
                request.setListener(BarCodePermissionCallback(null, this@TerminalQueryFragment, BARCODE_REQ))
            }
        }
    }

    companion object {

        /**
         * Request code checked in onFragmentResult to recognise the scan result.
         */
        private const val BARCODE_REQ = 400
    }
}
