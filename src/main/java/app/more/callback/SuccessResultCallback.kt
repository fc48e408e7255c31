/*
 * Opens notification settings for the fragment's context only when the result is exactly "ok". Any
 * other string, including a different case, does nothing.
 */
package app.more.callback

import app.router.callback.RouterCallback
import com.fenvetix.haotk.ui.my_more.MoreFragment
import shared.ui.kit.AppUtils

class SuccessResultCallback(val fragment: MoreFragment) : RouterCallback {
    public override fun route(result: String) {
        if ("ok" == result) {
            val context = fragment.context
            AppUtils.DialogUtils.openNotificationSettings(context)
        }
    }
}
