/*
 * Turns each Retrofit `Response` delivered through Rx into calls to the subclass hooks
 * `onSuccess`, `onFailure` and `onFinish`. `onNext` sends a 200 response with a body to
 * `onSuccess`, and sends a 401 to a background token refresh. Other responses go through `onError`
 * as Throwable message text. `onError` takes the code from an `HttpException` or from JSON text,
 * calls `onFailure`, then calls `onFinish`. A refresh runs on one static single-thread executor
 * behind a static `refreshing` flag. It uses a loading dialog and the current activity, and its UI
 * work is posted back with `runOnUiThread`.
 */
package app.auth.refresh

import android.text.TextUtils
import android.util.Base64
import app.async.ActivityHolder
import app.async.ToastManager
import app.async.UserSession
import app.router.bridge.RouterRegistry
import com.velrorio.base.dialog.DialogUtil
import com.fenvetix.wtb.auth2.OAuth2Client
import com.fenvetix.wtb.auth2.OAuthResponse
import com.fenvetix.wtb.router.IAppRouter
import com.velrorio.base.dialog.LoadingDialog
import okhttp3.OkHttpClient
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import retrofit2.adapter.rxjava.HttpException
import rx.Subscriber
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 处理 HTTP 响应的抽象订阅者类，用于统一处理请求成功、失败、异常以及 Token 刷新等逻辑。
 * 此类封装了网络请求的通用行为，并提供了自定义处理的钩子方法。
 *
 * @param T 响应体的数据类型
 * @param M 响应对象的具体类型
 */
abstract class ResponseSubscriber<T, M : Response<T>>(
    @JvmField var encodeErrorBody: Boolean
) :
    Subscriber<Any?>() {

    /**
     * These fields live in the companion, so every subclass and every instance shares one executor
     * and one `refreshing` flag.
     */
    companion object {
        /**
         * Created lazily by `refreshTokenWithDialog`. It has a single thread, so queued refresh
         * tasks run one after another and never overlap.
         */
        @JvmField
        var executor: ExecutorService? = null

        // 全局刷新锁，防止多请求并发触发刷新
        @JvmField
        var refreshing: Boolean = false
    }


    /**
     * 显示加载框并在后台刷新 H5 Token。
     */
    fun refreshTokenWithDialog() {
        // The flag becomes true only when a task starts running on the executor. A call made after
        // one task is submitted but before it starts still passes this check and queues a second
        // task.
        if (refreshing) {
            // Token 尚未刷新完成时忽略新的刷新请求
            return
        }

        if (executor == null) {
            // 创建单线程池用于顺序执行 Token 刷新逻辑
            executor = Executors.newSingleThreadExecutor()
        }
        // `ActivityHolder.activity` must be non-null here. The `!!` throws before any task is
        // submitted, so nothing is queued in that case.
        val dialog: LoadingDialog = DialogUtil.getLoadingDialog(
            ActivityHolder.activity!!
                .supportFragmentManager
        )

        // 提交刷新任务到线程池
        executor!!.execute(DialogTokenRefreshTask(dialog))
    }

    /** 请求完成后调用的回调方法。 */
    override fun onCompleted() {
        // `onNext` can call `onError` directly. A non-200 response that is followed by normal
        // completion therefore reaches `onFinish` twice: once from `onError` and once here.
        onFinish()
    }

    /**
     * 请求出错时调用的回调方法。
     *
     * @param e 异常对象
     */
    override fun onError(e: Throwable?) {
        val errorCode: Int
        val errorMessage: String?
        if (e is HttpException) {
            // HTTP 异常特殊处理，尤其是 401 未授权状态码
            errorCode = e.code()
            errorMessage = e.message
            // The caller gets `onFailure` with a fixed message, and then `onFinish`, while the
            // refresh carries on in the background. The original request is not resent.
            if (errorCode == 401) {
                refreshTokenWithDialog()
                onFailure(errorCode, "\u767b\u5f55\u9a8c\u8bc1\u4e2d")
            } else {
                onFailure(errorCode, errorMessage)
            }
        } else {
            // onNext passes error bodies in as the Throwable message. A JSON body with "status"
            // gives that code. Without "status", the code is -1 and the message is "message" or
            // the raw text. A null message or non-JSON text gives -1 with the original message
            // text.
            try {
                // 尝试将错误信息解析为 JSON 格式以提取详细信息
                val json = JSONObject(e!!.message)
                if (json.opt("status") != null) {
                    // `optInt` gives 0 when the value is not numeric. For example,
                    // `{"status":"x"}` yields code 0, and `{"status":403,"message":"denied"}`
                    // yields `onFailure(403, "denied")`.
                    errorCode = json.optInt("status")
                    errorMessage = json.optString("message", e.message)
                    // `onFailure` runs inside the `try`, so an exception it throws is caught below
                    // and `onFailure` is called a second time, with code -1.
                    onFailure(errorCode, errorMessage)
                } else {
                    // For example, `{"message":"bad"}` gives `onFailure(-1, "bad")`, and `{}`
                    // gives -1 with the whole JSON text.
                    onFailure(-1, json.optString("message", e.message))
                }
            } catch (jsonException: Throwable) {
                // JSON 解析失败时传递通用错误码及原始消息
                onFailure(-1, e?.message)
            }
        }

        // 处理完毕后调用 onFinish 方法
        onFinish()
    }

    /**
     * 接收到消息时调用的回调方法。
     *
     * @param o 收到的消息对象
     */
    override fun onNext(o: Any?) {
        // This is an unchecked cast. Any emitted value that is not a `Response` throws
        // `ClassCastException` at the first call made on it.
        val response = o as M
        // Only exactly 200 counts as success. A 201 or 204, or a 200 with a null body, falls
        // through to the error branches.
        if (response.code() == 200 && response.body() != null) {
            onSuccess(response)
        } else if (response.code() == 401) {
            // 刷新Token
            refreshTokenWithDialog()
        } else if (response.errorBody() != null) {
            var errorString: String?
            errorString = ""
            // Base64 text with `DEFAULT` flags is not valid JSON, so `onError` falls into its
            // catch and reports -1 with the encoded body as the message.
            if (encodeErrorBody) {
                if (response.errorBody() != null) {
                    errorString =
                        Base64.encodeToString(response.errorBody()!!.bytes(), Base64.DEFAULT)
                }
            } else {
                if (response.errorBody() != null) {
                    // `bytes()` and `string()` read the one-shot body stream, so the body cannot
                    // be read again afterwards.
                    errorString = response.errorBody()!!.string()
                }
            }
            if (errorString != null) {
                // Passing the text through `onError` gives it the same JSON code extraction as
                // other failures, and ends with `onFinish`.
                onError(Throwable(errorString))
            } else {
                onError(Throwable("\u5176\u4ed6\u9519\u8bef"))
            }
        } else {
            // This is reached when there is no error body, for example a 200 with a null body, and
            // ends as `onFailure(-1, fixed text)`.
            onError(Throwable("\u5176\u4ed6\u9519\u8bef"))
        }
    }

    /** 请求成功时的回调方法。 */
    @Throws(IOException::class, JSONException::class)
    abstract fun onSuccess(response: M)

    /**
     * 请求失败时的回调方法。
     *
     * @param code    错误码
     * @param message 错误信息
     */
    abstract fun onFailure(code: Int, message: String?)

    /**
     * 请求处理完成时的回调方法。
     */
    abstract fun onFinish()


    /**
     * 在后台刷新 H5 Token，完成后关闭加载框并提示结果。
     */
    private class DialogTokenRefreshTask(val dialog: LoadingDialog?) :
        Runnable {
        // The task runs on the shared executor thread. Network and token work happen here, and
        // dialog and toast work is posted to the UI thread.
        override fun run() {
            try {
                // The `finally` clears the flag on every path, including the failure paths whose
                // UI work is still pending on the UI thread.
                refreshing = true
                // A missing router or a failed cast throws here and lands in the catch below,
                // which shows the fixed message in mode 1.
                val router = RouterRegistry
                    .find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
                val oAuth2Client: OAuth2Client = OAuth2Client.Builder(
                    router.getToken(),
                    router.getSecretKey(),
                    router.getAppName()
                )
                    .okHttpClient(
                        (RouterRegistry
                            .find("com.fenvetix.haotk.router.AppRouter") as IAppRouter)
                            .extra as OkHttpClient
                    )
                    .build()
                // `userInfo` is the shared session object, so the new tokens written below are
                // seen by later requests without any separate save.
                val userInfo = UserSession.userInfo

                // This is a blocking call on the executor thread, and it sends the stored H5
                // refresh token.
                val response: OAuthResponse = oAuth2Client.refreshAccessToken(
                    userInfo.refreshTokenH5
                )
                if (response.isSuccessful) {
                    userInfo.accessTokenH5 = response.accessToken
                    userInfo.refreshTokenH5 = response.refreshToken
                    // Mode 0 only dismisses the dialog. The original request is not resent from
                    // here.
                    ActivityHolder.activity!!
                        .runOnUiThread(DialogDismissTask(0, this))
                } else {
                    val errorDescription = response.oAuthError
                    // The failure path dismisses the dialog first, then shows either the OAuth
                    // error description or the `message` from the JSON body, if one is present.
                    ActivityHolder.activity!!.runOnUiThread {
                        if (dialog != null) {
                            dialog.dismiss()
                        }
                        if (!TextUtils.isEmpty(errorDescription.errorDescription)) {
                            // 使用 OAuth 标准错误描述反馈用户
                            val message = errorDescription.errorDescription
                            if (!TextUtils.isEmpty(message)) {
                                ToastManager.showToast(
                                    message!!,
                                    ActivityHolder.activity!!
                                )
                            }
                        } else if (!TextUtils.isEmpty(response.body)) {
                            // 尝试解析响应体作为错误提示
                            if (response.isJsonResponse) {
                                // This parse runs later inside the posted lambda on the UI thread,
                                // outside the surrounding `try`.
                                val json = JSONObject(response.body)
                                // `optString` returns an empty string, not null, when the key is
                                // missing, so the empty check below decides whether a toast
                                // appears.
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
                    }
                }
            } catch (e: Exception) {
                // 异常包括网络请求失败等情况处理
                ActivityHolder.activity!!
                    .runOnUiThread(DialogDismissTask(1, this))
            } finally {
                // 解除刷新锁状态
                refreshing = false
            }
        }

        // Mode 0 dismisses the dialog. Mode 1 dismisses it and shows a fixed toast. Any other mode
        // throws `NullPointerException`.
        private class DialogDismissTask(private val mode: Int, val task: DialogTokenRefreshTask) :
            Runnable {
            override fun run() {
                when (mode) {
                    0 ->                             // 正常成功的关闭操作
                        if (task.dialog != null) {
                            task.dialog.dismiss()
                        }

                    1 -> {
                        // 执行失败后提示网络异常并关闭对话框
                        if (task.dialog != null) {
                            task.dialog.dismiss()
                        }
                        if (!TextUtils.isEmpty("\u7f51\u7edc\u5f02\u5e38")) {
                            ToastManager.showToast(
                                "\u7f51\u7edc\u5f02\u5e38",
                                ActivityHolder.activity!!
                            )
                        }
                    }

                    else -> throw NullPointerException()
                }
            }
        }
    }
}
