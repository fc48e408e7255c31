/*
 * Pre-init callback for the Tencent X5 SDK. When view initialisation finishes and when core
 * initialisation finishes, it queries the installed TBS version, but only on API 29 and above.
 */
package app.login.callbacks

import android.os.Build
import com.fenvetix.haotk.ui.login.WelcomeFragment
import com.tencent.smtt.sdk.QbSdk

class TbsPreInitCallback(private val fragment: WelcomeFragment) : QbSdk.PreInitCallback {

    override fun onViewInitFinished(success: Boolean) {
        // The success flag is not read, and the returned version number is not kept.
        if (Build.VERSION.SDK_INT >= 29) {
            QbSdk.getTbsVersion(this.fragment.context)
        }
    }

    override fun onCoreInitFinished() {
        if (Build.VERSION.SDK_INT >= 29) {
            QbSdk.getTbsVersion(this.fragment.context)
        }
    }
}
