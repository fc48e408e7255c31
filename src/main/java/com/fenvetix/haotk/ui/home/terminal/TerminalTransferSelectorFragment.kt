/*
 * Shows a paged, selectable list of terminal transfer records, with type and activity-flag filters
 * that live in the drawer of the parent TerminalTransferFragment. loadData wires the views and
 * starts a refresh, which resets the page to 1 and calls loadRecords; loadRecords builds the query
 * from the search text and the drawer state and subscribes to the API with TransferDataCallback.
 * The TransferSummaryView methods take in record pages, type and flag lists, and transfer-check
 * results, and write them into the shared records, typeList and flagList. Those lists also back
 * the adapters, so they are changed in place and then the adapters are notified. The parent
 * fragment must be a TerminalTransferFragment, and presenter must be set by loadData before
 * loadRecords or onClick run.
 */
package com.fenvetix.haotk.ui.home.terminal

import app.callback.ItemCallback
import app.web.handler.BarCodePermissionCallback
import app.async.ActivityHolder
import app.adapter.CSAdapter
import app.adapter.TransferDataAdapter
import app.config.ApiClient
import app.databinding.AppBarFormBinding
import app.presenter.DialogTransferCallback
import app.presenter.ListQueryHelper
import app.presenter.TransferDataCallback
import app.terminal.listener.TransferSelectorAnimationListener
import app.terminal.listener.TransferSelectorEditorActionListener
import app.terminal.listener.TransferSelectorHeaderClickListener
import app.terminal.listener.TransferSelectorItemClickListener
import app.view.TransferSummaryView
import app.state.SearchState
import app.permission.PermissionRequest2
import android.animation.ValueAnimator
import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.fenvetix.haotk.dailog.RuleDialog
import com.fenvetix.haotk.model.resp.CSBean
import com.fenvetix.haotk.model.resp.PosTransferBean
import com.fenvetix.haotk.model.resp.TransferDataBean
import com.fenvetix.haotk.ui.home.HomeFragment
import com.velrorio.base.BaseFragment
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView
import com.velrorio.base.customview.loadmorerecyclerview.manager.AnimRFLinearLayoutManager
import com.velrorio.base.dialog.DialogUtil
import me.yokeyword.fragmentation.SupportFragment
import java.util.TreeMap
import unnamed.TerminalTransferClickListener

class TerminalTransferSelectorFragment : BaseFragment<AppBarFormBinding, SearchState>(), TransferSummaryView {

    /**
     * Action code for the reset branch of ResetOkListener; the confirm branch uses 1.
     */
    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Each binder exposes the outer fragment as `fragment`, so listener classes that are handed
     * the binder can still reach the fragment.
     */
    abstract inner class TerminalItemBinder : ItemCallback<TransferDataBean.RecordsBean> {
        val fragment get() = this@TerminalTransferSelectorFragment
    }

    abstract inner class TypeItemBinder : ItemCallback<CSBean> {
        val fragment get() = this@TerminalTransferSelectorFragment
    }

    abstract inner class FlagItemBinder : ItemCallback<CSBean> {
        val fragment get() = this@TerminalTransferSelectorFragment
    }

    override fun getBindingVariableId(): Int {
        return 38
    }

    override fun getLayoutId(): Int {
        return 2131427460
    }

    /**
     * Stays null until loadData runs, and onSupportVisible uses that to skip refreshing before
     * setup.
     */
    var presenter: ListQueryHelper? = null
    /**
     * Kept in a field so that onDestroy can cancel it.
     */
    var animator: ValueAnimator? = null

    /**
     * Caches flag lists as copies typed Any. The initial list is stored under "activityFlag" and
     * later lists under a type key followed by "activityFlag".
     */
    var dataMap = hashMapOf<String, MutableList<Any>>()
    var typeList = arrayListOf<CSBean>()
    var flagList = arrayListOf<CSBean>()
    var allFlags = arrayListOf<CSBean>()
    /**
     * An empty value means no type is picked, and loadRecords then falls back to the parent's
     * posType.
     */
    var selectedFilter = ""
    /**
     * The adapter works on this same list. Page 1 replaces its contents and later pages append to
     * it.
     */
    var records = arrayListOf<TransferDataBean.RecordsBean>()

    override fun loadData() {
        // These views all send their clicks to onClick, which tells them apart by view id.
        mBinding.tipText.setOnClickListener(this)
        mBinding.hintText.setOnClickListener(this)
        mBinding.agreeCheck.setOnClickListener(this)
        mBinding.closeIcon.setOnClickListener(this)

        presenter = ListQueryHelper(this)
        with(mBinding.refreshHeader) {
            val tt = intArrayOf(ContextCompat.getColor(context, 2131034396), ContextCompat.getColor(context, 2131034282))
            setColorSchemeColors(*tt)
        }

        // Paging is done by listView, not by the refresh layout. A pull-to-refresh goes back to
        // page 1 and turns load-more on again, because showTransferSummary turns it off after a
        // short page.
        mBinding.refreshLayout.setEnableLoadMore(false)
        mBinding.refreshLayout.setOnRefreshListener {
            mBinding.listView.setPage(1)
            mBinding.listView.setLoadMoreEnable(true)
            loadRecords()
        }
        //设置 RecyclerView 管理器
        mBinding.listView.layoutManager = AnimRFLinearLayoutManager(context)
        // The adapter holds the records list itself, so changing records and then calling
        // notifyDataSetChanged is enough to update the rows.
        val transferDataAdapter =
            TransferDataAdapter(records, 2131427501, object : TerminalItemBinder() {
                // Fills one row from its record: the source badge, the checkbox state and the
                // serial number. It then attaches listeners.
                override fun onItemClick(data: TransferDataBean.RecordsBean, itemView: View, position: Int) {
                    val tvSn = itemView.findViewById<TextView>(2131231622)!!
                    val tvRemark = itemView.findViewById<TextView>(2131231605)!!
                    val cbStatus = itemView.findViewById<CheckBox>(2131230863)!!
                    // A known posSource gets a one-character badge with its own background. An
                    // unknown non-empty source shows the badge with empty text, and an empty
                    // source hides it.
                    if (!TextUtils.isEmpty(data.posSource)) {
                        tvRemark.visibility = View.VISIBLE
                        tvRemark.text = when (data.posSource) {
                            "OFFLINE" -> {
                                tvRemark.setBackgroundResource(2131165320)
                                "划"
                            }
                            "PURCHASE" -> {
                                tvRemark.setBackgroundResource(2131165328)
                                "采"
                            }
                            "EXCHANGE" -> {
                                tvRemark.setBackgroundResource(2131165325)
                                "兑"
                            }
                            else -> {
                                ""
                            }
                        }
                    } else {
                        tvRemark.visibility = View.GONE
                    }


                    // The checkbox is set from isSelected on every bind, so a recycled row never
                    // keeps another record's state.
                    cbStatus.isChecked = data.isSelected
                    tvSn.text = "序列号: ${data.posSn}"


                    // All three listeners get the binder and the record and differ only in the
                    // action code: 0 for the serial text, 1 for the checkbox and 2 for the whole
                    // row.
                    tvSn.setOnClickListener(TerminalTransferClickListener(0, this, data))
                    cbStatus.setOnClickListener(TerminalTransferClickListener(1, this, data))
                    itemView.setOnClickListener(TerminalTransferClickListener(2, this, data))
                }
            })
        transferDataAdapter.showPlaceholder = false
        mBinding.listView.adapter = transferDataAdapter

        //设置RecyclerView不下拉刷新
        mBinding.listView.setRefreshEnable(false)
        //设置RecyclerView是否可以手动上拉加载更多
        mBinding.listView.setLoadMoreEnable(true)
        mBinding.listView.setLoadDataListener(object : LoadMoreRecyclerView.LoadDataListener {
            override fun onLoadMore() {
                // The page number goes up before the request. getPage therefore always names the
                // page being fetched, and showTransferSummary uses that to decide between clearing
                // and appending.
                mBinding.listView.setPage(mBinding.listView.getPage() + 1)
                loadRecords()
            }

            override fun onRefresh() {}
        })


        (parentFragment as TerminalTransferFragment).mBinding.textView3.setOnClickListener(ResetOkListener(0, this))
        (parentFragment as TerminalTransferFragment).mBinding.textView.setOnClickListener(
                ResetOkListener(1, this)
        )

        // Starts a refresh at once, so the first page is requested through the refresh listener
        // above.
        mBinding.refreshLayout.autoRefresh(0)
        mBinding.inputEdit.setOnEditorActionListener(TransferSelectorEditorActionListener(this))
    }

    /**
     * 重置与确认筛选的点击监听器
     */
    class ResetOkListener(private val action: Int, private val owner: TerminalTransferSelectorFragment) : View.OnClickListener {
        /**
         * Action 0 resets every filter to its first "全部" entry and refreshes. Action 1 closes the
         * drawer and refreshes with the current filters. For example, with types [全部, A, B] and B
         * checked, a reset leaves only 全部 checked and empties selectedFilter.
         */
        override fun onClick(v: View) {
            when (action) {
                DEFAULT_CODE -> {
                    if (owner.typeList.size > 0) {
                        owner.typeList.forEach {
                            it.checked = false
                        }
                        // Index 0 is always the "全部" entry, which showTransferCs puts at the front
                        // of the list.
                        owner.typeList[0].checked = true
                        owner.selectedFilter = ""
                        (owner.parentFragment as TerminalTransferFragment).queryTypeView.adapter!!.notifyDataSetChanged()
                    }
                    if (owner.flagList.size > 0) {
                        owner.flagList.forEach {
                            it.checked = false
                        }
                        owner.flagList[0].checked = true
                        (owner.parentFragment as TerminalTransferFragment).activitiesView.adapter!!.notifyDataSetChanged()
                    }
                    owner.mBinding.refreshLayout.autoRefresh(0)
                }
                1 -> {
                    (owner.parentFragment as TerminalTransferFragment).mBinding.apply {
                        // Closing the drawer before refreshing means the confirmed filters are the
                        // ones read by loadRecords.
                        drawerLayout.closeDrawer(linearLayout)
                    }
                    owner.mBinding.refreshLayout.autoRefresh(0)
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }
    }

    override fun showTransferMessage(msg: String?) {
        // Marks the list as failed and ends the refresh animation, so the user can pull to try
        // again.
        mBinding.listView.setError(true)
        mBinding.refreshLayout.finishRefresh(0)
    }

    /**
     * Rebuilds flagList with a leading "全部" entry whose key is empty, and checks that entry. With
     * it checked, loadRecords sends an empty activityFlag. `list` must not be null for the cast
     * and addAll to work.
     */
    override fun showTransferCsList(list: List<CSBean?>?) {

        flagList.clear()
        flagList.add(CSBean("", "全部"))
        flagList.addAll(list as List<CSBean>)
        var flag = flagList[0].key
        flagList[0].checked = true


        // dataMap holds List<Any>, so the flags are copied into a new list rather than stored as
        // flagList.
        val fl = arrayListOf<Any>()
        flagList.forEach { d ->
            fl.add(d)
        }


        allFlags.add(CSBean("", "全部"))
        allFlags.addAll(list)

        // Stored under the plain "activityFlag" key, separate from the per-type entries written by
        // showTransferCs.
        dataMap.put("activityFlag", fl)
        refreshFlagAdapter()
    }

    /**
     * A dict of "activity/flag" refreshes the flag list. Any other dict is taken to be the type
     * list.
     */
    override fun showTransferCs(dict: String?, beans: List<CSBean?>?) {
        if (dict == "activity/flag") {
            flagList.clear()
            flagList.add(CSBean("", "全部"))
            flagList.addAll(beans as List<CSBean>)

            val fl = arrayListOf<Any>()
            flagList.forEach { d ->
                fl.add(d)
            }

            // When no type is picked, the cache key comes from typeList[1], the first real type
            // after "全部". For example, with type key "X" the key is "XactivityFlag". This needs
            // typeList to hold at least one real type.
            if (TextUtils.isEmpty(selectedFilter)) {
                dataMap.put(typeList[1].key + "activityFlag", fl)
            } else {
                dataMap.put(selectedFilter + "activityFlag", fl)
            }

            refreshFlagAdapter()
        } else {
            // The grid adapter is rebuilt over typeList each time, three columns wide, on the
            // parent's queryTypeView.
            typeList.clear()
            typeList.add(CSBean("", "全部"))
            typeList.addAll(beans as List<CSBean>)

            typeList[0].checked = true

            (parentFragment as TerminalTransferFragment).queryTypeView.layoutManager = GridLayoutManager(context, 3)
            (parentFragment as TerminalTransferFragment).queryTypeView.adapter =
                CSAdapter(typeList, 2131427481, object : TypeItemBinder() {

                    // Each type cell shows its value. The click listener gets the cell position so
                    // it can tell which type was tapped.
                    override fun onItemClick(data: CSBean, itemView: View, position: Int) {
                        val tvFilter = itemView.findViewById<TextView>(2131231524)!!
                        tvFilter.text = data.value

                        itemView.setOnClickListener(TransferSelectorItemClickListener(this, data, position))
                    }
                })

            // Records are loaded again from the first page once the type list has arrived.
            mBinding.listView.setPage(1)
            mBinding.listView.setLoadMoreEnable(true)
            loadRecords()
        }
    }

    /**
     * Writes the total count, then merges the page into records. Page 1 replaces the list, and
     * later pages finish the load-more state before appending. productPosBean must not be null.
     */
    override fun showTransferSummary(productPosBean: TransferDataBean?) {
        mBinding.listView.setError(false)
        mBinding.confirmText.text = productPosBean!!.total.toString()
        if (productPosBean.records != null) {
            if (mBinding.listView.getPage() == 1) records.clear() else mBinding.listView.loadMoreComplete()
            records.addAll(productPosBean.records)
        } else {
            // A page with no records still ends the load-more state. On page 1 it also empties the
            // list.
            if (mBinding.listView.getPage() == 1) records.clear()
            mBinding.listView.loadMoreComplete()
        }
        mBinding.listView.adapter!!.notifyDataSetChanged()


        // Selection counts are recomputed because page 1 may have dropped records that were
        // selected.
        updateSelectionSummary()

        if (mBinding.listView.getPage() == 1) {
            mBinding.listView.scrollToPosition(0)
        }
        // A page shorter than the page size counts as the last one. For example, with a page size
        // of 20 and 13 records returned, load-more stays off until the next refresh turns it back
        // on.
        if (productPosBean.records == null || productPosBean.records.isEmpty() || productPosBean.records.size < mBinding.listView.getPageSize()) {
            mBinding.listView.setLoadMoreEnable(false)
        }
    }

    override fun showPosTransferResult(posTraferBean: PosTransferBean?) {
        // count is parsed as an integer, so a count that is not a number throws
        // NumberFormatException. At zero, only a notice with the count is shown, and its buttons
        // take no further action.
        if (Integer.parseInt(posTraferBean!!.count) == 0) {
            val dialog = MaterialDialog(context!!)
            dialog.title(null, "温馨提示")
            dialog.message(null, "可划拨" + posTraferBean.count + "台")
            val cancelColor = context!!.resources.getColor(2131034286)
            val cancelText = SpannableString("取消")
            cancelText.setSpan(ForegroundColorSpan(cancelColor), 0, 2, 34)
            dialog.negativeButton(null, cancelText)
            val okColor = context!!.resources.getColor(2131034441)
            val okText = SpannableString("确认")
            okText.setSpan(ForegroundColorSpan(okColor), 0, 2, 34)
            dialog.positiveButton(null, okText, null)
            dialog.lifecycleOwner(activity)
            dialog.cornerRadius(2f)
            dialog.cancelable(false)
            dialog.show()
        } else {
            val dialog = MaterialDialog(context!!)
            dialog.title(null, "温馨提示")
            dialog.message(null, posTraferBean.message)
            val okColor = context!!.resources.getColor(2131034441)
            val okText = SpannableString("确认")
            okText.setSpan(ForegroundColorSpan(okColor), 0, 2, 34)
            // On confirm, the selected serials are joined with commas and passed to
            // TransferGroupFragment, which the parent starts for a result.
            dialog.positiveButton(null, okText) {
                val posSns = arrayListOf<String>()
                if (posSns.size > 0) {
                    posSns.clear()
                }
                for (bean in records) {
                    if (bean.isSelected) {
                        posSns.add(bean.posSn)
                    }
                }
                val builder = StringBuilder()
                for (posSn in posSns) {
                    builder.append(posSn + ",")
                }
                val bundle = Bundle()
                bundle.putString("selector", "selector")
                // The trailing comma is dropped: ["A", "B"] is built as "A,B," and becomes "A,B".
                // This needs at least one selected record.
                bundle.putString("posSn", builder.deleteCharAt(builder.length - 1).toString())
                val fragment = parentFragment as SupportFragment
                val groupFragment = TransferGroupFragment()
                groupFragment.arguments = bundle
                // Request code 10 is the one onFragmentResult answers with a refresh when it gets
                // RESULT_OK.
                fragment.startForResult(groupFragment, 10)
            }
            val cancelColor = context!!.resources.getColor(2131034286)
            val cancelText = SpannableString("取消")
            cancelText.setSpan(ForegroundColorSpan(cancelColor), 0, 2, 34)
            dialog.negativeButton(null, cancelText)
            dialog.lifecycleOwner(activity)
            dialog.cornerRadius(2f)
            dialog.cancelable(false)
            dialog.show()
        }
    }

    fun loadRecords() {
        // TreeMap keeps the parameters sorted by key.
        val params = TreeMap<String, String>()
        params["pageNum"] = mBinding.listView.getPage().toString()
        params["pageSize"] = mBinding.listView.getPageSize().toString()
        // The serial filter is sent only when the search box has text.
        if (!TextUtils.isEmpty(mBinding.inputEdit.text.toString())) {
            params["posSn"] = mBinding.inputEdit.text.toString()
        }
        // Without a parent fragment no request is made, because posType comes from it unless the
        // drawer holds a type; the drawer's checked activity flag goes as activityFlag.
        if (parentFragment != null) {
            params["posType"] = if (TextUtils.isEmpty(selectedFilter)) (parentFragment as TerminalTransferFragment).posType else selectedFilter
            // Sends the key of the first checked flag. If no flag is checked it sends an empty
            // string, the same as the "全部" entry.
            params["activityFlag"] = flagList.firstOrNull { it.checked }?.key ?: ""
            val helper = presenter!!
            val swipeLayout = mBinding.refreshLayout
            val recyclerView = mBinding.listView
            params["businessGroup"] = HomeFragment.currentTab
            // The subscription is registered on the presenter's view, and the callback gets the
            // list and the refresh layout so it can update them.
            val fragment = helper.view as BaseFragment<*, *>
            val observable = ApiClient.getApiService().getPosTransData(params)
            fragment.addSubscription(observable, TransferDataCallback(helper, recyclerView, swipeLayout))
        }
    }

    /**
     * Builds the flag adapter once, over flagList itself. After that, flagList is changed in place
     * and only a notify is needed. Without a parent fragment, nothing happens.
     */
    fun refreshFlagAdapter() {
        parentFragment ?: return

        if ((parentFragment as TerminalTransferFragment).activitiesView.adapter == null) {
            (parentFragment as TerminalTransferFragment).activitiesView.layoutManager = LinearLayoutManager(context)
            (parentFragment as TerminalTransferFragment).activitiesView.adapter =
                CSAdapter(flagList, 2131427481, object : FlagItemBinder() {

                    override fun onItemClick(data: CSBean, itemView: View, position: Int) {
                        // Skips binding once the fragment has no context or its activity is gone,
                        // since the cell needs resources and the parent's views.
                        if (context == null || activity == null || isDetached || activity?.isDestroyed == true) return
                        val tvFilter = itemView.findViewById<TextView>(2131231524)!!
                        // The "全部" entry, which has an empty key, wraps its text with a minimum of
                        // one third of the list width. Other entries take two thirds. Both
                        // subtract 16dp. For example, a width of 900 px at density 2 gives a
                        // minimum of 268 px, or a width of 568 px.
                        if (TextUtils.isEmpty(data.key)) {
                            tvFilter.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            tvFilter.minWidth = ((parentFragment as TerminalTransferFragment).activitiesView.width / 3 - 16 * Resources.getSystem().displayMetrics.density).toInt()
                        } else {
                            tvFilter.layoutParams.width = ((parentFragment as TerminalTransferFragment).activitiesView.width * 2 / 3 - 16 * Resources.getSystem().displayMetrics.density).toInt()
                        }
                        tvFilter.requestLayout()
                        tvFilter.text = data.value
                        // Checked and unchecked cells differ only in text color and background.
                        if (data.checked) {
                            tvFilter.setTextColor(resources.getColor(2131034428))
                            tvFilter.setBackgroundResource(2131165436)
                        } else {
                            tvFilter.setTextColor(resources.getColor(2131034284))
                            tvFilter.setBackgroundResource(2131165440)
                        }
                        itemView.setOnClickListener(TransferSelectorHeaderClickListener(this, data))
                    }
                })
        } else {
            (parentFragment as TerminalTransferFragment).activitiesView.adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Counts the selected records. The submit view is enabled and fully opaque only when at least
     * one is selected. The select-all box is checked only when every record is selected and the
     * list is not empty; for example, 3 of 3 selected shows "总计：3台" with the box checked.
     */
    fun updateSelectionSummary() {
        var amount = 0
        records.forEach {
            if (it.isSelected) {
                ++amount
            }
        }
        mBinding.hintText.isEnabled = amount > 0
        if (amount > 0) {
            mBinding.hintText.alpha = 1.0f
        } else {
            mBinding.hintText.alpha = 0.5f
        }

        mBinding.cancelText.text = "总计：${amount}台"
        mBinding.agreeCheck.isChecked = amount == records.size && amount > 0
    }

    override fun initView() {

    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Code 10 comes from the transfer-group screen. It refreshes only if the binding still
        // exists.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            if (isBindingInitialized()) {
                mBinding.refreshLayout.autoRefresh(0)
            }
        } else if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK && isBindingInitialized()) {
                // Code 200 carries the scanned code under "qrCode" into the search box. data must
                // not be null when the result is RESULT_OK.
                val code = data!!.getString("qrCode")
                mBinding.inputEdit.setText(code)
            }
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Refreshes each time the fragment becomes visible, but only after loadData has created
        // the presenter.
        if (presenter != null && isBindingInitialized()) {
            mBinding.refreshLayout.autoRefresh(0)
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            2131230843 -> {
                // Collects the selected serials. If none are selected it returns without a
                // request. List.toString gives "[A, B]", and trimming the brackets and removing
                // spaces gives "A,B".
                val posSns = arrayListOf<String>()
                records.forEach { item ->
                    if (item.isSelected) {
                        posSns.add(item.posSn)
                    }
                }
                if (posSns.size <= 0) return
                var business = posSns.toString()
                business = business.substring(1, business.length - 1).replace(" ", "")
                val params = TreeMap<String, String>()
                params["posSns"] = business
                val helper = presenter!!
                val dialog = DialogUtil.getLoadingDialog(fragmentManager)
                val fragment = helper.view as BaseFragment<*, *>
                val observable = ApiClient.getApiService().getTransferChoice(params)
                // The loading dialog is handed to the callback along with the presenter.
                fragment.addSubscription(observable, DialogTransferCallback(helper, dialog))
            }
            2131230861 -> {
                // Copies the select-all box state into every record, then updates the submit view
                // and the count text directly.
                if (mBinding.listView.adapter != null) {
                    records.forEach { r ->
                        r.isSelected = mBinding.agreeCheck.isChecked
                    }
                    mBinding.listView.adapter!!.notifyDataSetChanged()
                    mBinding.hintText.isEnabled = mBinding.agreeCheck.isChecked
                    mBinding.cancelText.text = "总计：${if (mBinding.agreeCheck.isChecked) records.size else 0}台"
                }
            }
            2131231069 -> {
                /* 申请相机权限，扫码结果以请求码 200 返回 */
                val fragment = parentFragment as SupportFragment
                // The scan result returns with code 200, which onFragmentResult handles.
                val request = PermissionRequest2(ActivityHolder.activity)
                request.permission("android.permission.CAMERA")
                request.request(BarCodePermissionCallback(null, fragment, 200))
            }
            2131231133 -> {
                // The type list is fetched only while it is empty, so opening the drawer again
                // does not query it again.
                if (typeList.size == 0) {
                    presenter!!.queryData("type", TreeMap<String, Any>(), DialogUtil.getLoadingDialog(fragmentManager))
                }
                (parentFragment as TerminalTransferFragment).mBinding.apply {
                    drawerLayout.openDrawer(linearLayout, true)
                }
            }
            2131231652 -> {
                RuleDialog().show(fragmentManager!!, "ruleDialog")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the search text, so a recreated view starts with no serial filter.
        mBinding.inputEdit.setText("")

        // The listener removes itself on its first call, so the app-bar padding animates only once
        // per view creation, from its current top padding down to 0 over 300 ms.
        mBinding.appBar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mBinding.appBar.viewTreeObserver.removeOnGlobalLayoutListener(this)

                animator = ValueAnimator.ofInt(mBinding.appBar.paddingTop, 0)
                animator!!.addUpdateListener(TransferSelectorAnimationListener(this@TerminalTransferSelectorFragment))
                animator!!.interpolator = DecelerateInterpolator()
                animator!!.duration = 300
                animator!!.start()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The animator is cancelled and released only while it is still running; otherwise the
        // field is left as it is.
        if (animator != null && animator!!.isRunning) {
            animator?.cancel()
            animator?.removeAllUpdateListeners()
            animator = null
        }
    }
}
