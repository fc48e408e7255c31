/*
 * Handles the agent sign-status response for the home screen. Error messages become a toast, and
 * the returned sign status decides which dialog HomeFragment shows, if any.
 */
package app.home.banner

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import com.fenvetix.haotk.model.resp.AgentSignStatusBean
import com.fenvetix.haotk.ui.home.HomeFragment

class AgentSignCallback(val homeFragment: HomeFragment) :
    ResponseSubscriber2<AgentSignStatusBean>() {
    override fun showError(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            if (!TextUtils.isEmpty(msg)) {
                ToastManager.showToast(msg!!, ActivityHolder.activity!!)
            }
        }
    }

    override fun handleData(model: AgentSignStatusBean) {
        // "UNDER_REVIEW" shows a one-button notice, and "CLOSE" and "SUCCESS" show nothing. Any
        // other status, null included, shows a two-button dialog whose confirm action is
        // SignUrlInvoker. A missing signTips becomes empty text.
        if ("UNDER_REVIEW" == model.signStatus) {
            homeFragment.showConfirmDialog("提示", model.signTips ?: "", "确定", null)
        } else if (model.signStatus != "CLOSE" && model.signStatus != "SUCCESS") {
            homeFragment.buildDialog(
                "提示", model.signTips ?: "", "确定", "取消",
                SignUrlInvoker(model, homeFragment), null
            )
        }
    }

    override fun finish() {
    }

}
