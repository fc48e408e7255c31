/*
 * Runs the interval-transfer tab, where the user gives a start and an end terminal serial number,
 * typed or filled in by a camera scan, and submits the range to the transfer-interval API. The
 * reply arrives in showPosTransfer, which shows a dialog. Confirming it opens
 * TransferGroupFragment with the range. Child screens are started through the parent
 * TerminalTransferFragment, so their results come back here only because the parent forwards
 * request codes 11, 201 and 202 to this tab. loadData must run first: it creates the presenter and
 * registers the listeners that onSupportVisible and onClick rely on.
 */
package com.fenvetix.haotk.ui.home.terminal

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewTreeObserver
import app.async.ActivityHolder
import app.async.ToastManager
import app.config.ApiClient
import app.databinding.PhoneInputBinding
import app.permission.PermissionRequest2
import app.presenter.PosTransferSubscriber
import app.presenter.TransferSubmitPresenter
import app.state.DialogState
import app.view.PosTransferView
import app.web.handler.BarCodePermissionCallback
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.PosTransferBean
import com.fenvetix.haotk.model.resp.TransferDataBean
import com.velrorio.base.BaseFragment
import com.velrorio.base.customview.ClearEditText2
import com.velrorio.base.dialog.DialogUtil
import java.util.TreeMap
import me.yokeyword.fragmentation.SupportFragment

/**
 * 区间划拨
 */
class TerminalTransferAreaFragment : BaseFragment<PhoneInputBinding,DialogState>(), PosTransferView,
    ClearEditText2.HasTextListener {

    /**
     * Stays null until loadData builds it. While it is null, onSupportVisible skips its refresh.
     */
    private var presenter: TransferSubmitPresenter? = null

    /**
     * Both input fields report here, and hasText refers only to the field that changed, so both
     * fields are checked again. Example: start filled and end empty gives alpha 0.5. Only the look
     * changes; onClick still validates the fields itself.
     */
    override fun onHasTextChanged(hasText: Boolean) {
        //如果二个输入框有值 就可以提交数据
        if (hasText) {
            if (mBinding.smsInput.text?.isNotEmpty() == true && mBinding.phoneInput.text?.isNotEmpty() == true) {
                mBinding.sendCodeText.alpha = 1f
            } else {
                mBinding.sendCodeText.alpha = 0.5f
            }
        } else mBinding.sendCodeText.alpha = 0.5f
    }

    override fun showTransferDetail(posBillUpdateBean: TransferDataBean?) {
        // Shows the response's total in hintText and assumes the bean is non-null.
        mBinding.hintText.text = posBillUpdateBean!!.total.toString()
    }


    override fun getBindingVariableId(): Int  = 35

    /**
     * Code 11 arrives after TransferGroupFragment finishes and asks for the total again. Codes 201
     * and 202 come from the scans started in onClick and copy the "qrCode" extra into the start or
     * end field. isBindingInitialized keeps a result that arrives without a view from touching the
     * binding.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        //处理组划拨 区间划拨 刷新页面或者查询数据
        if (requestCode == 11 && resultCode == RESULT_OK) {
            if (isBindingInitialized()) {
                val hashMap =
                    TreeMap<String, String>()
                // Only one row is requested; this tab only needs the total.
                hashMap["page"] = "1"
                hashMap["size"] = "1"
                // A fragment with no parent stops here. Otherwise the cast assumes the parent is
                // TerminalTransferFragment, whose posType picks the terminal type.
                if (parentFragment == null) return
                val typeFragment = parentFragment as TerminalTransferFragment
                hashMap["posType"] = typeFragment.posType
                presenter!!.requestTransfer(hashMap)
            }
        } else if (requestCode == 201 && resultCode == RESULT_OK) {
            if (isBindingInitialized()) {
                mBinding.smsInput.setText(data!!.getString("qrCode"))
            }
        } else if (requestCode == 202 && resultCode == RESULT_OK) {
            if (isBindingInitialized()) {
                mBinding.phoneInput.setText(data!!.getString("qrCode"))
            }
        }
    }


    /**
     * Refreshes the total each time the tab becomes visible again, but only after loadData has
     * created the presenter.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        if (presenter != null && isBindingInitialized()) {
            val hashMap =
                TreeMap<String, String>()
            hashMap["page"] = "1"
            hashMap["size"] = "1"
            if (parentFragment == null) return
            val typeFragment = parentFragment as TerminalTransferFragment
            hashMap["posType"] = typeFragment.posType
            presenter!!.requestTransfer(hashMap)
        }
    }

    /**
     * A count of 0 gives a dialog saying 0 terminals can be moved, and both of its buttons only
     * close it. Any other count shows the server message, and confirming moves on to grouping.
     * cancelable(false) makes the user pick a button.
     */
    override fun showPosTransfer(posTraferBean: PosTransferBean?) {
        if (posTraferBean!!.count.toInt() == 0) {
            val mAlertDialog = MaterialDialog(context!!)
            mAlertDialog.title(null, "提示")
            mAlertDialog.message(null, "可划拨" + posTraferBean.count + "台")
            val textColorSecondary = kotlin.run {
                context!!.resources.getColor(2131034286)
            }
            val text = SpannableString("取消")
            // The range 0 to 2 covers both characters of the two-character label.
            text.setSpan(ForegroundColorSpan(textColorSecondary), 0, 2, 34)

            mAlertDialog.negativeButton(null, text)


            val textColorTheme = kotlin.run {
                context!!.resources.getColor(2131034441)
            }
            val text1 = SpannableString("确认")
            text1.setSpan(ForegroundColorSpan(textColorTheme), 0, 2, 34)

            mAlertDialog.positiveButton(null, text1, null)
            // Ties the dialog to the activity's lifecycle so it does not outlive it.
            mAlertDialog.lifecycleOwner(activity)
            mAlertDialog.cornerRadius(2f)
            mAlertDialog.cancelable(false)
            mAlertDialog.show()
        } else {
            val mAlertDialog = MaterialDialog(context!!)
            mAlertDialog.title(null, "提示")
            mAlertDialog.message(null, posTraferBean.message)

            val textColorSecondary = kotlin.run {
                context!!.resources.getColor(2131034286)
            }
            val text = SpannableString("取消")
            text.setSpan(ForegroundColorSpan(textColorSecondary), 0, 2, 34)
            mAlertDialog.negativeButton(null, text)

            val textColorTheme = kotlin.run {
                context!!.resources.getColor(2131034441)
            }
            val text1 = SpannableString("确认")
            text1.setSpan(ForegroundColorSpan(textColorTheme), 0, 2, 34)

            // The field texts are read when the user confirms, not when the request was sent, so
            // any edits made since submitting are what get passed on. The parent starts the screen
            // with code 11, so the result returns to the parent and is forwarded back here.
            mAlertDialog.positiveButton(null, text1) {
                val bundle = Bundle()
                bundle.putString("selector", "area")
                bundle.putString("snStart", mBinding.smsInput.text.toString())
                bundle.putString("snEnd", mBinding.phoneInput.text.toString())
                val startForResult = parentFragment as SupportFragment
                val gpFragment = TransferGroupFragment()
                gpFragment.arguments = bundle
                startForResult.startForResult(gpFragment, 11)
            }
            mAlertDialog.lifecycleOwner(activity)
            mAlertDialog.cornerRadius(2f)
            mAlertDialog.cancelable(false)
            mAlertDialog.show()
        }
    }

    /**
     * Creates the presenter, sends the first total query and registers all listeners. If there is
     * no parent, the method returns early, so the presenter and listeners are never set up.
     */
    override fun loadData() {
        val hashMap =
            TreeMap<String, String>()
        hashMap["page"] = "1"
        hashMap["size"] = "1"
        if (parentFragment == null) return
        val typeFragment = parentFragment as TerminalTransferFragment
        hashMap["posType"] = typeFragment.posType
        presenter = TransferSubmitPresenter(this)
        presenter!!.requestTransfer(hashMap)
        // This fragment is the click listener for all three views, and onClick tells them apart by
        // view id. The two clear icons start barcode scans.
        mBinding.sendCodeText.setOnClickListener(this)
        mBinding.smsInput.setHasTextListener(this)
        mBinding.phoneInput.setHasTextListener(this)
        mBinding.clearSmsIcon.setOnClickListener(this)
        mBinding.clearPhoneIcon.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return 2131427458
    }

    override fun initView() {

    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View?) {
        when (v!!.id) {
            mBinding.sendCodeText.id -> {
                // The start field must be non-empty before the end field is checked. Each failure
                // shows one toast and stops.
                val sn = mBinding.smsInput.text.toString()
                if (TextUtils.isEmpty(sn)) {
                    val tip = "请输入划拨终端起始序列号ID"
                    if (!TextUtils.isEmpty(tip)) {
                        ToastManager.showToast(tip, ActivityHolder.activity!!)
                    }
                    return
                }

                val phone = mBinding.phoneInput.text.toString()
                if (TextUtils.isEmpty(phone)) {
                    val tip = "请输入划拨终端终止序列号ID"
                    if (!TextUtils.isEmpty(tip)) {
                        ToastManager.showToast(tip, ActivityHolder.activity!!)
                    }
                    return
                }

                val hashMap =
                    TreeMap<String, String>()
                // Both fields already passed the empty checks above, so snStart and snEnd are
                // always added.
                if (!TextUtils.isEmpty(mBinding.smsInput.text.toString())) hashMap["snStart"] =
                    mBinding.smsInput.text.toString()
                if (!TextUtils.isEmpty(mBinding.phoneInput.text.toString())) hashMap["snEnd"] =
                    mBinding.phoneInput.text.toString()
                // The request goes straight to ApiClient rather than through a presenter method.
                // PosTransferSubscriber receives the presenter and the loading dialog, and the
                // subscription is registered on the presenter's view fragment.
                val presenter = this.presenter!!
                val loadingDialog = DialogUtil.getLoadingDialog(fragmentManager)
                val fragment = presenter.view as BaseFragment<*, *>
                val observable = ApiClient.getApiService().getTransferInterval(hashMap)
                fragment.addSubscription(observable, PosTransferSubscriber(presenter, loadingDialog))
            }
            mBinding.clearSmsIcon.id -> {
                // Asks for camera permission and passes the parent plus code 201 to the scan
                // callback. The parent forwards 201 to this tab, which puts the code in the start
                // field.
                val fragment = parentFragment as SupportFragment
                val request = PermissionRequest2(ActivityHolder.activity)
                request.addPermission(Manifest.permission.CAMERA)
                request.request(BarCodePermissionCallback(null, fragment, 201))
            }

            //获取权限
            mBinding.clearPhoneIcon.id -> {
                // Same as the start scan, but code 202 sends the scanned code to the end field.
                val fragment = parentFragment as SupportFragment
                val request = PermissionRequest2(ActivityHolder.activity)
                request.addPermission(Manifest.permission.CAMERA)
                request.request(BarCodePermissionCallback(null, fragment, 202))
            }

            //获取权限

        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Empties both inputs each time the view is created. The layout listener removes itself on the
     * first layout pass and resets the root padding just once.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.smsInput.setText("")
        mBinding.phoneInput.setText("")
         mBinding.rootLayout.viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    mBinding.rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    mBinding.rootLayout.setPadding(0, 0, 0, 0)
                }
            })
    }


}
