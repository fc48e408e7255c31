package com.fenvetix.haotk.ui.home.terminal

import app.callback.ItemCallback
import app.web.handler.BarCodePermissionCallback
import app.async.ActivityHolder
import app.async.ToastManager
import app.adapter.CSAdapter
import app.adapter.PosQueryAdapter
import app.config.ApiClient
import app.databinding.DrawerListBinding
import app.core.main.presenter.impl.ActivityFlagSubscriber
import app.presenter.AgentListPresenter
import app.presenter.DictListCallback
import app.core.main.presenter.impl.PolicyTypeSubscriber
import app.presenter.PosQuerySubscriber
import app.core.main.presenter.impl.PosStatusSubscriber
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

class TerminalQueryFragment : BaseFragment<DrawerListBinding, CountState>(), PosQueryView {

    private var pendingRequests = 0                 // 当前触发中的异步请求总数，为 0 时可关闭弹窗
    private var recordAdapter: PosQueryAdapter? = null
    var statusFilter = ""                           // 状态筛选：空字符串表示"全部"
    var activityFlag = ""                           // 活动标签筛选（业务部模式下生效）
    private var posType = ""                        // 终端类型，空字符串表示全部，在筛选抽屉中确认时设置
    private var policyType = ""                     // 政策类型
    private var presenter: AgentListPresenter? = null
    private var pendingDictLoads = 0                // 字典/政策待完成加载数（为 0 时触发记录查询）

    private val posRecords = ArrayList<PosQueryBean.RecordsBean>()
    private val filterTypeList = ArrayList<CSBean>()
    private val activityList = ArrayList<CSBean>()
    private val activityCache = ArrayList<CSBean>()
    private val policyList = ArrayList<CSBean>()
    private val statusCache = ArrayList<CSBean>()
    private val statusList = ArrayList<CSBean>()

    private val dictCache = HashMap<String, List<Any>>()

    override val bindingVariableId: Int
        get() = 34

    override val layoutId: Int
        get() = R.layout.drawer_list

    override fun loadData() {
        val header = mBinding.header
        header.setColorSchemeColors(
                ContextCompat.getColor(header.context, R.color.appColorPrimary),
                ContextCompat.getColor(header.context, R.color.colorPrimaryDark))
        mBinding.swipeLayout.setEnableLoadMore(false)
        mBinding.menuIcon.setOnClickListener(this)

        presenter = AgentListPresenter(this)

        mBinding.backIcon.setOnClickListener(this)
        mBinding.swipeLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Counts how many dictionary replies must arrive before records are queried. It is
                // reset here and fully counted before any request is sent, so the first reply
                // cannot see zero while others are still pending.
                pendingDictLoads = 0
                // Activity flags are fetched only when none are cached and the activity filter is
                // visible, which happens only on the BUSINESS tab.
                val loadActivity: Boolean = when {
                    activityCache.size != 0 -> false
                    mBinding.tvActivities.visibility == View.VISIBLE -> true
                    else -> false
                }
                // Nothing needed to fetch, so restart from page 1 and query records directly
                // instead of waiting for dictionary callbacks.
                if (!loadActivity && statusCache.size != 0) {
                    mBinding.recyclerView.page = 1
                    mBinding.recyclerView.setLoadMoreEnable(true)
                    loadRecords()
                    return
                }
                if (loadActivity) pendingDictLoads++
                if (statusCache.size == 0) pendingDictLoads++
                if (policyList.size == 0) pendingDictLoads++

                if (policyList.size == 0) {
                    val listPresenter = presenter!!
                    val fragment = listPresenter.view as BaseFragment<*, *>
                    val map = TreeMap<String, Any>()
                    // The non-REAL tab reads its policy dictionary from a separate dictionary
                    // type; the REAL tab uses "policyType".
                    map["dictTypeId"] = if (HomeFragment.currentTab != "REAL") "businessPolicyType" else "policyType"
                    val observable = ApiClient.getApi().getDictList(map)
                    fragment.addSubscription(observable, PolicyTypeSubscriber(listPresenter, mBinding.swipeLayout))
                }
                if (loadActivity) {
                    val listPresenter = presenter!!
                    val fragment = listPresenter.view as BaseFragment<*, *>
                    val observable = ApiClient.getApi().getActivityFlags()
                    fragment.addSubscription(observable, ActivityFlagSubscriber(listPresenter, mBinding.swipeLayout))
                }
                if (statusCache.size == 0) {
                    val listPresenter = presenter!!
                    val map = TreeMap<String, String>()
                    map["businessGroup"] = HomeFragment.currentTab
                    val fragment = listPresenter.view as BaseFragment<*, *>
                    val observable = ApiClient.getApi().getPosStatus(map)
                    fragment.addSubscription(observable, PosStatusSubscriber(listPresenter, mBinding.swipeLayout))
                }
            }
        })

        mBinding.recyclerView.layoutManager = AnimRFLinearLayoutManager(context)
        recordAdapter = PosQueryAdapter(posRecords, R.layout.pos_query_item,
                (TerminalRecordBinder(this)))
        recordAdapter!!.showFooter = false
        mBinding.recyclerView.adapter = recordAdapter
        mBinding.swipeLayout.autoRefresh(0)
        // Pull-to-refresh is handled by swipeLayout; the list itself only pages forward.
        mBinding.recyclerView.setRefreshEnable(false)
        mBinding.recyclerView.setLoadMoreEnable(true)
        // 8dp converted to pixels; at density 2.75 this is 22px.
        val cornerRadius = 8.let {
            (it * Resources.getSystem().displayMetrics.density).toInt()
        }
        RoundedClipDecoration(mBinding.recyclerView).let { decoration ->
            decoration.setRadii(cornerRadius, cornerRadius, 0, 0)
            mBinding.recyclerView.addItemDecoration(decoration)
        }
        mBinding.recyclerView.setLoadDataListener(object : LoadMoreRecyclerView.LoadDataListener {
            override fun onLoadMore() {
                // Requests the next page with the current filters. The page is reset to 1 wherever
                // a fresh query starts.
                mBinding.recyclerView.page = mBinding.recyclerView.page + 1
                loadRecords()
            }

            override fun onRefresh() {
            }
        })
        mBinding.footerLayout.setOnClickListener(this)
        mBinding.countText.setOnClickListener(this)
        mBinding.actionText.setOnClickListener(this)

        mBinding.etQuery.setOnEditorActionListener(QueryEditorActionListener(this))
        loadDictionaries(null)
    }

    /**
     * Loads the filter-drawer dictionaries. The terminal type list is fetched alone and returns
     * early. Its reply (showCsWithDialog "type") calls back into this method, which then fetches
     * status and, when visible, activity flags. Each request adds to pendingRequests, and
     * dismissPosQuery closes the dialog once the count reaches zero.
     */
    private fun loadDictionaries(loading: LoadingDialog?) {
        when {
            filterTypeList.size == 0 -> {
                pendingRequests++
                val listPresenter = presenter!!
                val fragment = listPresenter.view as BaseFragment<*, *>
                val map0 = TreeMap<String, String>()
                map0["businessGroup"] = HomeFragment.currentTab
                val observable = ApiClient.getApi().getPosTypes(map0)
                fragment.addSubscription(observable, DictListCallback(listPresenter, "type", loading))
                return
            }
        }

        when {
            statusList.size == 0 -> pendingRequests++
        }
        when {
            activityList.size == 0 && mBinding.tvActivities.visibility == View.VISIBLE -> pendingRequests++
        }
        when {
            statusList.size == 0 -> {
                val map = TreeMap<String, String>()
                presenter!!.loadDictionary("status", map, loading)
            }
        }
        when {
            activityList.size == 0 && mBinding.tvActivities.visibility == View.VISIBLE -> {
                val map2 = TreeMap<String, String>()
                map2["posType"] = posType
                presenter!!.loadPosTypeDictionary("activity/flag", map2, loading)
            }
        }
        // Everything the drawer needs is already loaded, so no reply will come back to close the
        // dialog. Close it here.
        if (filterTypeList.size > 0 && statusList.size > 0) {
            if (mBinding.tvActivities.visibility != View.VISIBLE || activityList.size > 0) {
                loading?.dismiss()
            }
        }
    }

    /**
     * Builds the record query from the current filters. An empty string in any filter means "all".
     * The serial number is trimmed, so surrounding spaces are not sent.
     */
    private fun loadRecords() {
        val map = TreeMap<String, Any>()
        map["pageNum"] = mBinding.recyclerView.page
        map["pageSize"] = mBinding.recyclerView.pageSize
        map["activityFlag"] = activityFlag
        map["posSn"] = mBinding.etQuery.text.toString().trim()
        map["posType"] = posType
        map["policyType"] = policyType
        map["status"] = statusFilter
        map["businessGroup"] = HomeFragment.currentTab
        val listPresenter = presenter!!
        val fragment = listPresenter.view as BaseFragment<*, *>
        val observable = ApiClient.getApi().queryPosList(map)
        fragment.addSubscription(observable, PosQuerySubscriber(listPresenter, mBinding.recyclerView, mBinding.swipeLayout))
    }

    override fun getAppBarColorRes(): Int {
        return R.color.pri_def_bg
    }

    override fun initView() {
        setToolbarTitle("终端查询")
    }

    /**
     * Back closes an open filter drawer first and is consumed. Otherwise the base class handles
     * it.
     */
    override fun onBackPressedSupport(): Boolean {
        if (mBinding.drawerLayout.isDrawerOpen(mBinding.emptyLayout)) {
            mBinding.drawerLayout.closeDrawer(mBinding.emptyLayout)
            return true
        }
        super.onBackPressedSupport()
        return false
    }

    override fun showPosMessage(msg: String) {
    }

    /**
     * The status dictionary arrived from a refresh. Index 0 is a synthetic "全部" entry with an
     * empty key, so selecting it sends an empty status, which means no filter.
     */
    override fun showPosCsList(dictionaryBeans: List<CSBean>) {
        pendingDictLoads--
        statusList.add(CSBean("", "全部"))
        statusList.addAll(dictionaryBeans)
        statusFilter = statusList[0].key
        statusList[0].checked = true
        // A non-empty statusCache tells later refreshes that the status dictionary does not need
        // to be fetched again.
        statusCache.add(CSBean("", "全部"))
        statusCache.addAll(dictionaryBeans)
        // dictCache holds List<Any>, so the entries are copied into an ArrayList<Any> first.
        val beans = ArrayList<Any>()
        for (i in statusList) {
            beans.add(i)
        }
        dictCache["status"] = beans
        if (mBinding.gvStatus.adapter == null) {
            mBinding.gvStatus.layoutManager = GridLayoutManager(context, 3)
            mBinding.gvStatus.adapter = CSAdapter(statusList, R.layout.bottom_filter_item, object : ItemCallback<CSBean> {
                override fun onItemClick(data: CSBean, view: View, pos: Int) {
                    val tabName = view.findViewById<TextView>(R.id.tvFilter)
                    tabName.text = data.value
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
                    view.setOnClickListener((StatusItemClick(this, data)))
                }
            })
        } else {
            mBinding.gvStatus.adapter!!.notifyDataSetChanged()
        }

        // Only the last outstanding dictionary reply starts the record query, on page 1 with
        // load-more re-enabled.
        if (pendingDictLoads <= 0) {
            mBinding.recyclerView.setError(false)
            mBinding.recyclerView.page = 1
            mBinding.recyclerView.setLoadMoreEnable(true)
            loadRecords()
        }
    }

    /**
     * Rebuilds the policy list and its adapter on every reply, keeping "全部" (empty key) at index
     * 0.
     */
    override fun showPosSelection(dictionaryBeans: List<CSBean>) {
        policyList.clear()
        policyList.add(CSBean("", "全部"))
        policyList.addAll(dictionaryBeans)
        mBinding.gvPolicy.layoutManager = GridLayoutManager(context, 3)
        mBinding.gvPolicy.adapter = CSAdapter(policyList, R.layout.bottom_filter_item, FilterItemBinder(this@TerminalQueryFragment))

        pendingDictLoads--
        if (pendingDictLoads <= 0) {
            mBinding.recyclerView.page = 1
            mBinding.recyclerView.setLoadMoreEnable(true)
            loadRecords()
        }
    }

    /**
     * Handles drawer dictionaries requested through loadDictionaries. When posType is empty, the
     * "status" and "activity/flag" replies are cached only. Otherwise they are cached under
     * posType plus the name (posType "A" gives "Astatus") and replace the shown list.
     */
    override fun showCsWithDialog(dict: String, dictionaryBeans: List<CSBean>, dialog: LoadingDialog?) {
        when (dict) {
            "type" -> {

                filterTypeList.clear()
                filterTypeList.add(CSBean("", "全部"))
                filterTypeList.addAll(dictionaryBeans)
                filterTypeList[0].checked = true
                when {
                    mBinding.gvType.adapter == null -> {
                        mBinding.gvType.layoutManager = GridLayoutManager(context, 3)
                        mBinding.gvType.adapter = CSAdapter(filterTypeList, R.layout.bottom_filter_item, object : ItemCallback<CSBean> {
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
                                view.setOnClickListener((TypeFilterClickListener(this, data, pos)))
                            }
                        })
                        // The first type reply continues the load chain so status and activity
                        // dictionaries are requested with the same dialog.
                        loadDictionaries(dialog)
                    }
                    else -> {
                        mBinding.gvType.adapter!!.notifyDataSetChanged()
                    }
                }
            }
            "status" -> {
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
                        mBinding.gvStatus.adapter!!.notifyDataSetChanged()
                    }
                }
            }
            "activity/flag" -> {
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
                        mBinding.gvActivities.adapter!!.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Page 1 replaces the list and scrolls to the top. Later pages append and end the load-more
     * state.
     */
    override fun showPosQuery(posQueryBean: PosQueryBean) {
        viewModel!!.setCount(posQueryBean.total)
        when {
            posQueryBean.records != null -> {
                when {
                    mBinding.recyclerView.page == 1 -> posRecords.clear()
                    else -> mBinding.recyclerView.loadMoreComplete()
                }
                posRecords.addAll(posQueryBean.records)
            }
            else -> {
                when {
                    mBinding.recyclerView.page == 1 -> posRecords.clear()
                }
                mBinding.recyclerView.loadMoreComplete()
            }
        }
        mBinding.recyclerView.adapter!!.notifyDataSetChanged()
        when {
            mBinding.recyclerView.page == 1 -> mBinding.recyclerView.scrollToPosition(0)
        }
        when {
            // A short page marks the end. With pageSize 10, a reply of 7 records (or none)
            // disables load-more.
            posQueryBean.records == null || posQueryBean.records.isEmpty() ||
                    posQueryBean.records.size < (mBinding.recyclerView.pageSize) ->
                mBinding.recyclerView.setLoadMoreEnable(false)
        }
    }

    /**
     * Index 0 is a synthetic "全部" entry with an empty key, selected by default, so activityFlag
     * starts as "".
     */
    override fun showActivityFlagList(dictionaryBeans: List<CSBean>) {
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
            mBinding.gvActivities.adapter == null -> {
                mBinding.gvActivities.layoutManager = LinearLayoutManager(context)
                mBinding.gvActivities.adapter = CSAdapter(activityList, R.layout.bottom_filter_item, object : ItemCallback<CSBean> {
                    override fun onItemClick(item: CSBean, itemView: View, index: Int) {
                        val title = itemView.findViewById<TextView>(R.id.tvFilter)
                        when {
                            // The "全部" entry wraps its text but is at least a third of the list
                            // width minus 16dp. Other entries take two-thirds minus 16dp. With
                            // width 1080 and density 3, that is at least 312px, or 672px.
                            TextUtils.isEmpty(item.key) -> {
                                title.layoutParams.width = android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                                title.minWidth = (mBinding.gvActivities.width / 3 - 16 *
                                        Resources.getSystem().displayMetrics.density).toInt()
                            }
                            else -> {
                                title.layoutParams.width = ((mBinding.gvActivities.width * 2 / 3).toFloat() - 16 *
                                        Resources.getSystem().displayMetrics.density).toInt()
                            }
                        }
                        title.requestLayout()
                        title.text = item.value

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
                        itemView.setOnClickListener((ActivityTabClick(this, item)))
                    }
                })
            }
            else -> {
                (mBinding.gvActivities).adapter!!.notifyDataSetChanged()
            }
        }
        // A non-empty activityCache stops later refreshes from fetching activity flags again.
        activityCache.add(CSBean("", "全部"))
        activityCache.addAll((dictionaryBeans))
        pendingDictLoads--

        if (pendingDictLoads <= 0) {
            mBinding.recyclerView.page = 1
            mBinding.recyclerView.setLoadMoreEnable(true)
            loadRecords()
        }
    }

    override fun showPosError(message: String?) {
        mBinding.recyclerView.setError(true)
    }

    override fun onPosQueryEmpty() {
        mBinding.swipeLayout.finishRefresh()
    }

    /**
     * Reply to one loadDictionaries request. The shared dialog closes only after the last one.
     */
    override fun dismissPosQuery(dialog: LoadingDialog?) {
        pendingRequests--
        when {
            pendingRequests <= 0 -> dialog?.dismiss()
        }
    }

    override fun showPosTip(msg: String?) {
        mBinding.recyclerView.setError(true)
    }

    /**
     * The activity filter is shown only on the BUSINESS tab. This visibility also decides whether
     * activity flags are loaded at all.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.tvActivities.visibility = when (HomeFragment.currentTab) {
            "BUSINESS" -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * A successful barcode scan fills the serial number and re-runs the query through the refresh
     * path.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        when {
            requestCode == BARCODE_REQ && resultCode == Activity.RESULT_OK -> {
                mBinding.etQuery.setText(data!!.getString("qrCode"))
                mBinding.swipeLayout.autoRefresh(0)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            // Before opening the drawer, load whatever filter dictionaries are still missing,
            // passing the returned dialog so it can be closed when the loads finish.
            R.id.footerLayout -> {
                if (filterTypeList.size != 0 && statusList.size != 0) {
                    when {
                        activityList.size == 0 && mBinding.tvActivities.visibility == View.VISIBLE -> {
                            loadDictionaries(DialogUtil.getLoadingDialog(fragmentManager))
                        }
                    }
                } else {
                    loadDictionaries(DialogUtil.getLoadingDialog(fragmentManager))
                }
                mBinding.drawerLayout.openDrawer(mBinding.emptyLayout, true)
            }
            // Confirm: the checked terminal type becomes posType, then refresh re-queries from
            // page 1.
            R.id.countText -> {
                mBinding.drawerLayout.closeDrawer(mBinding.emptyLayout)
                for (fil in filterTypeList) {
                    when {
                        fil.checked -> {
                            posType = fil.key
                        }
                    }
                }
                mBinding.swipeLayout.autoRefresh(0)
            }
            // Reset: every filter goes back to its "全部" entry at index 0 with an empty value, then
            // the list refreshes.
            R.id.actionText -> {
                when {
                    filterTypeList.size > 0 -> {
                        for (i in filterTypeList) {
                            i.checked = false
                        }
                        filterTypeList[0].checked = true
                        posType = filterTypeList[0].key
                        mBinding.gvType.adapter!!.notifyDataSetChanged()
                    }
                }
                when {
                    statusList.size > 0 -> {
                        for (i in statusList) {
                            i.checked = false
                        }
                        statusList[0].checked = true
                        statusFilter = ""
                        mBinding.gvStatus.adapter!!.notifyDataSetChanged()
                    }
                }
                when {
                    policyList.size > 0 -> {
                        for (i in policyList) {
                            i.checked = false
                        }
                        policyList[0].checked = true
                        policyType = ""
                        mBinding.gvPolicy.adapter!!.notifyDataSetChanged()
                    }
                }
                when {
                    activityList.size > 0 -> {
                        for (i in activityList) {
                            i.checked = false
                        }
                        activityList[0].checked = true
                        activityFlag = ""
                        mBinding.gvActivities.adapter!!.notifyDataSetChanged()
                    }
                }
                mBinding.swipeLayout.autoRefresh(0)
            }
            R.id.searchText -> {
                val text = mBinding.etQuery.text
                when {
                    // An empty serial number shows a prompt and sends no query.
                    text == null || text.isEmpty() -> {
                        when {
                            !TextUtils.isEmpty("请输入终端序列号") -> ToastManager.showToast("请输入终端序列号", ActivityHolder.currentActivity!!)
                        }
                        return
                    }
                    else -> mBinding.swipeLayout.autoRefresh(0)
                }
            }
            // Scanning needs the camera permission. The callback carries BARCODE_REQ so the result
            // reaches onFragmentResult.
            R.id.searchIcon -> {
                val request = PermissionRequest2(ActivityHolder.currentActivity)
                request.permission(Manifest.permission.CAMERA)
                request.setListener(BarCodePermissionCallback(null, this@TerminalQueryFragment, BARCODE_REQ))
            }
        }
    }

    companion object {

        /**
         * Request code that onFragmentResult matches to recognise the barcode scan result.
         */
        private const val BARCODE_REQ = 400
    }
}
