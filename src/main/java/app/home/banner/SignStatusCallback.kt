/*
 * Handles a sign-status query for a home pager page. Errors are queued in the fragment's
 * pendingMessages instead of shown, and the loading dialog is dismissed in both handleData and
 * finish. INIT starts a sign-token request, UNDER_REVIEW and FAIL toast the tips, and any other
 * status counts as approved.
 */
package app.home.banner

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import app.config.ApiClient
import app.config.ApiService
import com.fenvetix.haotk.dailog.SignUpEntDialog
import com.fenvetix.haotk.model.resp.SignStatusBean
import com.fenvetix.haotk.ui.home.HomePagerFragment
import com.velrorio.base.dialog.DialogUtil
import com.velrorio.base.dialog.LoadingDialog

/**
 * 签约状态查询回调
 */
class SignStatusCallback(
    val homeFragment: HomePagerFragment,
    val loadingDialog: LoadingDialog?,
    val signDialog: SignUpEntDialog?,
    val label: String?
) :
    ResponseSubscriber2<SignStatusBean>() {
    override fun showError(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            // A message already queued is not added again, so repeated failures leave one entry.
            if (!homeFragment.pendingMessages.contains(msg)) {
                homeFragment.pendingMessages.add(msg!!)
            }
        }
    }

    override fun finish() {
        // A null loadingDialog makes this throw, so the caller must pass one.
        loadingDialog!!.dismiss()
    }


    override fun handleData(model: SignStatusBean) {
        loadingDialog!!.dismiss()
        when (model.signStatus) {
            "INIT" -> {
                signDialog?.dismiss()
                var dialog = DialogUtil.getLoadingDialog(
                    ActivityHolder.activity!!.supportFragmentManager
                )
                val subscriber = SignTokenSubscriber(this, dialog)
                val tokenUrl =
                    ApiService.environment.baseUrl + "temporary/token"
                // The token request is tied to whatever fragment is current, not to homeFragment.
                // SignTokenSubscriber gets this callback and the new loading dialog.
                ActivityHolder.getCurrentFragment()!!.apply {
                    this.addSubscription(
                        ApiClient.getApiService().getSignToken(tokenUrl), subscriber
                    )
                }
            }
            "UNDER_REVIEW" -> {
                if (!TextUtils.isEmpty(model.signTips)) {
                    ToastManager.showToast(model.signTips!!, ActivityHolder.activity!!)
                }
            }
            "FAIL" -> {
                if (!TextUtils.isEmpty(model.signTips)) {
                    ToastManager.showToast(model.signTips!!, ActivityHolder.activity!!)
                }
            }
            else -> {
                signDialog?.dismiss()
                ToastManager.showToast("审核成功", ActivityHolder.activity!!)
                homeFragment.startLocation()


            }
        }

    }
}
