/*
 * Drives the merchant search screen. A pull-to-refresh resets paging and sends two requests: the
 * paged merchant list through loadRecords, and the status totals through the presenter.
 * showSearchTabs rebuilds the tabs and the drawer's status list from the totals, and showCustomer
 * fills the list. The drawer's dictionaries are fetched on the first open and land in
 * showDictionaries and showDictionary, which fill the backing lists through showFilter. Filter
 * values live in the fragment's string fields: the shown binders write a value while binding a
 * checked entry, and the Confirm and Reset buttons apply or clear those values.
 */
package com.fenvetix.haotk.ui.home.merchant

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CustomerAdapter
import app.adapter.DictionaryAdapter
import app.callback.ItemCallback
import app.config.ApiClient
import app.databinding.MainPageBinding
import app.home.merchant.listener.ConfirmStatusItemBinder
import app.home.merchant.listener.CustomerDetailClickListener
import app.home.merchant.listener.CustomerStatusClickListener2
import app.home.merchant.listener.ModifyInfoClickListener
import app.home.merchant.listener.PicsFilterClick
import app.home.merchant.listener.PolicyFilterClickListener
import app.home.merchant.listener.PolicyItemBinder
import app.home.merchant.listener.PosFilterAdapter
import app.home.merchant.listener.StatusFilterAdapter
import app.home.merchant.listener.TabSelectListener
import app.home.merchant.listener.TypeItemBinder
import app.presenter.ActionSubscriber
import app.presenter.CustomerListSubscriber
import app.presenter.DialogListCallback
import app.presenter.TransferPresenter
import app.state.ActivityState
import app.view.MerchantSearchView
import com.fenvetix.haotk.BR
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.CustomerBean
import com.fenvetix.haotk.model.resp.DictionaryBean
import com.fenvetix.haotk.model.resp.MerchantSearchTabItem
import com.fenvetix.haotk.model.resp.TransferCheckBean
import com.fenvetix.haotk.ui.home.HomeFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.JsonObject
import com.velrorio.base.BaseFragment
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView
import com.velrorio.base.customview.loadmorerecyclerview.manager.AnimRFLinearLayoutManager
import com.velrorio.base.dialog.DialogUtil
import com.velrorio.base.dialog.LoadingDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import unnamed.MerchantActionClickListener
import java.util.TreeMap

/**
 * 商户查询: the merchant list with status tabs and a filter drawer. The drawer lists are
 * recyclerView (confirm status), recyclerView2 (merchant status), recyclerView3 (photos),
 * recyclerView4 (policy), recyclerView5 (POS type), recyclerView6 (yes/no status) and
 * recyclerView7 (discount); an empty value in any filter means "全部".
 */
class MerchantFragment2 : BaseFragment<MainPageBinding, ActivityState>(), MerchantSearchView {

    /**
     * Created in loadData; every request path uses it with !!, so nothing that sends a request may
     * run before loadData.
     */
    var presenter: TransferPresenter? = null
    var unusedText = ""                             // token fetched by the first detail click
    /**
     * Sent as customerStatus with the list request only; the totals request does not include it.
     */
    var merchantStatus = ""                         // status of the selected tab
    var pendingStatus = ""                          // status chosen in the drawer, applied on confirm
    /**
     * Drawer filter keys, all sent through filterParams with both the list and the totals; Reset
     * puts each one back to the empty string.
     */
    var confirmStatus = ""
    var discountStatus = ""
    var policyType = ""
    var posType = ""
    var yesOrNo = ""
    var isSupImg = ""

    /**
     * The adapter is built on this list, so showCustomer clears and refills it in place rather
     * than replacing it.
     */
    private val records = ArrayList<CustomerBean.RecordsBean>()
    /**
     * Merchant status entries for the drawer, rebuilt from the tab data in showSearchTabs; their
     * checked flags follow pendingStatus.
     */
    private val typeList = ArrayList<DictionaryBean>()
    /**
     * Backing lists of the drawer adapters, refilled in place by showFilter with 全部 at index 0;
     * while a list is empty, its dictionary still has to be loaded.
     */
    val confirmStatusList = ArrayList<DictionaryBean>()
    val discountTypeList = ArrayList<DictionaryBean>()
    val policyList = ArrayList<DictionaryBean>()
    val posList = ArrayList<DictionaryBean>()
    val statusList = ArrayList<DictionaryBean>()
    val picsList = ArrayList<DictionaryBean>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_merchant2
    }

    override fun getBindingVariableId(): Int {
        return BR.merchantModel
    }

    override fun initView() {
        setToolbarTitle("商户查询")
    }

    override fun loadData() {
        presenter = TransferPresenter(this)
        // Paging belongs to loadMoreRecyclerView and pull-to-refresh to smartRefreshLayout, so
        // each has the other's gesture switched off.
        mBinding.smartRefreshLayout.setEnableLoadMore(false)
        mBinding.smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Every refresh starts again from page 1 and reloads the tab totals with the same
                // filters.
                mBinding.loadMoreRecyclerView.page = 1
                // A short or empty page turns load-more off in showCustomer; only this refresh
                // turns it back on.
                mBinding.loadMoreRecyclerView.setLoadMoreEnable(true)
                loadRecords()
                // The totals get the same filters but no customerStatus, so they do not depend on
                // which tab is selected.
                presenter!!.requestLogs(TreeMap<String, Any>().apply { putAll(filterParams()) })
            }
        })

        mBinding.loadMoreRecyclerView.layoutManager = AnimRFLinearLayoutManager(context)
        mBinding.loadMoreRecyclerView.adapter = CustomerAdapter(records, R.layout.pos_query_item, MerchantItemBinder(this))
        mBinding.loadMoreRecyclerView.setRefreshEnable(false)
        mBinding.loadMoreRecyclerView.setLoadMoreEnable(true)
        mBinding.loadMoreRecyclerView.setLoadDataListener(object : LoadMoreRecyclerView.LoadDataListener {
            override fun onLoadMore() {
                // Example: with page 2 shown, reaching the end sets page 3 and loadRecords asks
                // for pageNum 3; showCustomer then appends the rows, because page is not 1.
                mBinding.loadMoreRecyclerView.page = mBinding.loadMoreRecyclerView.page + 1
                loadRecords()
            }

            // Left empty because this view's own refresh is switched off above.
            override fun onRefresh() {
            }
        })

        mBinding.tabLayout.addOnTabSelectedListener(TabSelectListener(this))
        mBinding.clearEditText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            // Any editor action, such as the keyboard's search key, runs a full refresh with the
            // current text; returning true marks the action as handled.
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                mBinding.smartRefreshLayout.autoRefresh()
                return true
            }
        })
        mBinding.imageView2.setOnClickListener(this)
        mBinding.linearLayout3.setOnClickListener(this)
        mBinding.textView3.setOnClickListener(this)
        mBinding.textView6.setOnClickListener(this)
        // The first load starts here, with no delay, once every listener above is in place.
        mBinding.smartRefreshLayout.autoRefresh(0)
    }

    /**
     * The filters shared by the list and the tab totals. The search text is trimmed.
     */
    private fun filterParams(): TreeMap<String, Any> {
        // Example: with every filter cleared and the text "  abc ", the map carries
        // customerNameOrExtCustomerNo "abc" and six empty filter values besides businessGroup.
        val map = TreeMap<String, Any>()
        // The businessGroup argument wins; without it, the group falls back to
        // HomeFragment.currentTab, which is read again on each call.
        map["businessGroup"] = arguments?.getString("businessGroup") ?: HomeFragment.currentTab
        map["customerNameOrExtCustomerNo"] = mBinding.clearEditText.text.toString().trim()
        map["confirmStatus"] = confirmStatus
        map["discountStatus"] = discountStatus
        map["policyType"] = policyType
        map["posType"] = posType
        map["yesOrNo"] = yesOrNo
        map["isSupImg"] = isSupImg
        return map
    }

    /**
     * Asks for the current page of merchants. Callers set page before calling: a refresh sets it
     * to 1 and load-more adds 1.
     */
    private fun loadRecords() {
        val map = filterParams()
        map["pageNum"] = mBinding.loadMoreRecyclerView.page
        map["pageSize"] = mBinding.loadMoreRecyclerView.pageSize
        // The tab's status is used here, not pendingStatus, so a choice in the drawer only counts
        // after Confirm.
        map["customerStatus"] = merchantStatus
        val observable = ApiClient.getApiService().getCustomer(map)
        addSubscription(observable, CustomerListSubscriber(presenter!!, mBinding.loadMoreRecyclerView, mBinding.smartRefreshLayout))
    }

    /**
     * Requests the drawer dictionaries that are still empty. Each reply closes the dialog.
     */
    private fun loadFilters(dialog: LoadingDialog?) {
        // POS types come from their own endpoint, keyed by business group, and their reply goes
        // through DialogListCallback instead of the presenter's dictionary request.
        if (posList.size == 0) {
            val map = TreeMap<String, Any>()
            map["businessGroup"] = arguments?.getString("businessGroup") ?: HomeFragment.currentTab
            addSubscription(ApiClient.getApiService().getCustomerPosTypes(map), DialogListCallback(presenter!!, dialog))
        }
        // Each pair names the dictionary type sent to the server and the list its reply fills;
        // showDictionary maps the type back to that list and its view.
        val dicts = arrayOf("confirmStatus" to confirmStatusList, "discountStatus" to discountTypeList,
                "policyType" to policyList, "yesOrNo" to statusList, "isSupImg" to picsList)
        for ((type, list) in dicts) {
            // After any reply, showFilter leaves at least the 全部 entry, so a dictionary is
            // requested again only while no answer to it has arrived.
            if (list.size == 0) {
                presenter!!.requestList(TreeMap<String, Any?>().apply { put("type", type) }, dialog)
            }
        }
    }

    /**
     * Fills one drawer list behind a "全部" entry with an empty key, which starts checked.
     */
    private fun showFilter(target: ArrayList<DictionaryBean>, list: List<DictionaryBean?>, view: RecyclerView,
                           grid: Boolean, binder: ItemCallback<DictionaryBean>) {
        // Refilled in place because the adapter keeps a reference to target; a reload drops the
        // old entries together with their checked flags.
        target.clear()
        target.add(DictionaryBean("", "全部"))
        for (bean in list) {
            // Every entry must be non-null; the !! throws on a null entry.
            target.add(bean!!)
        }
        // The adapter is built on the first fill; later fills only notify it.
        if (view.adapter == null) {
            // Grids use the bordered filter cell, lists the checkmark row.
            if (grid) {
                view.layoutManager = GridLayoutManager(context, 3)
                view.adapter = DictionaryAdapter(target, R.layout.bottom_filter_item, binder)
            } else {
                view.layoutManager = LinearLayoutManager(context)
                view.adapter = DictionaryAdapter(target, R.layout.layout_7f0b00a7, binder)
            }
        } else {
            view.adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Checks the drawer's merchant status entry whose key is status and unchecks the others.
     */
    fun updateStatusChecked(status: String) {
        // Example: with entries keyed "", "1" and "2", a call with "1" checks only the second
        // entry, and a call with "9" leaves none checked.
        for (bean in typeList) {
            bean.checked = bean.dictId == status
        }
        mBinding.recyclerView2.adapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        when (v) {
            // The search icon runs the same full refresh as the keyboard action.
            mBinding.imageView2 -> mBinding.smartRefreshLayout.autoRefresh()
            // Opens the drawer, first loading whatever dictionaries it still lacks.
            mBinding.linearLayout3 -> {
                // The loading dialog is created only when some list is missing; loadFilters then
                // skips the lists that are already filled.
                if (posList.size == 0 || confirmStatusList.size == 0 || discountTypeList.size == 0
                        || policyList.size == 0 || statusList.size == 0 || picsList.size == 0) {
                    loadFilters(DialogUtil.getLoadingDialog(fragmentManager))
                }
                mBinding.drawerLayout.openDrawer(mBinding.relativeLayout)
            }
            // Confirm: the status chosen in the drawer becomes the tab, then the list reloads.
            mBinding.textView3 -> {
                mBinding.drawerLayout.closeDrawer(mBinding.relativeLayout)
                merchantStatus = pendingStatus
                // Selects the tab whose tag equals the new status. If no tab has that tag, the
                // previous tab stays selected while the list loads for the new status.
                for (i in 0 until mBinding.tabLayout.tabCount) {
                    val tab = mBinding.tabLayout.getTabAt(i)!!
                    if (tab.tag == merchantStatus) {
                        tab.select()
                    }
                }
                mBinding.smartRefreshLayout.autoRefresh()
            }
            // Reset: every drawer list goes back to its "全部" entry at index 0.
            mBinding.textView6 -> {
                for (list in arrayOf(confirmStatusList, discountTypeList, policyList, posList, statusList, picsList)) {
                    // Lists that are still empty are skipped, since they have no 全部 entry yet.
                    if (list.size > 0) {
                        for (bean in list) {
                            bean.checked = false
                        }
                        // Index 0 is the 全部 entry that showFilter always puts first.
                        list[0].checked = true
                    }
                }
                // The fields are cleared here directly because the binders write a value only when
                // a checked row is bound.
                confirmStatus = ""
                discountStatus = ""
                policyType = ""
                posType = ""
                yesOrNo = ""
                isSupImg = ""
                pendingStatus = ""
                // Checks the merchant status entry keyed with the empty string, if the totals
                // contained one, and redraws recyclerView2.
                updateStatusChecked("")
                // Reset neither reloads the list nor moves the tab: merchantStatus keeps its
                // value, and the cleared filters apply on the next refresh.
                for (view in arrayOf(mBinding.recyclerView, mBinding.recyclerView3, mBinding.recyclerView4,
                        mBinding.recyclerView5, mBinding.recyclerView6, mBinding.recyclerView7)) {
                    view.adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Back closes an open filter drawer first and is consumed.
     */
    override fun onBackPressedSupport(): Boolean {
        if (mBinding.drawerLayout.isDrawerOpen(mBinding.relativeLayout)) {
            mBinding.drawerLayout.closeDrawer(mBinding.relativeLayout)
            return true
        }
        return super.onBackPressedSupport()
    }

    /**
     * The status totals: one tab per entry, tagged with its status, and the same entries as the
     * drawer's merchant status list. Tabs are only rebuilt when their number changes.
     */
    override fun showSearchTabs(data: List<MerchantSearchTabItem>?) {
        // data must be non-null, because data!! throws otherwise; typeList is refilled in place
        // for the drawer adapter.
        typeList.clear()
        for (item in data!!) {
            // An entry starts checked when its value matches pendingStatus, so a choice made in
            // the drawer survives a reload of the totals.
            typeList.add(DictionaryBean(item.value, item.label, item.value == pendingStatus))
        }
        if (mBinding.recyclerView2.adapter == null) {
            mBinding.recyclerView2.layoutManager = LinearLayoutManager(context)
            mBinding.recyclerView2.adapter = DictionaryAdapter(typeList, R.layout.layout_7f0b00a7, TypeItemBinder(this))
        } else {
            mBinding.recyclerView2.adapter!!.notifyDataSetChanged()
        }
        // Example: 5 tabs and 5 new entries are only relabelled. 5 tabs and 6 entries remove every
        // tab and add 6, and the tab tagged with merchantStatus is added selected.
        if (mBinding.tabLayout.tabCount != data.size) {
            mBinding.tabLayout.removeAllTabs()
            for (item in data) {
                mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(item.label).setTag(item.value), item.value == merchantStatus)
            }
        } else {
            for (i in data.indices) {
                // Relabels by position only and keeps the old tags, so each entry is matched to a
                // tab by its index.
                mBinding.tabLayout.getTabAt(i)!!.text = data[i].label
            }
        }
    }

    override fun showWarning(msg: String?) {
    }

    /**
     * A merchant was deleted: reload the list.
     */
    override fun onSearchEmpty() {
        mBinding.smartRefreshLayout.autoRefresh()
    }

    override fun showSearchHint(msg: String?) {
        mBinding.clearEditText.hint = msg
    }

    override fun clearSearch() {
        mBinding.clearEditText.setText("")
    }

    override fun showJsonResult(key: Int, obj: JsonObject?) {
    }

    /**
     * POS types from getCustomerPosTypes.
     */
    override fun showDictionaries(list: List<DictionaryBean?>?) {
        showFilter(posList, list!!, mBinding.recyclerView5, true, PosFilterAdapter(this))
    }

    /**
     * One keyValues dictionary; param["type"] says which drawer list it fills.
     */
    override fun showDictionary(list: List<DictionaryBean?>?, param: TreeMap<String, Any?>?) {
        when (param!!["type"]) {
            "confirmStatus" -> showFilter(confirmStatusList, list!!, mBinding.recyclerView, false, ConfirmStatusItemBinder(this))
            "discountStatus" -> showFilter(discountTypeList, list!!, mBinding.recyclerView7, false, PolicyItemBinder(this))
            "policyType" -> showFilter(policyList, list!!, mBinding.recyclerView4, false, PolicyFilterBinder(this))
            "yesOrNo" -> showFilter(statusList, list!!, mBinding.recyclerView6, true, StatusFilterAdapter(this))
            "isSupImg" -> showFilter(picsList, list!!, mBinding.recyclerView3, true, DictFilterHolder(this))
        }
    }

    /**
     * The check passed for the merchant whose customerNo is type: once confirmed, it is transferred,
     * and a success refreshes the list.
     */
    override fun showTransferCheck(type: Int, data: TransferCheckBean?) {
        // context!! throws if the fragment is no longer attached when the check answers.
        val dialog = MaterialDialog(context!!)
        dialog.title(null, "温馨提示")
        dialog.message(null, "该商户可划拨，是否继续？")
        dialog.negativeButton(null, "取消")
        // Only the confirm button posts the transfer, with type written as decimal text as
        // customerNo; data is never read.
        dialog.positiveButton(null, "确认") {
            val params = TreeMap<String, String>()
            params["customerNo"] = type.toString()
            addSubscription(ApiClient.getApiService().postTransfer(params), ActionSubscriber(presenter!!, DialogUtil.getLoadingDialog(fragmentManager)))
        }
        dialog.show()
    }

    /**
     * Page 1 replaces the list and scrolls to the top. Later pages append and end the load-more
     * state. A short page turns load-more off.
     */
    override fun showCustomer(bean: CustomerBean?) {
        // bean must be non-null, because bean!! throws otherwise.
        if (bean!!.records != null) {
            if (mBinding.loadMoreRecyclerView.page == 1) {
                records.clear()
            } else {
                mBinding.loadMoreRecyclerView.loadMoreComplete()
            }
            records.addAll(bean.records)
        } else {
            // A page without a records list still empties the list when it is page 1; on later
            // pages nothing is appended and load-more is ended.
            if (mBinding.loadMoreRecyclerView.page == 1) {
                records.clear()
            }
            mBinding.loadMoreRecyclerView.loadMoreComplete()
        }
        mBinding.loadMoreRecyclerView.adapter!!.notifyDataSetChanged()
        if (mBinding.loadMoreRecyclerView.page == 1) {
            mBinding.loadMoreRecyclerView.scrollToPosition(0)
        }
        // Example: with pageSize 10, a page of 4 rows turns load-more off. A full page of 10
        // leaves it on, so one more request may return 0 rows before paging stops.
        if (bean.records == null || bean.records.isEmpty() || bean.records.size < mBinding.loadMoreRecyclerView.pageSize) {
            mBinding.loadMoreRecyclerView.setLoadMoreEnable(false)
        }
    }

    override fun showTitle(customerName: String?) {
    }

    override fun showSearchError(msg: String?) {
    }

    /**
     * One merchant row: name, merchant number, SN and status. Tapping the row opens the detail
     * page; the numbers and the name copy themselves.
     */
    class MerchantItemBinder(val fragment: MerchantFragment2) : ItemCallback<CustomerBean.RecordsBean> {

        /**
         * onItemClick fills the whole row: every text, visibility and listener is set on each
         * call, so a row rebound to another merchant keeps nothing from the last one.
         */
        override fun onItemClick(data: CustomerBean.RecordsBean, view: View, position: Int) {
            val tvName = view.findViewById<TextView>(R.id.tv_product)
            tvName.text = data.customerName
            // Each tap target passes its own action number, together with this binder and the
            // row's data, to MerchantActionClickListener.
            tvName.setOnClickListener(MerchantActionClickListener(12, this, data))
            val tvNo = view.findViewById<TextView>(R.id.tv_type)
            tvNo.text = data.externalCustomerNo
            tvNo.setOnClickListener(MerchantActionClickListener(10, this, data))
            val tvSn = view.findViewById<TextView>(R.id.tv_sn)
            tvSn.text = data.posSn
            tvSn.setOnClickListener(MerchantActionClickListener(11, this, data))
            view.findViewById<TextView>(R.id.tv_title_activity).text = data.mccName
            view.findViewById<TextView>(R.id.policy_type).text = data.policyType
            val tvStatus = view.findViewById<TextView>(R.id.tv_activity)
            tvStatus.text = data.customerStatus
            tvStatus.setOnClickListener(CustomerStatusClickListener2(this, data))
            val tvConfirm = view.findViewById<TextView>(R.id.tv_activation)
            tvConfirm.text = data.confirmStatus
            tvConfirm.setOnClickListener(ModifyInfoClickListener(this, data))
            view.setOnClickListener(CustomerDetailClickListener(this, data))
            // Shows or hides one button and gives it the listener for action number n; visibility
            // is set both ways because rows are reused.
            fun action(id: Int, n: Int, shown: Boolean = true) = view.findViewById<TextView>(id).run {
                visibility = if (shown) View.VISIBLE else View.GONE
                setOnClickListener(MerchantActionClickListener(n, this@MerchantItemBinder, data))
            }
            action(R.id.tv_check, 0)
            // The reason button shows only when failReason is present. While isReasonOpen it
            // passes 2 and shows failReason itself; otherwise it passes 1 and shows 原因.
            action(R.id.tv_reason, if (data.isReasonOpen) 2 else 1, !data.failReason.isNullOrEmpty())
            view.findViewById<TextView>(R.id.tv_reason).text = if (data.isReasonOpen) data.failReason else "原因"
            action(R.id.tv_child, 4)
            // Each link button below appears only when its URL is non-empty; the equipment button
            // depends on isEquipment instead and shows equipmentName.
            action(R.id.tv_bind, 5, !data.terminalBindUrl.isNullOrEmpty())
            action(R.id.tv_equipment, 6, data.isEquipment)
            view.findViewById<TextView>(R.id.tv_equipment).text = data.equipmentName
            action(R.id.tv_sup_img, 7, !data.supImgUrl.isNullOrEmpty())
            action(R.id.tv_fail_reason, 8, !data.failReasonUrl.isNullOrEmpty())
            action(R.id.tv_recommit, 9, !data.recommitUrl.isNullOrEmpty())
        }
    }

    /**
     * Policy list in the drawer; binding a checked entry writes its key into policyType.
     */
    class PolicyFilterBinder(val fragment: MerchantFragment2) : ItemCallback<DictionaryBean> {

        override fun onItemClick(data: DictionaryBean, view: View, position: Int) {
            val tvContent = view.findViewById<TextView>(R.id.tvContent)
            tvContent.text = data.dictName
            // Both branches set the colour and the icon, since a reused row may have been drawn
            // checked; only the checked branch writes policyType.
            if (data.checked) {
                fragment.policyType = data.dictId
                tvContent.setTextColor(fragment.resources.getColor(R.color.filter_selected))
                tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.xuanzhong, 0)
            } else {
                tvContent.setTextColor(fragment.resources.getColor(R.color.filter_normal))
                tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.weixuanzhong, 0)
            }
            view.setOnClickListener(PolicyFilterClickListener(this, data))
        }
    }

    /**
     * Photo filter grid; binding a checked entry writes its key into isSupImg.
     */
    class DictFilterHolder(val fragment: MerchantFragment2) : ItemCallback<DictionaryBean> {

        override fun onItemClick(data: DictionaryBean, view: View, position: Int) {
            val tvFilter = view.findViewById<TextView>(R.id.tvFilter)
            tvFilter.text = data.dictName
            // Checked cells get red text and the filter_border1 background, others the normal
            // ones; both are set every time because cells are reused, and only the checked branch
            // writes isSupImg.
            if (data.checked) {
                fragment.isSupImg = data.dictId
                tvFilter.setTextColor(fragment.resources.getColor(R.color.red))
                tvFilter.setBackgroundResource(R.drawable.filter_border1)
            } else {
                tvFilter.setTextColor(fragment.resources.getColor(R.color.color_424242))
                tvFilter.setBackgroundResource(R.drawable.filter_border)
            }
            view.setOnClickListener(PicsFilterClick(this, data))
        }
    }

    companion object {

        /**
         * Hands the fragment's binding to code outside the class.
         */
        fun getBinding(fragment: MerchantFragment2): MainPageBinding {
            return fragment.mBinding
        }
    }
}
