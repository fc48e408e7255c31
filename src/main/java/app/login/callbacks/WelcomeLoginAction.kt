/*
 * Runs when the welcome dialog is confirmed: it dismisses the dialog, then routes based on whether
 * a stored access token exists. With a token it marks a cold start, logs the login analytics
 * event, opens MainActivity and finishes the welcome activity shortly after. Without a token it
 * replaces the welcome screen with the login fragment.
 */
package app.login.callbacks

import com.afollestad.materialdialogs.MaterialDialog
import android.text.TextUtils
import android.widget.ImageView
import app.databinding.RoundImageBindingBase
import com.fenvetix.haotk.ui.login.LoginFragment
import com.fenvetix.haotk.ui.login.WelcomeFragment
import com.fenvetix.haotk.ui.login.WelcomeHandler
import com.fenvetix.haotk.ui.main.MainActivity
import com.umeng.analytics.MobclickAgent
import app.async.UserSession
import app.prefs.AppPrefs
import android.content.Intent
import android.view.View
import java.util.LinkedHashMap

class WelcomeLoginAction(val host: WelcomeHandler) : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        dialog.dismiss()
        // A missing token defaults to "", so a missing token and an empty one both take the login
        // branch.
        if (!TextUtils.isEmpty(
                AppPrefs.getInstance().getStringValue(
                    "accessToken",
                    ""
                )
            )
        ) {
            UserSession.userInfo.coldStartWithToken = true
            val params: MutableMap<String?, String?> = LinkedHashMap()
            // The agent number is sent as a single space, not read from the session.
            params["haotkAgentNo"] = " "
            MobclickAgent.onEvent(
                this.host.fragment.getContext(),
                "haotkLogin",
                params
            )
            this.host.fragment.startActivity(
                Intent(
                    this.host.fragment.getContext(),
                    MainActivity::class.java
                )
            )
            // FinishActivityTask is posted to the avatar view's queue with a 300 ms delay, so the
            // welcome activity is finished after MainActivity has been started.
            this.host.fragment.mBinding.avatarImage.postDelayed(
                FinishActivityTask(this),
                300
            )
        } else {
            // startWithPop starts LoginFragment and pops the welcome fragment, so back does not
            // return to the welcome screen.
            this.host.fragment.startWithPop(LoginFragment())
            // Hide the welcome image
            val avatarImage: ImageView = this.host.fragment.mBinding.avatarImage
            avatarImage.visibility = View.GONE
        }
    }
}
