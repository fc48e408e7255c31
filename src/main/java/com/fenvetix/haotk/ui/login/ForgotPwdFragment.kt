/*
 * Runs a password-reset screen in which the user enters a phone number, requests an SMS code
 * through a slider dialog, and then submits that code with a new password. Clicks on the two views
 * registered in loadData go to onClick, which branches on the clicked view's id. Both requests go
 * through addSubscription with a ResponseSubscriber2. In each, finish closes the loading dialog
 * and showError displays any non-empty message as a toast. The sliderDialog field lives across
 * clicks, so its listener is built once and then reused.
 */
package com.fenvetix.haotk.ui.login

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import app.config.ApiClient
import app.databinding.LoginFormBindingBase
import app.router.bridge.RouterRegistry
import com.google.gson.JsonObject
import com.fenvetix.haotk.R
import com.fenvetix.haotk.dailog.SliderDialog
import com.fenvetix.wtb.router.IAppRouter
import com.velrorio.base.BaseFragment
import com.velrorio.base.dialog.DialogUtil
import app.state.LevelState
import java.util.regex.Pattern

class ForgotPwdFragment : BaseFragment<LoginFormBindingBase, LevelState>() {
    /**
     * Created on the first valid code request and kept for reuse. Its listener reads the binding
     * when it fires, not when it was built.
     */
    var sliderDialog: SliderDialog? = null
    override fun getBindingVariableId(): Int = 12

    override fun getLayoutId(): Int = 2131427425

    override fun initView() {
        setToolbarTitle("找回密码")
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        // The non-null assertion throws if a null view arrives. Ids other than the two below match
        // no branch and do nothing.
        when (v!!.id) {
            mBinding.countdownText.id -> {
                val phone = mBinding.accountInput.text.toString().trim()
                var result = false
                // The pattern itself also requires exactly 11 characters: a 1, a digit from 3 to
                // 9, one more digit and then 8 digits. For example, "13812345678" matches, while
                // "12812345678" fails on its second digit.
                if (phone.length == 11) {
                    val p =
                        Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$")
                    val m = p.matcher(phone)
                    result = m.matches()
                }
                if (!result) {
                    ToastManager.showToast("请输入正确的手机号", ActivityHolder.activity!!)
                    return
                }
                // Ignores the click while the countdown is running, so no new slider or SMS
                // request starts during the cooldown.
                if (mBinding.countdownText.running) return
                if (sliderDialog == null) {
                    sliderDialog = SliderDialog()
                    sliderDialog!!.progressListener = object :
                        SliderDialog.SliderProgressListener {
                        // Re-reads the phone field when this callback fires. If the user edits the
                        // number after the slider opened, the edited, unvalidated value is sent.
                        override fun onProgress() {
                            sliderDialog!!.dismiss()
                            val dialog = DialogUtil.getLoadingDialog(fragmentManager)
                            val body = JsonObject()
                            body.addProperty("appCode", "HAOTK")
                            body.addProperty(
                                "phoneNo",
                                mBinding.accountInput.text.toString().trim()
                            )
                            body.addProperty("slideCode", "")
                            body.addProperty("type", "FORGET")
                            addSubscription(
                                ApiClient.getApiService().sendForgetSms(
                                    body
                                ), object : ResponseSubscriber2<Unit>() {
                                    override fun handleData(model: Unit) {
                                        ToastManager.showToast(
                                            "短信发送成功",
                                            ActivityHolder.activity!!
                                        )
                                        // The countdown starts only on a successful response.
                                        // After a failure, running stays false and the user can
                                        // request again.
                                        mBinding.countdownText.task.start()
                                    }

                                    override fun finish() {
                                        dialog.dismiss()
                                    }

                                    override fun showError(error: String?) {
                                        if (!TextUtils.isEmpty(error)) ToastManager.showToast(
                                            error!!,
                                            ActivityHolder.activity!!
                                        )
                                    }
                                })
                        }
                    }
                }
                // Removes the dialog if it is still attached from an earlier show, so the same
                // fragment instance is not added to the manager twice.
                if (sliderDialog != null && sliderDialog!!.isAdded) {
                    val fragmentTransaction = fragmentManager!!.beginTransaction()
                    fragmentTransaction.remove(sliderDialog!!)
                    fragmentTransaction.commit()
                }
                // The tag joins "FORGET&phone=" with the untrimmed input, for example
                // "FORGET&phone=13812345678".
                sliderDialog!!.show(fragmentManager!!, "FORGET&phone=" + mBinding.accountInput.text.toString())
            }
            // The checks run in order: phone format, non-empty code, both password lengths, then
            // equality. The first check that fails shows a toast and returns, and no request is
            // made.
            mBinding.submitButton.id -> {
                val p =
                    Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$")
                val phone = mBinding.accountInput.text.toString().trim()
                var result = false
                if (phone.length == 11) {
                    val m = p.matcher(phone)
                    result = m.matches()
                }
                if (!result) {
                    ToastManager.showToast("请输入正确的手机号", ActivityHolder.activity!!)
                    return
                }
                if (TextUtils.isEmpty(mBinding.phoneInput.text)) {
                    ToastManager.showToast("请输入验证码", ActivityHolder.activity!!)
                    return
                }
                // The length is measured before trimming, so trailing spaces count toward the 8
                // characters.
                if (mBinding.passwordInput.text.toString().length < 8) {
                    ToastManager.showToast("请输入不少于8位密码", ActivityHolder.activity!!)
                    return
                }
                if (mBinding.confirmPasswordInput.text.toString().length < 8) {
                    ToastManager.showToast("请输入不少于8位密码", ActivityHolder.activity!!)
                    return
                }
                // The comparison uses trimmed text, but the untrimmed password is sent. For
                // example, "pass1234 " and "pass1234" are treated as equal, and "pass1234 " with
                // its trailing space goes into the body.
                if (mBinding.passwordInput.text.toString().trim() != mBinding.confirmPasswordInput.text.toString().trim()) {
                    ToastManager.showToast("两次密码不一致", ActivityHolder.activity!!)
                    return
                }
                val uploadDialog = DialogUtil.getLoadingDialog(fragmentManager)
                val body = JsonObject()
                body.addProperty(
                    "phoneNo",
                    mBinding.accountInput.text.toString().trim()
                )
                // The code is sent exactly as typed, without trimming.
                body.addProperty("checkCode", mBinding.phoneInput.text.toString())
                body.addProperty("password", mBinding.passwordInput.text.toString())
                body.addProperty("appCode", "HAOTK")
                addSubscription(
                    ApiClient.getApiService().resetPassword(
                        body
                    ), object : ResponseSubscriber2<Unit>() {
                        override fun handleData(model: Unit) {
                            ToastManager.showToast("密码修改成功", ActivityHolder.activity!!)
                            // When hosted by WelcomeActivity, the router replaces this fragment.
                            // In any other activity it navigates back instead.
                            if (activity is WelcomeActivity)
                                (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).replaceFragment(
                                    this@ForgotPwdFragment
                                ) else (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).goBack()
                        }

                        override fun finish() {
                            uploadDialog.dismiss()
                        }

                        override fun showError(error: String?) {
                            if (!TextUtils.isEmpty(error)) ToastManager.showToast(
                                error!!,
                                ActivityHolder.activity!!
                            )
                        }
                    })
            }
        }
    }

    override fun loadData() {
        // Registers this fragment as the click listener for the only two views that onClick
        // handles.
        mBinding.countdownText.setOnClickListener(this)
        mBinding.submitButton.setOnClickListener(this)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The non-null assertion on arguments throws if the fragment was created without a bundle.
        // The phone field is prefilled only when "keyphone" holds a non-empty value.
        if (!TextUtils.isEmpty(arguments!!.getString("keyphone", "")))
            mBinding.accountInput.setText(arguments!!.getString("keyphone", ""))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
