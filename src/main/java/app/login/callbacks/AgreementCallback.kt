/*
 * Handles the agreement dialog's result: any result other than "ok" ends the process. On "ok" it
 * clears the fragment's dialog reference, saves the "agreement" flag with a synchronous commit,
 * and only then starts SDK initialisation and the version check.
 */
package app.login.callbacks

import app.prefs.AppPrefs
import app.router.callback.RouterCallback
import com.fenvetix.haotk.ui.login.WelcomeFragment
import kotlin.system.exitProcess

class AgreementCallback(private val welcomeFragment: WelcomeFragment) : RouterCallback {
    override fun route(result: String) {
        if ("ok" != result) {
            exitProcess(0)
        }
        welcomeFragment.agreementDialog = null
        val prefs = AppPrefs.getInstance().prefs
        val editor = prefs.edit()
        editor.putBoolean("agreement", true)
        editor.commit()
        WelcomeFragment.initSdks(this.welcomeFragment)
        welcomeFragment.requestVersionCheck()
    }
}
