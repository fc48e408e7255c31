/*
 * Router callback that opens the system notification settings only when the result is exactly
 * "ok". Any other result does nothing.
 */
package app.main.callbacks

import app.router.callback.RouterCallback
import shared.ui.kit.AppUtils
import com.fenvetix.haotk.ui.main.MainFragment

class NotifySettingsCallback(private val mainFragment: MainFragment) : RouterCallback {
    
    override fun route(result: String) {
        if ("ok" == result) {
            AppUtils.DialogUtils.openNotificationSettings(this.mainFragment.getContext())
        }
    }
}
