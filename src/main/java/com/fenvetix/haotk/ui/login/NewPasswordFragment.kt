/*
 * Collects a new password twice, checks it, and sends it with the phone number and code from the
 * fragment arguments to the password-reset API. loadData makes the fragment the button's click
 * listener, so onClick runs the whole flow: validation, loading dialog, request, then navigation
 * on success. The request's subscriber closes the dialog in finish and reports failures by toast.
 * The arguments must carry "keyphone" and "smsId" before the button is pressed.
 */
package com.fenvetix.haotk.ui.login

import android.text.TextUtils
import android.view.View
import app.auth.refresh.ResponseSubscriber2
import app.async.ActivityHolder
import app.async.ToastManager
import app.config.ApiClient
import app.databinding.PasswordFormBinding
import app.state.TransferLogState
import app.router.bridge.RouterRegistry
import com.google.gson.JsonObject
import com.fenvetix.haotk.R
import com.fenvetix.wtb.router.IAppRouter
import com.velrorio.base.BaseFragment
import com.velrorio.base.dialog.DialogUtil

class NewPasswordFragment : BaseFragment<PasswordFormBinding, TransferLogState>() {


    override fun getLayoutId(): Int {
        return R.layout.fragment_password
    }

    override fun getBindingVariableId(): Int {
        return 24
    }

    override fun initView() {
        setToolbarTitle("设置新密码")
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        // Length is checked on the raw text, spaces included, while the match check below trims.
        // So "abcdefgh " and "abcdefgh" both pass (9 and 8 characters, equal after trimming), and
        // the untrimmed first field is the one sent.
        if (v!!.id == mBinding.pushButton.id) {
            if (mBinding.countText.text.toString().length < 8) {
                if (!TextUtils.isEmpty("请输入不少于8位密码")) ToastManager.showToast(
                    "请输入不少于8位密码",
                    ActivityHolder.activity!!
                )
                return
            }
            if (mBinding.snText.text.toString().length < 8) {
                if (!TextUtils.isEmpty("请输入不少于8位密码")) ToastManager.showToast(
                    "请输入不少于8位密码",
                    ActivityHolder.activity!!
                )
                return
            }
            if (mBinding.countText.text.toString().trim() != mBinding.snText.text.toString().trim()
            ) {
                if (!TextUtils.isEmpty("两次密码不一致")) ToastManager.showToast(
                    "两次密码不一致",
                    ActivityHolder.activity!!
                )
                return
            }
            // The dialog is shown before the request and closed only in the subscriber's finish
            // callback.
            val dlg = DialogUtil.getLoadingDialog(fragmentManager)
            val jsonObject = JsonObject()
            jsonObject.addProperty("phoneNo", arguments!!.getString("keyphone"))
            jsonObject.addProperty("checkCode", arguments!!.getString("smsId"))
            jsonObject.addProperty("password", mBinding.countText.text.toString())
            jsonObject.addProperty("appCode", "HAOTK")
            val uploadBackCardPhotoFormatObservable =
                ApiClient.getApiService().resetPassword(jsonObject)
            addSubscription(uploadBackCardPhotoFormatObservable, object :
                ResponseSubscriber2<Unit>() {
                override fun finish() {
                    dlg.dismiss()
                }

                override fun handleData(model: Unit) {
                    ToastManager.showToast("密码修改成功", ActivityHolder.activity!!)
                    // When the host is WelcomeActivity, the router replaces this fragment; from
                    // any other host it goes back one step instead.
                    if (activity is WelcomeActivity) {
                        val router =
                            RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
                        router.replaceFragment(this@NewPasswordFragment)
                    } else {
                        val router =
                            RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
                        router.goBack()
                    }
                }

                // An empty or null error message is dropped without a toast.
                override fun showError(msg: String?) {
                    if (!TextUtils.isEmpty(msg)) ToastManager.showToast(
                        msg!!,
                        ActivityHolder.activity!!
                    )
                }
            })
        }
    }

    override fun loadData() {

        mBinding.pushButton.setOnClickListener(this) //设置按钮的点击事件
    }

}
