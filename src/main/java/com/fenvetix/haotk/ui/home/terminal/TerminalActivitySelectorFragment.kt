/*
 * Shows a paged, searchable list of terminal records with checkboxes, lets the user filter by
 * activity flag and search text, and starts an activity change for the selected serial numbers.
 * requestRecords builds sorted request parameters from the list's page counter, the search box,
 * the filters and the parent fragment's businessGroup, then subscribes through the presenter's
 * fragment. The TransferView overrides below render the results: pages of records, change-count
 * prompts, the list of changeable activities and a countdown dialog. Selection lives in each
 * record's isSelected flag, and updateSelection keeps the select-all box, the total and the
 * confirm view in step with it. loadData must run first, because it creates the presenter that
 * every request dereferences.
 */
package com.fenvetix.haotk.ui.home.terminal

import app.callback.ItemCallback
import app.web.handler.BarCodePermissionCallback
import app.async.ActivityHolder
import app.async.ToastManager
import app.adapter.CSAdapter
import app.adapter.CanChangeAdapter
import app.adapter.TransferDataAdapter
import app.config.ApiClient
import app.databinding.TerminalBindingBase
import app.presenter.ListSubscriber
import app.presenter.PagedListSubscriber
import app.presenter.PosActivityCallback
import app.presenter.RefreshListSubscriber2
import app.presenter.TransferDataRefreshCallback
import app.presenter.ViewHolderPresenter
import app.terminal.listener.ActivityConfirmListener
import app.terminal.listener.ActivitySelectorAnimationListener
import app.terminal.listener.ActivitySelectorEditorActionListener
import app.terminal.listener.DismissDialogAction
import app.terminal.listener.FilterItemBinder2
import app.terminal.listener.RoleItemBinder
import app.view.TransferView
import app.state.SearchState
import app.permission.PermissionRequest2
import unnamed.TransferRecordClickListener

import android.animation.ValueAnimator
import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.CheckBox
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.internal.button.DialogActionButton
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.fenvetix.haotk.model.resp.CSBean
import com.fenvetix.haotk.model.resp.CanChangeBean
import com.fenvetix.haotk.model.resp.PosActivityBean
import com.fenvetix.haotk.model.resp.TransferDataBean
import com.velrorio.base.BaseFragment
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView
import com.velrorio.base.customview.loadmorerecyclerview.manager.AnimRFLinearLayoutManager
import com.velrorio.base.dialog.DialogUtil
import com.velrorio.base.dialog.LoadingDialog

import me.yokeyword.fragmentation.SupportFragment

import java.util.ArrayList
import java.util.TreeMap

/**
 * Every cast of parentFragment to TerminalActivityFragment in this class uses as, so the fragment
 * throws if it is attached without a parent of that type.
 */
class TerminalActivitySelectorFragment : BaseFragment<TerminalBindingBase, SearchState>(), TransferView {

    /**
     * Gives the adapter's item binder a way back to the owning fragment through fragment. Being
     * inner, each instance holds that fragment, and so does any click listener it is passed to.
     */
    abstract inner class RecordBinder : ItemCallback<TransferDataBean.RecordsBean> {
        val fragment get() = this@TerminalActivitySelectorFragment
    }

    /**
     * Stays null until loadData; requestRecords and the click branches use !!, so they throw if
     * called earlier.
     */
    var presenter: ViewHolderPresenter? = null
    /**
     * Holds the padding animation started in onViewCreated so that onDestroy can cancel it while
     * it runs.
     */
    var animator: ValueAnimator? = null
    private val deletedMap = hashMapOf<Int, List<String>>()
    /**
     * Options for posType; the name-text reset handler treats entry 0 as the default and marks it
     * checked.
     */
    val typeList = ArrayList<CSBean>() // posType
    /**
     * Filled by showCsFor with a leading entry whose code is empty, so choosing index 0 means no
     * activityFlag filter.
     */
    val flagList = ArrayList<CSBean>() // activityFlag
    private val deletePosSn = mutableListOf<String>()
    /**
     * An empty value leaves activityFlag out of the request entirely.
     */
    var activityFlag = ""//活动类型
    var posType = ""
    /**
     * The adapter's backing list, changed in place and followed by notifyDataSetChanged; each
     * item's isSelected is the only record of selection.
     */
    val records = ArrayList<TransferDataBean.RecordsBean>()


    //请求终端列表
    fun requestRecords() {
        // TreeMap keeps the keys sorted. The page comes from the list's own counter, which a
        // refresh resets to 1 and load-more increments.
        val params: MutableMap<String, String> = TreeMap()
        params["pageNum"] = mBinding.recyclerViewt.page.toString()
        params["pageSize"] = mBinding.recyclerViewt.pageSize.toString()
        //搜索
        if (!TextUtils.isEmpty(mBinding.etSearch.text.toString())) {
            params["posSn"] = mBinding.etSearch.text.toString()
        }
        if (!TextUtils.isEmpty(activityFlag)) {
            params["activityFlag"] = activityFlag
        }

        if (!TextUtils.isEmpty(posType)) {
            params["posType"] = posType
        }

        // The parent's businessGroup is written to posType after the filter above, so it is the
        // value that is sent.
        val parentFragment = parentFragment as TerminalActivityFragment
        params["posType"] = parentFragment.businessGroup

        val presenter = this.presenter!!
        val swipeLayout = mBinding.refreshLayout
        val recyclerView = mBinding.recyclerViewt
        // The subscription is registered on the presenter's view fragment; the callback also gets
        // the list and refresh layout it may need to end the loading states.
        val fragment = presenter.view as BaseFragment<*, *>
        val observable = ApiClient.getApiService().getActivityList(params)
        fragment.addSubscription(observable, TransferDataRefreshCallback(presenter, recyclerView, swipeLayout))
    }


    override fun initView() {

    }

    /**
     * Order matters: click listeners, then the presenter, then the refresh and list wiring, then
     * autoRefresh for the first page, and last the activity options request.
     */
    override fun loadData() {
        mBinding.centerTitle.setOnClickListener(this)
        mBinding.etRegister.setOnClickListener(this)
        mBinding.llTop.setOnClickListener(this)
        mBinding.ivSearch.setOnClickListener(this)

        presenter = ViewHolderPresenter(this)

        val header = mBinding.header
        header.setColorSchemeColors(
            ContextCompat.getColor(header.context, 2131034396),
            ContextCompat.getColor(header.context, 2131034282)
        )
        // Paging is left to LoadMoreRecyclerView's own listener, while pull-to-refresh is left to
        // refreshLayout; each has the other half switched off.
        mBinding.refreshLayout.setEnableLoadMore(false)
        mBinding.refreshLayout.setOnRefreshListener {
            // Load-more is switched back on because showTransferRecord turns it off after a short
            // page.
            mBinding.recyclerViewt.page = 1
            mBinding.recyclerViewt.setLoadMoreEnable(true)
            requestRecords()
        }
        mBinding.recyclerViewt.layoutManager = AnimRFLinearLayoutManager(context)
        val adapter = TransferDataAdapter(records, 2131427501, object : RecordBinder() {

            // Writes the record's selection state and serial into the row and attaches
            // TransferRecordClickListener, with a different first argument, to the serial text,
            // the checkbox and the whole row. The checkbox is set from the record every time, so a
            // reused row never shows another record's state.
            override fun onItemClick(
                data: TransferDataBean.RecordsBean?,
                itemView: View?,
                position: Int
            ) {
                // itemView and data are dereferenced with !!, so a null from the adapter throws.
                val tvPosSn: TextView = itemView!!.findViewById(2131231622)
                val cb: CheckBox = itemView.findViewById(2131230863)
                cb.isChecked = data!!.isSelected
                tvPosSn.text = "序列号: ${data.posSn}"

                tvPosSn.setOnClickListener(TransferRecordClickListener(0, this, data))
                cb.setOnClickListener(TransferRecordClickListener(1, this, data))

                itemView.setOnClickListener(TransferRecordClickListener(2, this, data))

            }
        })
        adapter.showPlaceholder = false
        mBinding.recyclerViewt.adapter = adapter
        mBinding.recyclerViewt.setRefreshEnable(false)
        mBinding.recyclerViewt.setLoadMoreEnable(true)
        mBinding.recyclerViewt.setLoadDataListener(object : LoadMoreRecyclerView.LoadDataListener {
            override fun onLoadMore() {
                // The page is raised before the request; showTransferRecord then sees a page above
                // 1 and appends instead of replacing.
                mBinding.recyclerViewt.page = mBinding.recyclerViewt.page + 1
                requestRecords()
            }

            override fun onRefresh() {
            }
        })


        val parentFragment = parentFragment as TerminalActivityFragment
        // Resets both filters from the parent's name text: every option is unchecked, entry 0 is
        // checked, the filter string is cleared and the parent's list is redrawn. Either step is
        // skipped while its list is empty. A refresh follows in all cases.
        parentFragment.mBinding.nameText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                if (typeList.size > 0) {
                    typeList.forEach {
                        it.checked = false
                    }
                    typeList[0].checked = true
                    posType = ""
                    val parentFragment = this@TerminalActivitySelectorFragment.parentFragment as TerminalActivityFragment
                    parentFragment.mBinding.contentList.adapter!!.notifyDataSetChanged()
                }

                if (flagList.size > 0) {
                    flagList.forEach {
                        it.checked = false
                    }
                    flagList[0].checked = true
                    activityFlag = ""
                    val parentFragment1 = this@TerminalActivitySelectorFragment.parentFragment as TerminalActivityFragment
                    parentFragment1.activitiesView.adapter!!.notifyDataSetChanged()
                }

                // Starts a refresh through the listener set above, which reloads page 1 with the
                // current filters.
                mBinding.refreshLayout.autoRefresh(0)
            }
        })

        val parentFragment1 = this.parentFragment as TerminalActivityFragment
        // Closes the filter drawer and reloads page 1 with whatever filters are now set.
        parentFragment1.mBinding.subtitleText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val parentFragment = this@TerminalActivitySelectorFragment.parentFragment as TerminalActivityFragment
                parentFragment.mBinding.drawerLayout.closeDrawer(parentFragment.mBinding.tabContainer)
                mBinding.refreshLayout.autoRefresh(0)
            }

        })

        // The first page is loaded through the same refresh path as a pull-down.
        mBinding.refreshLayout.autoRefresh(0)

        mBinding.etSearch.setOnEditorActionListener(ActivitySelectorEditorActionListener(this))

        //请求活动类型
        val presenter = this.presenter!!
        val swipeLayout = mBinding.refreshLayout
        val fragment = presenter.view as BaseFragment<*, *>
        val observable = ApiClient.getApiService().getAllActivityOptions()
        fragment.addSubscription(observable, RefreshListSubscriber2(presenter, swipeLayout))

    }

    /**
     * Clears the search box, then waits for the app bar's first layout so its measured paddingTop
     * is known. The listener removes itself so the animation starts once, animating that padding
     * to 0 over 300 ms, with each value handed to ActivitySelectorAnimationListener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.etSearch.setText("")
        mBinding.appBar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mBinding.appBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // 顶部内边距收起动画
                animator = ValueAnimator.ofInt(mBinding.appBar.paddingTop, 0)
                animator!!.addUpdateListener(ActivitySelectorAnimationListener(this@TerminalActivitySelectorFragment))
                animator!!.interpolator = DecelerateInterpolator()
                animator!!.duration = 300L
                animator!!.start()
            }
        })
    }

    /**
     * Only a running animator is cancelled and released; its update listeners are removed so none
     * reaches the fragment afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (animator != null && animator!!.isRunning) {
            animator!!.cancel()
            animator!!.removeAllUpdateListeners()
            animator = null
        }
    }


    override fun getLayoutId(): Int {
        return 2131427455
    }

    override fun getBindingVariableId(): Int {
        return 38
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
    }

    /**
     * Dispatches on the clicked view's id; v is dereferenced with !!.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            2131230843 -> {
                val posList = mutableListOf<String>()
                if (posList.size > 0) {
                    posList.clear()
                }
                // Collects the serials of selected records and returns silently when none is
                // selected.
                records.forEach {
                    if (it.isSelected) {
                        posList.add(it.posSn)
                    }
                }
                if (posList.size <= 0) {
                    return
                }

                // Turns the list into a comma list: ["S1","S2"] prints as "[S1, S2]", the brackets
                // are cut to "S1, S2", and removing spaces gives "S1,S2".
                val posSns = posList.toString()
                var replace = posSns.substring(1, posSns.length - 1)
                replace = replace.replace(" ", "", false)
                val params = sortedMapOf(
                    "posSns" to replace
                )

                val parentFragment = parentFragment as TerminalActivityFragment
                params["posType"] = parentFragment.businessGroup
                val presenter = this.presenter!!
                // The loading dialog is handed to PosActivityCallback along with the presenter.
                val dialog: LoadingDialog = DialogUtil.getLoadingDialog(fragmentManager)
                val fragment = presenter.view as BaseFragment<*, *>
                val observable = ApiClient.getApiService().getPosActivityChoose(params)
                fragment.addSubscription(observable, PosActivityCallback(presenter, dialog))
            }

            2131231069 -> {
                //扫码
                val fragment = this.parentFragment as SupportFragment
                val request = PermissionRequest2(ActivityHolder.activity)
                request.permission("android.permission.CAMERA")
                request.request(BarCodePermissionCallback(null, fragment, 300))
            }

            2131231133 -> {
                // The activity options are requested again only while flagList is empty; the
                // drawer opens at once without waiting for them.
                if (flagList.isEmpty()) {
                    val presenter = this.presenter!!
                    val dialog: LoadingDialog = DialogUtil.getLoadingDialog(fragmentManager)
                    val fragment = presenter.view as BaseFragment<*, *>
                    val observable = ApiClient.getApiService().getAllActivityOptions()
                    fragment.addSubscription(observable, ListSubscriber(presenter, dialog))
                }
                val parentFragment = parentFragment as TerminalActivityFragment
                parentFragment.mBinding.drawerLayout.openDrawer(parentFragment.mBinding.tabContainer, true)
            }

            // Applies the select-all box's state to every record, so the total is either all
            // records or 0. Only the enabled state of centerTitle changes here; its alpha is set
            // by updateSelection.
            2131230861 -> {
                if (mBinding.recyclerViewt.adapter == null) {
                    return
                }

                records.forEach {
                    it.isSelected = mBinding.etRegister.isChecked
                }
                mBinding.recyclerViewt.adapter!!.notifyDataSetChanged()
                mBinding.centerTitle.isEnabled = mBinding.etRegister.isChecked
                val selectAll = mBinding.etRegister.isChecked
                mBinding.txtTotal.text = "总计：${if (selectAll) records.size else 0}台"
            }
        }
    }



    /**
     * Shows one of two prompts. With a change count of 0 it only reports that number and its
     * buttons carry no action. Otherwise its confirm button requests the list of activities the
     * selection can change to.
     */
    override fun showPosActivityRecord(posActivity: PosActivityBean) {
        if (posActivity.change == 0) {
            val dialog = MaterialDialog(context!!)
            dialog.title(text = "温馨提示")
            dialog.message(text = "可变更${posActivity.change}台")
            val cancelColor = context!!.resources.getColor(2131034286)
            val cancelText = SpannableString("取消")
            // Each label's color span ends at its length, here 2 for the two-character label.
            cancelText.setSpan(ForegroundColorSpan(cancelColor), 0, 2, 34)
            dialog.negativeButton(text = cancelText)
            val confirmColor = context!!.resources.getColor(2131034441)
            val confirmText = SpannableString("确认")
            confirmText.setSpan(ForegroundColorSpan(confirmColor), 0, 2, 34)
            dialog.positiveButton(null, confirmText, null)
            dialog.lifecycleOwner(activity)
            // The corner radius is 2 dp in pixels: with a density of 3.0 the radius is 6 px.
            dialog.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
            // Not cancelable, so only the buttons close it.
            dialog.cancelable(false)
            dialog.show()
        } else {
            val dialog = MaterialDialog(context!!)
            dialog.title(text = "温馨提示")
            dialog.message(text = "可变更${posActivity.change}台\n不可变更${posActivity.unChange}台")
            val confirmColor = context!!.resources.getColor(2131034441)
            val confirmText = SpannableString("确认")
            confirmText.setSpan(ForegroundColorSpan(confirmColor), 0, 2, 34)
            dialog.positiveButton(text = confirmText) { _: MaterialDialog ->
                val records = mutableListOf<String>()
                if (records.size > 0) {
                    records.clear()
                }
                var count = 0
                this@TerminalActivitySelectorFragment.records.forEach {
                    if (it.isSelected) {
                        count++
                        records.add(it.posSn)
                    }
                }

                // Each serial gets a trailing comma. With one selected serial S1 the builder holds
                // "S1,", which is trimmed to "S1" and sent as posSn.
                val posSns = StringBuilder()
                for (rcd in records) {
                    posSns.append("$rcd,")
                }
                val params = TreeMap<String, String>()
                if (count == 1) {
                    posSns.deleteCharAt(posSns.length - 1)
                    params["posSn"] = posSns.toString()
                }

                val parentFragment = parentFragment as TerminalActivityFragment
                params["posType"] = parentFragment.businessGroup

                val presenter = this.presenter!!
                // The change count from the first response is passed on to PagedListSubscriber
                // with the presenter and the loading dialog.
                val change = posActivity.change
                val loadingDialog: LoadingDialog = DialogUtil.getLoadingDialog(fragmentManager)
                val fragment = presenter.view as BaseFragment<*, *>
                val observable = ApiClient.getApiService().getCanChangeList(params)
                fragment.addSubscription(observable, PagedListSubscriber(presenter, change, loadingDialog))
            }
            val cancelColor = context!!.resources.getColor(2131034286)
            val cancelText = SpannableString("取消")
            cancelText.setSpan(ForegroundColorSpan(cancelColor), 0, 2, 34)
            dialog.negativeButton(text = cancelText)
            dialog.lifecycleOwner(activity)
            dialog.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
            dialog.cancelable(false)
            dialog.show()
        }
    }

    /**
     * Rebuilds flagList with a leading "all" entry whose code is empty, then installs a new
     * adapter and layout manager on the parent's activity list each time it is called.
     */
    override fun showCsFor(dict: String, items: MutableList<CSBean>) {
        flagList.clear()
        flagList.add(CSBean("", "全部"))
        flagList.addAll(items)
        //更新标签

        val parentFragment = parentFragment as TerminalActivityFragment
        parentFragment.activitiesView.layoutManager = LinearLayoutManager(context)
        val parentFragment1 = this.parentFragment as TerminalActivityFragment
        parentFragment1.activitiesView.adapter = CSAdapter(flagList, 2131427481, FilterItemBinder2(this))

    }

    /**
     * Results are ignored unless RESULT_OK. Request 10 just reloads. Request 300 puts the scanned
     * qrCode into the search box before reloading, so the next request filters by that serial. The
     * binding check skips UI work when a result arrives before the view exists.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            if (isBindingInitialized()) {
                mBinding.refreshLayout.autoRefresh(0)
            }
            return
        }

        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            if (isBindingInitialized()) {
                // data is dereferenced with !!, so a RESULT_OK without extras throws.
                mBinding.etSearch.setText(data!!.getString("qrCode"))
                mBinding.refreshLayout.autoRefresh(0)
            }
            return
        }
    }


    /**
     * Page 1 replaces the list and later pages append and close the load-more state; a null record
     * list still clears page 1. Selection is then recomputed, page 1 scrolls to the top, and a
     * page shorter than pageSize turns load-more off. With pageSize 10, a page of 7 records ends
     * paging until the next refresh.
     */
    override fun showTransferRecord(productPosBean: TransferDataBean) {
        // Clears any error state left by showTransferError.
        mBinding.recyclerViewt.setError(false)
        mBinding.tvLocation.setmNumText(productPosBean.total.toString())
        productPosBean.records?.let {
            if (mBinding.recyclerViewt.page == 1) {
                records.clear()
            } else {
                mBinding.recyclerViewt.loadMoreComplete()
            }
            records.addAll(it)
        } ?: run {
            if (mBinding.recyclerViewt.page == 1) {
                records.clear()
            }

            mBinding.recyclerViewt.loadMoreComplete()
        }
        mBinding.recyclerViewt.adapter!!.notifyDataSetChanged()
        // If new records arrive unselected, the select-all box unchecks: 10 selected of 10, plus a
        // page of 10, gives 10 of 20.
        updateSelection()

        if (mBinding.recyclerViewt.page == 1) {
            mBinding.recyclerViewt.scrollToPosition(0)
        }

        //加载完全
        if (productPosBean.records == null || productPosBean.records.isEmpty() || productPosBean.records.size < mBinding.recyclerViewt.pageSize) {
            mBinding.recyclerViewt.setLoadMoreEnable(false)
        }
    }

    /**
     * An empty list only shows a toast. Otherwise the dialog holds a list of the changeable
     * activities, and the confirm button gets the same list through ActivityConfirmListener.
     */
    override fun showCanChangeList(count: Int, canList: List<CanChangeBean>) {
        if (canList.isEmpty()) {
            if (!TextUtils.isEmpty("不允许变更成其它活动")) {
                ToastManager.showToast(
                    "不允许变更成其它活动",
                    ActivityHolder.activity!!
                )
            }
            return
        }
        val dialogView = layoutInflater.inflate(2131427388, null)
        val funcList = dialogView.findViewById<RecyclerView>(2131231284)
        funcList.layoutManager = LinearLayoutManager(context!!)
        funcList.adapter = CanChangeAdapter(canList, 2131427477, RoleItemBinder(canList, funcList))
        val dialog = MaterialDialog(context!!)
        dialog.title(text = "您本次共选定$count" + "台\n请选择终端活动变更")
        dialog.customView(null, dialogView)
        val confirmColor = resources.getColor(2131034441)
        val confirmText = SpannableString("确定")
        confirmText.setSpan(ForegroundColorSpan(confirmColor), 0, 2, 34)
        //positive按钮在右侧
        dialog.positiveButton(null, confirmText, ActivityConfirmListener(this, canList))
        // Buttons no longer close the dialog on their own; closing is left to their listeners.
        dialog.noAutoDismiss()
        val cancelColor = resources.getColor(2131034284)
        val cancelText = SpannableString("取消")
        cancelText.setSpan(ForegroundColorSpan(cancelColor), 0, 2, 34)
        dialog.negativeButton(null, cancelText, DismissDialogAction())
        dialog.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
        dialog.show()
    }

    /**
     * Marks the list as failed and ends the refresh animation at once; the message itself is not
     * shown here.
     */
    override fun showTransferError(error: String?) {
        mBinding.recyclerViewt.setError(true)
        mBinding.refreshLayout.finishRefresh(0)
    }

    override fun onTransferStart() {
    }

    /**
     * Shows a dialog whose buttons ignore clicks until a 5-second countdown ends. Each tick
     * redraws the title. At 0 both labels are recolored, the first button just closes the dialog,
     * and the second switches the parent's pager to index 2 before closing it.
     */
    override fun onTransferCleared() {
        mBinding.refreshLayout.finishRefresh()
        // Declared before the button lambdas and assigned just before show, so those lambdas can
        // dismiss the dialog they belong to.
        var countDownDialog: MaterialDialog? = null
        // Shared by the button lambdas and the timer; clicks work only once it reaches 0.
        var delay = 5
        val dialog = MaterialDialog(context!!)
        dialog.title(text = "")
        dialog.message(text = "请在终端变更状态显示“成功”后绑定终端")
        val color1 = context!!.resources.getColor(2131034284)
        val confirmText = SpannableString("确定")
        confirmText.setSpan(ForegroundColorSpan(color1), 0, 2, 34)
        dialog.negativeButton(text = confirmText) {
            //倒计时结束后才能关闭
            if (delay <= 0) {
                countDownDialog!!.dismiss()
            }
        }
        val color2 = context!!.resources.getColor(2131034284)
        val detailText = SpannableString("查看详情")
        detailText.setSpan(ForegroundColorSpan(color2), 0, 4, 34)
        dialog.positiveButton(text = detailText) {
            //查看详情
            if (delay <= 0) {

                val parentFragment = parentFragment as TerminalActivityFragment
                parentFragment.mBinding.viewPager.currentItem = 2

                countDownDialog!!.dismiss()
            }
        }
        dialog.noAutoDismiss()
        dialog.lifecycleOwner(activity!!)
        dialog.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
        dialog.cancelable(false)
        countDownDialog = dialog
        dialog.show()
        val titleTv = dialog.view.titleLayout.findViewById<TextView>(2131231176)
        val titleText = SpannableString("变更中(${delay}s)")
        // The span from 3 to 7 covers the four characters "(5s)" that follow the three-character
        // prefix; this stays true while delay is one digit.
        titleText.setSpan(ForegroundColorSpan(resources.getColor(2131034192)), 3, 7, 34)
        titleTv.text = titleText
        val positiveButton = dialog.view.buttonsLayout?.findViewById<DialogActionButton>(2131231164)
        val negativeButton = dialog.view.buttonsLayout?.findViewById<DialogActionButton>(2131231162)
        // Counts down once a second: starting from 5, the fifth tick leaves delay at 0, shows 0s,
        // stops reposting and recolors whichever button labels were found.
        val timer = object : Runnable {
            override fun run() {
                delay--
                val countText = SpannableString("变更中(${delay}s)")
                countText.setSpan(ForegroundColorSpan(resources.getColor(2131034192)), 3, 7, 34)
                titleTv.text = countText
                if (delay > 0) {
                    titleTv.postDelayed(this, 1000L)
                } else {
                    if (positiveButton != null) {
                        val text = SpannableString("查看详情")
                        text.setSpan(ForegroundColorSpan(context!!.resources.getColor(2131034192)), 0, 4, 34)
                        positiveButton.text = text
                    }
                    if (negativeButton != null) {
                        val text = SpannableString("确定")
                        text.setSpan(ForegroundColorSpan(context!!.resources.getColor(2131034192)), 0, 2, 34)
                        negativeButton.text = text
                    }
                }
            }
        }
        // The first tick runs one second after the dialog appears, posted on the title view.
        titleTv.postDelayed(timer, 1000L)
    }

    /**
     * Enables centerTitle at full opacity when at least one record is selected, and at half
     * opacity otherwise. It shows the selected count and checks select-all only when every record
     * is selected and the list is not empty. Example: 3 of 3 checks it, 0 of 0 leaves it
     * unchecked.
     */
    fun updateSelection() {
        val isSelectorEnable = records.count { it.isSelected } > 0
        mBinding.centerTitle.isEnabled = isSelectorEnable
        if (isSelectorEnable) {
            mBinding.centerTitle.alpha = 1f
        } else {
            mBinding.centerTitle.alpha = 0.5f
        }

        val selectCount = records.count { it.isSelected }
        mBinding.txtTotal.text = "总计：${selectCount}台"
        mBinding.etRegister.isChecked = (selectCount == records.size) && selectCount > 0
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
