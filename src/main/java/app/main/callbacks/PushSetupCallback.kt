/*
 * When the router result is "ok", asks the server to switch the PUSH_MESSAGE function on. Once
 * that call succeeds, it marks push as enabled in the session, turns on the vendor push proxies,
 * starts the Baidu push service and checks notification permission. The request is handed to
 * MainFragment as a subscription, and failures only appear as a toast.
 */
package app.main.callbacks

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.async.UserSession
import app.auth.refresh.ResponseSubscriber2
import app.common.SharedState
import app.config.ApiClient
import app.router.callback.RouterCallback
import com.baidu.android.pushservice.PushManager
import com.fenvetix.haotk.ui.main.MainFragment
import retrofit2.Response
import java.util.TreeMap

class PushSetupCallback(private val mainFragment: MainFragment) : RouterCallback {
    override fun route(result: String) {
        if ("ok" == result) {
            // The TreeMap keeps its keys in sorted order, name before onOff.
            val map = TreeMap<String, Any>()
            map["name"] = "PUSH_MESSAGE"
            map["onOff"] = true
            val observable = ApiClient.getApiService().updateFunctionSwitchTree(map)
            val subscriber: ResponseSubscriber2<Unit> =
                object : ResponseSubscriber2<Unit>() {
                    override fun finish() {
                    }

                    // Local state changes only inside this success handler, so a failed request
                    // leaves pushStatus, SharedState.counter and the push service untouched.
                    override fun handleData(model: Unit) {
                        UserSession.userInfo.pushStatus = true
                        SharedState.counter = 1
                        // Each proxy call and startWork uses whatever ActivityHolder.activity
                        // holds when the response arrives.
                        PushManager.enableHuaweiProxy(ActivityHolder.activity, true)
                        PushManager.enableOppoProxy(
                            ActivityHolder.activity,
                            true,
                            "YOUR_OPPO_APP_KEY",
                            "YOUR_OPPO_APP_SECRET"
                        )
                        PushManager.enableXiaomiProxy(
                            ActivityHolder.activity,
                            true,
                            "YOUR_XIAOMI_APP_ID",
                            "YOUR_XIAOMI_APP_KEY"
                        )
                        PushManager.enableVivoProxy(ActivityHolder.activity, true)
                        // The proxies are enabled before startWork, so they are set when the
                        // service starts.
                        PushManager.startWork(
                            ActivityHolder.activity,
                            0,
                            "YOUR_BAIDU_PUSH_API_KEY"
                        )
                        // The notification permission check runs last, after push has been
                        // started.
                        MainFragment.checkNotificationPermission(this@PushSetupCallback.mainFragment)
                    }

                    // Null or empty messages are dropped. Otherwise ActivityHolder.activity must
                    // be non-null, or the !! throws.
                    override fun showError(str: String?) {
                        if (!TextUtils.isEmpty(str)) {
                            ToastManager.showToast(str!!, ActivityHolder.activity!!)
                        }
                    }
                }
            this.mainFragment.addSubscription(observable, subscriber)
        }
    }
}
