/*
 * Changes the user's password. onClick checks the three inputs in order: all must be non-empty,
 * the new and confirm entries must each have at least 8 characters, and the two must match. Only
 * then does it send them through changePassword with a JsonDialogSubscriber that holds a loading
 * dialog. On success, showResultPayload shows a non-cancelable prompt whose confirm button posts
 * AppRouterInitializer. loadData must run before a submit because it creates the presenter that
 * onClick dereferences.
 */
package com.fenvetix.haotk.ui.my_more

import android.content.res.Resources
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import app.async.ActivityHolder
import app.async.ToastManager
import app.config.ApiClient
import app.databinding.PasswordInputsBinding
import app.more.callback.AppRouterInitializer
import app.presenter.JsonDialogSubscriber
import app.presenter.ModelViewHolder
import app.state.MonthState
import app.view.PayloadView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.fenvetix.haotk.R
import com.velrorio.base.BaseFragment
import com.velrorio.base.dialog.DialogUtil
import com.velrorio.base.dialog.LoadingDialog
import java.util.TreeMap

class ChangePwdFragment : BaseFragment<PasswordInputsBinding, MonthState>(), PayloadView {

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun getLayoutId() = R.layout.fragment_change_pwd
    override fun getBindingVariableId() = 8
    private var presenter: ModelViewHolder? = null
    override fun initView() {
        setToolbarTitle("修改密码")
    }

    override fun loadData() {
        presenter = ModelViewHolder(this)
        mBinding.submitText.setOnClickListener(this)
    }

    override fun showResultPayload(jsonObject: Unit?) {
        val dialog = MaterialDialog(context!!)
        dialog.title(null, "提示")
        dialog.message(null, "修改密码成功,请重新登录")
        val cancelColor = context!!.resources.getColor(R.color.font_d6)
        val cancelText = SpannableString("取消")
        cancelText.setSpan(ForegroundColorSpan(cancelColor), 0, 2, 34)
        dialog.negativeButton(null, cancelText)
        val confirmColor = context!!.resources.getColor(R.color.font_46b)
        val confirmText = SpannableString("确认")
        confirmText.setSpan(ForegroundColorSpan(confirmColor), 0, 2, 34)
        dialog.positiveButton(null, confirmText) {
            // Posted on the button's view with a 500 ms delay, so it runs on the main thread after
            // the dialog has closed.
            mBinding.submitText.postDelayed(AppRouterInitializer, 500L)
        }
        dialog.lifecycleOwner(activity)
        dialog.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
        dialog.cancelable(false)
        dialog.show()
    }


    override fun onClick(v: View?) {
        if (v!!.id == R.id.submitText) {
            // The empty check comes first, so a blank field is reported before any length or match
            // error.
            if (TextUtils.isEmpty(mBinding.passwordInput.text.toString()) || TextUtils.isEmpty(mBinding.newPasswordInput.text.toString())
                    || TextUtils.isEmpty(mBinding.confirmPasswordInput.text.toString())
            ) {
                val message = "密码不能为空"
                if (!TextUtils.isEmpty(message)) {
                    ToastManager.showToast(message, ActivityHolder.activity!!)
                }
            } else if (mBinding.newPasswordInput.text.toString().length < 8 || mBinding.confirmPasswordInput.text.toString().length < 8) {
                val message = "请输入8至20位密码"
                if (!TextUtils.isEmpty(message)) {
                    ToastManager.showToast(message, ActivityHolder.activity!!)
                }
            } else {
                val newPw = mBinding.newPasswordInput.text.toString()
                val surePw = mBinding.confirmPasswordInput.text.toString()
                // Example: new "abcd1234" and confirm "abcd1235" both pass the length check but
                // differ, so a toast is shown and the request is skipped.
                if (!TextUtils.equals(newPw, surePw)) {
                    val message = "两次密码不一致"
                    if (!TextUtils.isEmpty(message)) {
                        ToastManager.showToast(message, ActivityHolder.activity!!)
                    }
                    return
                }
                // TreeMap keeps the keys sorted, so they are held as confirmPw, newPw, oldPw no
                // matter what order they are inserted in.
                val map: MutableMap<String, String> = TreeMap()
                map["oldPw"] = mBinding.passwordInput.text.toString()
                map["newPw"] = mBinding.newPasswordInput.text.toString()
                map["confirmPw"] = mBinding.confirmPasswordInput.text.toString()
                val currentPresenter = presenter!!
                // The loading dialog is handed to the subscriber, which is responsible for it
                // during the request.
                val loadingDialog: LoadingDialog = DialogUtil.getLoadingDialog(fragmentManager)
                // The presenter's view is this fragment; the cast exposes addSubscription to start
                // the request.
                val fragment = currentPresenter.view as BaseFragment<*, *>
                val observable = ApiClient.getApiService().changePassword(map)
                val subscriber = JsonDialogSubscriber(currentPresenter, loadingDialog)
                fragment.addSubscription(observable, subscriber)
            }
        }
    }
}
