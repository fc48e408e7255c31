/*
 * Handles the temporary-token response for online signing. When data arrives, it opens
 * CheckWebFragment at the sign URL with the token added, flags the page with isSginup, and passes
 * along the caller's params. When an error arrives, it shows a toast with any non-empty message.
 * showError and finish both dismiss the loading dialog.
 */
package app.sign.online

import android.os.Bundle
import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import com.fenvetix.haotk.model.resp.SignTokenBean
import com.fenvetix.haotk.ui.home.CheckWebFragment
import com.velrorio.base.dialog.LoadingDialog

class SignTokenCallback(private val baseUrl: String?, private val params: HashMap<String, String?>,
                        private val loadingDialog: LoadingDialog?) : ResponseSubscriber2<SignTokenBean>() {
    /**
     * An empty or null message skips the toast, but the dialog is still dismissed.
     */
    override fun showError(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.showToast(msg!!, ActivityHolder.activity!!)
        }
        loadingDialog!!.dismiss()
    }

    override fun finish() {
        loadingDialog!!.dismiss()
    }

    override fun handleData(bean: SignTokenBean) {
        bean as SignTokenBean
        val bundle = Bundle()
        bundle.putString("key_web_title", "在线签约")
        // Plain concatenation: baseUrl "x/sign?t=" and token "abc" give "x/sign?t=abc"; a null
        // baseUrl puts the text "null" at the front.
        bundle.putString("keyWebUrl", baseUrl + bean.temporaryToken)
        // The key is spelled "isSginup", and the web fragment must read it with exactly that
        // spelling.
        bundle.putBoolean("isSginup", true)
        bundle.putSerializable("data", params)
        // Opens from whichever fragment is current when the response arrives, not from the one
        // that started signing.
        CheckWebFragment.open(ActivityHolder.SessionHelper.getCurrentFragmentOrNull()!!, bundle)

    }
}
