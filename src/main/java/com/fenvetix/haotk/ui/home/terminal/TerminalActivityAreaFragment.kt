/*
 * Lets the user give a start and end terminal serial number, typed or scanned, and steps them
 * through dialogs that check and then change the terminal activity for that range. loadData
 * creates the presenter, requests the total count and wires the clicks and text listeners. The
 * presenter then calls back into showTransferData, showPosActivity, showCanChange and
 * showCanChangeEmpty. Every request carries posType taken from the parent's businessGroup, so the
 * parent fragment must be a TerminalActivityFragment. Scan results come back through
 * onFragmentResult under request codes 301 and 302.
 */
package com.fenvetix.haotk.ui.home.terminal

import app.adapter.CanChangeAdapter
import app.config.ApiClient
import app.databinding.BaseDualInputBinding
import app.web.handler.BarCodePermissionCallback
import app.presenter.IndexedListSubscriber
import app.presenter.DialogActivityCallback
import app.presenter.TransferDataPresenter
import app.state.DialogState
import app.terminal.listener.ActivityItemBinder
import app.terminal.listener.ConfirmSubmitAction
import app.terminal.listener.DismissDialogAction
import app.view.CanChangeView
import app.async.ActivityHolder
import app.async.ToastManager
import app.permission.PermissionRequest2
import com.velrorio.base.dialog.DialogUtil

import android.Manifest
import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.internal.button.DialogActionButton
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.CanChangeBean
import com.fenvetix.haotk.model.resp.PosActivityBean
import com.fenvetix.haotk.model.resp.TransferDataBean
import com.velrorio.base.BaseFragment
import com.velrorio.base.customview.ClearEditText2

import java.util.TreeMap

import me.yokeyword.fragmentation.SupportFragment

/**
 * Acts as the CanChangeView that the presenter reports to, and as the text listener for both
 * inputs so the OK button's look follows whether both fields are filled.
 */
class TerminalActivityAreaFragment : BaseFragment<BaseDualInputBinding, DialogState>(), CanChangeView, ClearEditText2.HasTextListener {
    /**
     * Stays null until loadData gets past its parent check; onClick, onFragmentResult and the
     * dialog callbacks dereference it with !!, so they rely on loadData having created it first.
     */
    var presenter: TransferDataPresenter? = null

    override fun initView() {

    }

    /**
     * If there is no parent fragment this returns before the presenter exists and before any click
     * or text listener is attached, so the screen stays inert.
     */
    override fun loadData() {
        // With page 1 and size 1 the request asks for only one row; showTransferData reads only
        // the total from the reply.
        val map = TreeMap<String, String>()
        map["page"] = "1"
        map["size"] = "1"
        if (parentFragment == null) {
            return
        }
        // This cast throws if the fragment is hosted by any parent other than
        // TerminalActivityFragment.
        map["posType"] = (parentFragment as TerminalActivityFragment).businessGroup
        presenter = TransferDataPresenter(this)
        presenter!!.requestTransferData(map)
        mBinding.tvOk.setOnClickListener(this)
        mBinding.etStart.setHasTextListener(this)
        mBinding.etEnd.setHasTextListener(this)
        mBinding.secondIcon.setOnClickListener(this)
        mBinding.firstIcon.setOnClickListener(this)

    }

    override fun getBindingVariableId(): Int {
        return 35
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_terminal_activity_area
    }


    /**
     * Routes taps from the two scan icons and the OK button; v is dereferenced with !!, so a null
     * view would throw.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            // The first icon uses request code 302, which onFragmentResult writes into etEnd,
            // while the second icon uses 301, which fills etStart.
            mBinding.firstIcon.id -> {
                val fragment = parentFragment as SupportFragment
                // The permission request and its callback are built against the activity held by
                // ActivityHolder, with the parent SupportFragment passed to the callback together
                // with the request code.
                val request = PermissionRequest2(ActivityHolder.activity)
                request.addPermission(Manifest.permission.CAMERA)
                request.setListener(BarCodePermissionCallback(null, fragment, 302))
            }
            mBinding.secondIcon.id -> {
                val fragment = parentFragment as SupportFragment
                val request = PermissionRequest2(ActivityHolder.activity)
                request.addPermission(Manifest.permission.CAMERA)
                request.setListener(BarCodePermissionCallback(null, fragment, 301))
            }
            mBinding.tvOk.id -> {
                // Validation stops at the first empty field, so only one toast is shown even when
                // both fields are empty.
                if (TextUtils.isEmpty(mBinding.etStart.text.toString())) {
                    if (!TextUtils.isEmpty("请输入变更终端起始序列号ID")) {
                        ToastManager.showToast("请输入变更终端起始序列号ID", ActivityHolder.activity!!)
                    }
                    return
                }
                if (TextUtils.isEmpty(mBinding.etEnd.text.toString())) {
                    if (!TextUtils.isEmpty("请输入变更终端终止序列号ID")) {
                        ToastManager.showToast("请输入变更终端终止序列号ID", ActivityHolder.activity!!)
                    }
                    return
                }
                // TreeMap keeps the query keys in sorted order: posType, snStart, snEnd.
                val map = TreeMap<String, String>()
                if (!TextUtils.isEmpty(mBinding.etStart.text.toString())) {
                    map["snStart"] = mBinding.etStart.text.toString()
                }
                if (!TextUtils.isEmpty(mBinding.etEnd.text.toString())) {
                    map["snEnd"] = mBinding.etEnd.text.toString()
                }
                map["posType"] = (parentFragment as TerminalActivityFragment).businessGroup
                val transferDataPresenter = presenter!!
                // The loading dialog is passed to DialogActivityCallback together with the
                // presenter. The subscription is registered on the presenter's view, cast to
                // BaseFragment, so it is tied to this fragment.
                val loadingDialog = DialogUtil.getLoadingDialog(fragmentManager)
                val fragment = transferDataPresenter.view as BaseFragment<*, *>
                val observable = ApiClient.getApiService().getPosActivityInterval(map)
                fragment.addSubscription(observable, DialogActivityCallback(transferDataPresenter, loadingDialog))
            }
        }
    }

    /**
     * Only the total count from the page-1, size-1 request is shown.
     */
    override fun showTransferData(posBillUpdateBean: TransferDataBean) {
        mBinding.firstLabel.text = posBillUpdateBean.total.toString()
    }

    /**
     * An empty list means nothing can be changed, so a toast appears and no dialog is built.
     */
    override fun showCanChange(i: Int, list: List<CanChangeBean>) {
        if (list.isEmpty()) {
            if (!TextUtils.isEmpty("不允许变更成其它活动")) {
                ToastManager.showToast("不允许变更成其它活动", ActivityHolder.activity!!)
            }
            return
        }
        // The list view is inflated with a null parent because MaterialDialog's customView places
        // it itself.
        val v = layoutInflater.inflate(R.layout.dialog_can_change, null)
        val rv = v.findViewById<RecyclerView>(R.id.recycler_view)
        rv.layoutManager = LinearLayoutManager(context!!)
        val itemBinder = ActivityItemBinder<CanChangeBean>(list, rv)
        rv.adapter = CanChangeAdapter(list, R.layout.item_change_activity, itemBinder)
        MaterialDialog(context!!)
            .apply {

                // i is the number of terminals picked; with i = 3 the first title line reads
                // "您本次共选定3台".
                title(null,
                    "您本次共选定" + i + "台\n" +
                            "请选择终端活动变更")

                customView(null, v)

                val positive = SpannableString("确定")
                val positiveColor = resources.getColor(R.color.colorTextBlue)
                positive.setSpan(ForegroundColorSpan(positiveColor), 0, "确定".length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                // ConfirmSubmitAction gets this fragment and the same list the adapter shows.
                positiveButton(null, positive, ConfirmSubmitAction(this@TerminalActivityAreaFragment, list))

                // With auto-dismiss off, the dialog closes only when an action such as
                // DismissDialogAction closes it.
                noAutoDismiss()

                val negative :SpannableString = SpannableString("取消")
                val negativeColor = resources.getColor(2131034284)
                negative.setSpan(ForegroundColorSpan(negativeColor), 0, "取消".length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                negativeButton(null, negative, DismissDialogAction())

                // The corner radius is 2 dp turned into pixels with the system density: at density
                // 3.0 it is 6 px.
                cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
                show()
            }
    }

    /**
     * Shows a non-cancelable dialog with a 5-second countdown. Both buttons ignore taps until
     * countdown reaches 0 and then close the dialog; "查看详情" also switches the parent's pager
     * first.
     */
    override fun showCanChangeEmpty() {
        var countdown = 5
        // Both are lateinit so that the button lambdas can reach the dialog and the runnable can
        // post itself again.
        lateinit var dialog: MaterialDialog
        lateinit var runnable: Runnable
        dialog = MaterialDialog(context!!)
        dialog.title(null, "")
        dialog.message(null, "请在终端变更状态显示“成功”后绑定终端")

        val confirm = SpannableString("确定")
        confirm.setSpan(ForegroundColorSpan(context!!.resources.getColor(2131034284)), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        dialog.negativeButton(null, confirm) {
            if (countdown <= 0) {
                dialog.dismiss()
            }
        }

        val detail = SpannableString("查看详情")
        detail.setSpan(ForegroundColorSpan(context!!.resources.getColor(2131034284)), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        dialog.positiveButton(null, detail) {
            if (countdown <= 0) {
                val mTerminalActivityFragment = parentFragment as TerminalActivityFragment
                // Moves the parent's ViewPager to page index 2 before closing.
                mTerminalActivityFragment.mBinding.viewPager.setCurrentItem(2)
                dialog.dismiss()
            }
        }
        dialog.noAutoDismiss()
        dialog.lifecycleOwner(this.activity!!)
        dialog.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
        dialog.cancelable(false)
        dialog.show()

        // The title TextView is looked up after show() and its text replaced, so the countdown can
        // be redrawn on every tick.
        val titleView = dialog.view.titleLayout.findViewById<TextView>(R.id.md_text_title)
        val title = SpannableString("变更中(" + countdown + "s)")
        // The span covers indices 3 to 7, which in "变更中(5s)" is "(5s)". The count stays a single
        // digit from 5 down to 0, so the bracketed part keeps this length.
        title.setSpan(ForegroundColorSpan(this.resources.getColor(R.color.colorTextLight)), 3, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        titleView.text = title
        val button1 = dialog.view.buttonsLayout?.findViewById<DialogActionButton>(R.id.md_button_positive)
        val button2 = dialog.view.buttonsLayout?.findViewById<DialogActionButton>(R.id.md_button_negative)

        // Each tick lowers countdown by one and redraws the title. Starting from 5, it reschedules
        // itself every 1000 ms until it reaches 0, about five seconds after show().
        runnable = Runnable {
            countdown--
            val countdownTitle = SpannableString("变更中(" + countdown + "s)")
            countdownTitle.setSpan(ForegroundColorSpan(this.resources.getColor(R.color.colorTextLight)), 3, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            titleView.text = countdownTitle
            if (countdown > 0) { // 剩余时间大于0时，延迟1000ms继续倒计时
                titleView.postDelayed(runnable, 1000)

            } else if (countdown <= 0){
                // button1 is the positive "查看详情" button and button2 the negative "确定" button.
                button1?.let {
                    val text = SpannableString("查看详情")
                    text.setSpan(ForegroundColorSpan(context!!.resources.getColor(R.color.colorTextLight)), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    it.text = text
                }
                button2?.let {
                    val text = SpannableString("确定")
                    text.setSpan(ForegroundColorSpan(context!!.resources.getColor(R.color.colorTextLight)), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    it.text = text
                }

            }
        }
        titleView.postDelayed(runnable, 1000)
    }

    /**
     * Code 11 with RESULT_OK reloads the total. Codes 301 and 302 copy the "qrCode" string from
     * the result bundle into etStart or etEnd.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            val map = TreeMap<String, String>()
            map["page"] = "1"
            map["size"] = "1"
            if (parentFragment == null) {
                return
            }
            map["posType"] = (parentFragment as TerminalActivityFragment).businessGroup
            presenter!!.requestTransferData(map)
        } else if (requestCode == 301 && resultCode == Activity.RESULT_OK) {
            // The binding may not be set up when a result arrives, so the field is written only
            // when isBindingInitialized() is true.
            if (isBindingInitialized()) {
                mBinding.etStart.setText(data!!.getString("qrCode"))
            }
        } else if (requestCode == 302 && resultCode == Activity.RESULT_OK) {
            if (isBindingInitialized()) {
                mBinding.etEnd.setText(data!!.getString("qrCode"))
            }
        }
    }



    /**
     * When change is 0, the dialog only reports the count and its confirm button has no action.
     * Otherwise it shows both the changeable and unchangeable counts, and confirming requests the
     * can-change list.
     */
    override fun showPosActivity(posActivityBean: PosActivityBean) {
        if (posActivityBean.change == 0) {
            val alertDialog = MaterialDialog(context!!)
                .apply {
                    title(null, "提示")

                    message(null, "可变更" + posActivityBean.change + "台")

                    val cancel = SpannableString("取消")
                    cancel.setSpan(ForegroundColorSpan(this@TerminalActivityAreaFragment.context!!.resources.getColor(R.color.colorTextDark)), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    negativeButton(null, cancel)

                    val confirm = SpannableString("确认")
                    confirm.setSpan(ForegroundColorSpan(this@TerminalActivityAreaFragment.context!!.resources.getColor(R.color.colorTextBlue)), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    positiveButton(null, confirm, null)
                }
            alertDialog.lifecycleOwner(activity)
            alertDialog.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
            alertDialog.cancelable(false)
            alertDialog.show()
        } else {
            val alertDialog = MaterialDialog(context!!)
                .apply {
                    title(null, "提示")

                    message(null,
                        "可变更" + posActivityBean.change + "台"
                                + "\n"
                                + "不可变更" + posActivityBean.unChange + "台")


                    val cancel = SpannableString("取消")
                    cancel.setSpan(ForegroundColorSpan(this@TerminalActivityAreaFragment.context!!.resources.getColor(R.color.colorTextDark)), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    negativeButton(null, cancel)

                    val confirm = SpannableString("确认")
                    confirm.setSpan(ForegroundColorSpan(this@TerminalActivityAreaFragment.context!!.resources.getColor(R.color.colorTextBlue)), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    positiveButton(null, confirm) {
                        val map = TreeMap<String, String>()
                        map["posType"] = (parentFragment as TerminalActivityFragment).businessGroup
                        val transferDataPresenter = presenter!!
                        // The changeable count goes to IndexedListSubscriber along with the
                        // presenter and the loading dialog.
                        val change = posActivityBean.change
                        val loadingDialog = DialogUtil.getLoadingDialog(fragmentManager)
                        val fragment = transferDataPresenter.view as BaseFragment<*, *>
                        val observable = ApiClient.getApiService().getCanChangeList(map)
                        fragment.addSubscription(observable, IndexedListSubscriber(transferDataPresenter, change, loadingDialog))
                    }
                }
            alertDialog.lifecycleOwner(activity)
            alertDialog.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
            alertDialog.cancelable(false)
            alertDialog.show()
        }
    }

    /**
     * The OK button is fully opaque only while both fields hold text, and half transparent
     * otherwise. This changes only its look; onClick still checks the fields itself.
     */
    override fun onHasTextChanged(hasText: Boolean) {
        if (hasText) {
            if (!(mBinding.etStart.text == null || mBinding.etStart.text!!.isEmpty()) && !(mBinding.etEnd.text == null || mBinding.etEnd.text!!.isEmpty())) {
                mBinding.tvOk.alpha = 1f
            } else {
                mBinding.tvOk.alpha = 0.5f
            }

        } else {
            mBinding.tvOk.alpha = 0.5f
        }
    }

    /**
     * Reloads the total each time the fragment becomes visible again, but only once loadData has
     * created the presenter.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        if (presenter != null) {
            val map = TreeMap<String, String>()
            map["page"] = "1"
            map["size"] = "1"
            if (parentFragment == null) {
                return
            }
            map["posType"] = (parentFragment as TerminalActivityFragment).businessGroup
            presenter!!.requestTransferData(map)
        }
    }

    /**
     * Both inputs are cleared whenever the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.etStart.setText("")
        mBinding.etEnd.setText("")
        // After the first layout pass the listener removes itself, so llLayout's padding is reset
        // to zero exactly once per view.
        mBinding.llLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mBinding.llLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                mBinding.llLayout.setPadding(0, 0, 0, 0)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
