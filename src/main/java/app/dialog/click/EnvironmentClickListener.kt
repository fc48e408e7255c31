/*
 * Handles a button tap in the environment dialog by closing the dialog and switching the app's API
 * target between DEV_OUTER and PRODUCT. A switch rewrites the shared ApiService environment and
 * token URL, stores the choice under the "mode" preference, and calls goBack on the router looked
 * up by class name. Choosing the environment that is already active only shows a toast.
 */
package app.dialog.click

import android.text.TextUtils
import android.view.View
import app.async.ActivityHolder
import app.async.ToastManager
import app.config.ApiService
import app.config.ServerEnvironment
import app.prefs.AppPrefs
import app.router.bridge.RouterRegistry
import com.fenvetix.haotk.dailog.EnvironmentDialog
import com.fenvetix.wtb.router.IAppRouter

/**
 * App 环境切换弹窗按钮点击监听器。
 *
 * 先关闭弹窗，再按 [mode] 区分测试 / 生产环境：当前环境为目标环境时只提示，
 * 否则切换地址并持久化，再调用 [IAppRouter]。
 */
class EnvironmentClickListener(private val dialog: EnvironmentDialog, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // The dialog closes first, on every branch, even when nothing changes.
        dialog.dismiss()
        // Any non-zero mode, such as 1 or -1, selects DEV_OUTER; only 0 selects PRODUCT.
        if (mode != 0) {
            if (ApiService.environment != ServerEnvironment.DEV_OUTER) {
                ApiService.environment = ServerEnvironment.DEV_OUTER
                // This must follow the environment assignment so the token URL is built from the
                // new authUrl; an authUrl of "X/" yields "X/oauth/token".
                ApiService.authTokenUrl =
                    ApiService.environment.authUrl + "oauth/token"
                // The stored value is "dev" here and "pro" in the production branch; the router
                // lookup below is cast without a null check, so a null result throws.
                AppPrefs.getInstance().putStringValue("mode", "dev")
                (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).goBack()
            } else {
                if (!TextUtils.isEmpty("当前已经是测试环境")) {
                    // Toasting requires ActivityHolder.activity to be set; the !! assertion throws
                    // otherwise.
                    ToastManager.showToast("当前已经是测试环境", ActivityHolder.activity!!)
                }
            }
        } else {
            if (ApiService.environment != ServerEnvironment.PRODUCT) {
                ApiService.environment = ServerEnvironment.PRODUCT
                ApiService.authTokenUrl =
                    ApiService.environment.authUrl + "oauth/token"
                AppPrefs.getInstance().putStringValue("mode", "pro")
                (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).goBack()
            } else {
                if (!TextUtils.isEmpty("当前已经是生产环境")) {
                    ToastManager.showToast("当前已经是生产环境", ActivityHolder.activity!!)
                }
            }
        }
    }
}
