/*
 * Checks the stored token expiry before a request is sent, and refreshes the token through OAuth2
 * on a lazily created single-thread executor. `requestWithToken` sends a request at once when its
 * token is valid, and also starts a refresh when the token is close to expiry. It holds an expired
 * request until a refresh succeeds. `RefreshTokenTask` checks the expiry again and calls
 * `refreshAccessToken` with the refresh token saved in prefs. It then saves the response and posts
 * the result to the UI thread. A success resends the held request through
 * `RetryAfterRefreshCallback`. A rejected refresh shows a message, clears `expiresIn` and calls
 * the router's `goBack`.
 */
package app.auth.refresh

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.async.UserSession
import app.callback.BooleanCallback
import app.prefs.AppPrefs
import app.router.bridge.RouterRegistry
import com.fenvetix.wtb.auth2.OAuth2Client
import com.fenvetix.wtb.auth2.OAuthError
import com.fenvetix.wtb.auth2.OAuthResponse
import com.fenvetix.wtb.router.IAppRouter
import com.velrorio.base.BaseActivity
import okhttp3.OkHttpClient
import org.json.JSONObject
import retrofit2.Response
import rx.Observable
import rx.Subscriber
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * OAuth2 令牌刷新器，用于管理用户访问令牌的刷新逻辑。
 * <p>
 * 该类提供异步及回调机制支持自动刷新过期或即将过期的 token，并在刷新完成后重试原始请求。
 * 使用线程池进行异步处理，确保不会阻塞主线程或频繁创建线程资源。
 */
class TokenRefresher {

    /**
     * Everything is static, so every caller in the process shares one executor and one queue of
     * refresh tasks.
     */
    companion object {

        /**
         * 使用提供的观察者和订阅者发起带Token验证的请求。
         *
         * @param observable RxJava Observable对象，代表要执行的实际请求操作
         * @param subscriber 订阅者实例，处理请求结果或错误
         * @param activity   基础Activity上下文，用于添加订阅关系
         * @param callback   回调接口，当前未被使用
         */
        fun <M> requestWithToken(
            observable: Observable<Response<M>>,
            subscriber: Subscriber<in Response<M>>,
            activity: BaseActivity,
            callback: BooleanCallback?
        ) {
            // `expiresIn` is compared with `System.currentTimeMillis`, so it is an absolute time
            // in milliseconds. With now+300000 the token is inside the 600000 window, so a refresh
            // starts and the request is sent. With now+900000 the request is sent with no refresh.
            // With now−1 the request waits for a refresh.
            val userInfo = UserSession.userInfo
            val isValidToken = if (userInfo.expiresIn != 0L) {
                if (userInfo.expiresIn - System.currentTimeMillis() > 0L && userInfo.expiresIn - System.currentTimeMillis() <= 600000) {
                    // token 即将过期但在有效期内，异步刷新
                    refreshAsync(null)
                    // The request goes out with the current token while the background refresh is
                    // queued. Its result reaches no callback.
                    true
                } else userInfo.expiresIn - System.currentTimeMillis() > 0L // token 有效则继续执行请求
                } else true // 如果 expiresIn == 0 表示不需要检查，直接执行请求

            // The `callback` parameter is not forwarded: `RetryAfterRefreshCallback` gets null, so
            // a failed refresh for an expired request reports to nobody.
            if (isValidToken) {
                activity.addSubscription(observable, subscriber)
            } else {
                // token 已过期，触发刷新流程并为后续重试设置回调
                refreshAsync(RetryAfterRefreshCallback(activity, observable, subscriber, null))
            }
        }

        /**
         * 单例线程池初始化，确保Token刷新任务不会频繁创建和销毁线程资源。
         */
        @JvmField
        var executor: ExecutorService? = null

        /**
         * 异步刷新Token，并执行指定回调，通过线程池调度执行RefreshTokenTask。
         *
         * @param callback 回调接口，处理刷新成功或失败的情况
         */
        @Synchronized
        fun refreshAsync(callback: BooleanCallback?) {
            // `@Synchronized` on the companion serializes lazy creation and submission. Tasks then
            // run one at a time in the order they were submitted.
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor()
            }
            executor!!.execute(RefreshTokenTask(callback))
        }

        /**
         * 执行Token刷新逻辑的内部类，负责发起网络请求获取新Token，并根据响应更新本地存储。
         */
        private class RefreshTokenTask(val callback: BooleanCallback?) : Runnable {

            override fun run() {
                try {
                    // 检查当前Token是否仍有效（剩余时间大于10分钟），无效则发起刷新请求
                    val userInfo = UserSession.userInfo
                    // Tasks queued behind one that already refreshed can answer true without a
                    // network call, if the saved expiry is more than 10 minutes away. When
                    // `expiresIn` is 0 this task always refreshes, unlike `requestWithToken`,
                    // where 0 skips the check.
                    if (userInfo.expiresIn != 0L && userInfo.expiresIn - System.currentTimeMillis() > 600000) {
                        // 当前Token未过期，直接通过回调返回成功
                        ActivityHolder.activity!!
                            .runOnUiThread(RefreshResultDispatchTask(0, this))
                        return
                    }

                    // 构建OAuth2客户端发起token刷新请求
                    val appRouter: IAppRouter = RouterRegistry
                        .find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
                    // The client is built from fixed client id and secret strings and the router's
                    // base URL. The refresh token is read from prefs key `refreshToken`, and is
                    // empty when that key is absent.
                    val baseUrl = appRouter.getBaseUrl()
                    val oAuth2Client: OAuth2Client = OAuth2Client.Builder("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", baseUrl)
                        .okHttpClient(
                            (RouterRegistry
                                .find("com.fenvetix.haotk.router.AppRouter") as IAppRouter)
                                .extra as OkHttpClient
                        )
                        .build()

                    // 使用当前持有的refresh token发起刷新请求
                    val response: OAuthResponse = oAuth2Client.refreshAccessToken(
                        AppPrefs.Holder.instance.prefs.getString(
                            "refreshToken",
                            ""
                        )
                    )
                    // On success, the new token is saved here, before the next queued task
                    // checks the expiry, and true is reported on the UI thread in
                    // RefreshErrorDisplayTask mode 0.
                    if (response.isSuccessful) {
                        // 刷新成功，保存新的token信息并通知调用方成功
                        UserSession.userInfo.save(response)
                        // The `?.` means that with no current activity the result is dropped, and
                        // the callback never fires.
                        ActivityHolder.activity?.runOnUiThread(
                            RefreshErrorDisplayTask(
                                0,
                                this,
                                response
                            )
                        )
                    } else {
                        // 刷新失败，通知调用方并提示错误
                        ActivityHolder.activity?.runOnUiThread(
                            RefreshResultDispatchTask(
                                1,
                                this
                            )
                        )
                        // Both tasks go to the same UI thread in order, so the callback receives
                        // false before the error toast and `goBack` run.
                        val errorDescription = response.oAuthError
                        ActivityHolder.activity?.runOnUiThread(
                            RefreshErrorDisplayTask(
                                1,
                                errorDescription,
                                response
                            )
                        )
                    }
                } catch (e: Exception) {
                    // 网络异常或其他错误，通知调用方失败
                    ActivityHolder.activity?.runOnUiThread(
                        RefreshResultDispatchTask(
                            2,
                            this
                        )
                    )
                }
            }

            /**
             * 处理刷新结果分发的任务，负责向外部传递成功/失败状态及提示信息。
             */
            private class RefreshResultDispatchTask(
                private val mode: Int,
                private val task: RefreshTokenTask
            ) :
                Runnable {
                /**
                 * Modes 0 and 1 only forward true or false. Mode 2, used for exceptions, also
                 * shows a fixed toast. Any other mode throws `NullPointerException`.
                 */
                override fun run() {
                    when (mode) {
                        0 ->                             // 刷新成功
                            task.callback?.onResult(true)

                        1 ->                             // 刷新失败
                            task.callback?.onResult(false)

                        2 -> {
                            // 其他异常
                            task.callback?.onResult(false)
                            if (!TextUtils.isEmpty("\u5176\u4ed6\u9519\u8bef")) {
                                ToastManager.showToast(
                                    "\u5176\u4ed6\u9519\u8bef",
                                    ActivityHolder.activity!!
                                )
                            }
                        }

                        else -> throw NullPointerException()
                    }
                }
            }

            /**
             * 刷新成功时通知调用方，刷新失败时向用户展示错误反馈。
             */
            private class RefreshErrorDisplayTask(
                private val mode: Int,
                private val source: Any?,
                private val response: OAuthResponse
            ) : Runnable {

                /**
                 * `source` must be the `RefreshTokenTask` in mode 0 and the `OAuthError` in mode
                 * 1. A mismatch throws `ClassCastException`. `response` is read only in mode 1.
                 */
                override fun run() {
                    when (mode) {
                        0 -> {
                            (source as RefreshTokenTask).callback?.onResult(true)
                        }

                        1 -> {
                            val error = source as OAuthError
                            if (!TextUtils.isEmpty(error.errorDescription)) {
                                // 显示具体的OAuth错误描述
                                val errorDescription = error.errorDescription
                                if (!TextUtils.isEmpty(errorDescription)) {
                                    ToastManager.showToast(
                                        errorDescription!!,
                                        ActivityHolder.activity!!
                                    )
                                }
                            } else if (!TextUtils.isEmpty(response.body)) {
                                // 处理非标准错误响应体中的消息提示
                                if (response.isJsonResponse) {
                                    // This runs on the UI thread without a surrounding `try`. As
                                    // above, `optString` never returns null, so only the empty
                                    // check filters the message.
                                    val json = JSONObject(response.body)
                                    if (json.optString("message") != null) {
                                        val message = json.optString("message")
                                        if (!TextUtils.isEmpty(message)) {
                                            ToastManager.showToast(
                                                message,
                                                ActivityHolder.activity!!
                                            )
                                        }
                                    }
                                }
                            }

                            // goBack runs after every rejected refresh, whether or not a message
                            // was shown. The spent lifetime is dropped first, so the logout call
                            // it makes does not ask for another refresh.
                            UserSession.userInfo.expiresIn = 0L
                            // This is looked up by the same string name as the other router
                            // lookups. `goBack` runs after any toast shown above.
                            val appRouter1: IAppRouter = RouterRegistry
                                .find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
                            appRouter1.goBack()
                        }

                        else -> throw NullPointerException()
                    }
                }
            }
        }

        /**
         * 在Token刷新完成后重新发起原始请求的回调实现类。
         */
        private class RetryAfterRefreshCallback<M>(
            private val activity: BaseActivity, private val observable: Observable<Response<M>>,
            private val subscriber: Subscriber<in Response<M>>, private val callback: BooleanCallback?
        ) :
            BooleanCallback {
            /**
             * On true, the same observable and subscriber are passed to `addSubscription` again.
             * On false, the result goes to the inner callback, which `requestWithToken` sets to
             * null, so nothing happens.
             */
            override fun onResult(result: Boolean) {
                if (result) {
                    // Token刷新成功后再次尝试请求
                    activity.addSubscription(observable, subscriber)
                } else {
                    // 若刷新失败，向上层回调传递false结果
                    callback?.onResult(result)
                }
            }
        }
    }


}
