/*
 * Turns the token response into a sign-up web page: the token is appended to owner.label and the
 * page is opened from whichever fragment is current. Errors are queued into
 * owner.homeFragment.pendingMessages instead of being shown, and finish closes the loading dialog.
 */
package app.home.banner

import android.os.Bundle
import android.text.TextUtils
import app.async.ActivityHolder
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import com.fenvetix.haotk.model.resp.SignTokenBean
import com.velrorio.base.basic.WebFragment
import com.velrorio.base.dialog.LoadingDialog

/**
 * describe: 拿到临时 token 后打开签约网页
 */
class SignTokenSubscriber(
    private val owner: SignStatusCallback,
    private val dialog: LoadingDialog?
) : ResponseSubscriber2<Any>() {

    override fun showError(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            // Null or empty messages are dropped, and a message already queued is not added again,
            // so repeated failures leave one entry.
            if (!owner.homeFragment.pendingMessages.contains(msg)) {
                owner.homeFragment.pendingMessages.add(msg!!)
            }
        }
    }

    override fun finish() {
        dialog!!.dismiss()
    }

    override fun handleData(data: Any) {
        val entity = data as SignTokenBean
        val bundle = Bundle()
        bundle.putString("key_web_title", "")
        // No separator is inserted, so label must already end where the token belongs in the
        // address.
        bundle.putString("keyWebUrl", "${owner.label}${entity.temporaryToken}")
        bundle.putBoolean("isSginup", true)
        val fragment = ActivityHolder.getCurrentFragment()
        WebFragment.startWebFragment(fragment!!, bundle)
    }

}
