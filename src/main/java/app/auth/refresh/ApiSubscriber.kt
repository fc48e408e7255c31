/*
 * Turns Retrofit responses from an RxJava 1 Subscriber into three callbacks that subclasses
 * implement: a typed success, a failure with a numeric code and message, and a finish hook.
 * Responses that are not a success become Throwables and go through onError, where JSON error
 * bodies supply the code and message. A 401 from either path starts one background token refresh,
 * which shows a loading dialog on the current activity and reports the outcome on the UI thread.
 * The refresh flag and the worker thread live in the companion object and are shared by every
 * subscriber instance.
 */
package app.auth.refresh

import android.text.TextUtils
import android.util.Base64
import app.async.ActivityHolder
import app.async.ToastManager
import app.async.UserSession
import app.prefs.AppPrefs
import app.router.bridge.RouterRegistry
import com.velrorio.base.dialog.DialogUtil
import com.fenvetix.wtb.auth2.OAuth2Client
import com.fenvetix.wtb.router.IAppRouter
import com.velrorio.base.dialog.LoadingDialog
import okhttp3.OkHttpClient
import org.json.JSONObject
import retrofit2.Response
import retrofit2.adapter.rxjava.HttpException
import rx.Subscriber
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal abstract class ApiSubscriber<T, M : Response<T>> : Subscriber<Any?> {
    /**
     * Set at construction. When true, onNext passes error bodies to onError as Base64 text, so
     * onError's JSON parsing fails and the failure code becomes -1.
     */
    private var encodeErrorBody = false

    protected constructor(prohibitToast: Boolean) : super() {
        this.encodeErrorBody = prohibitToast
    }

    protected abstract fun onSuccess(payload: M)
    protected abstract fun onFailure(errorCode: Int, message: String?)
    protected abstract fun onFinished()

    override fun onCompleted() {
        onFinished()
    }

    /**
     * Each branch ends in one onFailure call, followed by onFinished. For a non-HTTP error the
     * message is parsed as JSON: {"status":403,"message":"Denied"} gives onFailure(403, "Denied"),
     * {"message":"Denied"} gives onFailure(-1, "Denied"), and text that is not a JSON object is
     * caught and gives -1 with the raw message.
     */
    override fun onError(e: Throwable) {
        if (e is HttpException) {
            val errorCode = e.code()
            var errorMessage: String? = e.message
            // An unauthorized HTTP error clears the message and starts a token refresh, and the
            // failure is still reported to the subclass afterwards.
            if (errorCode == 401) {
                errorMessage = ""
                handleUnauthorized()
            }
            onFailure(errorCode, errorMessage)
        } else {
            try {
                val errObj = JSONObject(e.message)
                if (errObj.opt("status") != null) {
                    onFailure(errObj.optInt("status"), errObj.optString("message", e.message))
                } else {
                    onFailure(-1, errObj.optString("message", e.message))
                }
            } catch (jse: Throwable) {
                onFailure(-1, e.message)
            }
        }
        onFinished()
    }

    /**
     * Only a 200 with a non-null body counts as success. A 201, or a 200 without a body, has no
     * error body, so it falls to the last branch and ends as onFailure(-1, ...). A 401 here
     * triggers the refresh without any onFailure call.
     */
    override fun onNext(payload: Any?) {
        val result = payload as Response<T>
        when {
            result.code() == 200 && result.body() != null -> onSuccess(result as M)
            result.code() == 401 -> {
                handleUnauthorized()
            }
            // The error body becomes the Throwable message so onError can parse it. It is read
            // once here, because reading bytes or string consumes an OkHttp body.
            result.errorBody() != null -> {
                if (encodeErrorBody) { // pass the error body on as Base64 instead of text
                    onError(Throwable(if (result.errorBody() != null)
                        Base64.encodeToString(result.errorBody()!!.bytes(),
                            Base64.DEFAULT) else ""))
                } else {
                    onError(Throwable(if (result.errorBody() != null)
                        result.errorBody()!!.string() else ""))
                }
            }
            else -> {
                onError(Throwable(""))
            }
        }
    }

    /**
     * Returns at once while a refresh is running, so 401s that arrive during a refresh do not
     * start another. ActivityHolder.activity must be set, because the loading dialog comes from
     * its fragment manager before the flag is raised and the work is handed to the worker thread.
     */
    private fun handleUnauthorized() {
        if (refreshing) {
            return
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor()
        }
        val loadingDialog = DialogUtil.getLoadingDialog(ActivityHolder.activity!!.supportFragmentManager)
        refreshing = true
        executor!!.execute(TokenRefreshRunnable(loadingDialog))
    }

    /**
     * Runs on the worker thread. It refreshes the access token with the stored refresh token,
     * using the router's base URL and OkHttpClient, then posts the dialog dismissal and any error
     * toast to the UI thread.
     */
    internal class TokenRefreshRunnable(private val dialog: LoadingDialog?) : Runnable {
        override fun run() {
            try {

                val authResponse = OAuth2Client.Builder("", "", (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).getBaseUrl())
                    .okHttpClient((RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).getExtra()
                        as OkHttpClient).build().refreshAccessToken(AppPrefs.getInstance().prefs.getString("refreshToken", ""))

                when {
                    // On success the new token data is saved to the user session before the dialog
                    // is dismissed.
                    authResponse.isSuccessful() -> {
                        // store the refreshed token
                        UserSession.userInfo.save(authResponse)
                        ActivityHolder.activity!!.runOnUiThread(DialogDismissRunnable(0, this))
                    }
                    else -> {
                        // The OAuth error description is shown if present. Otherwise a JSON body's
                        // message field is shown. In both cases the router then navigates back.
                        val oAuthError = authResponse.getOAuthError()
                        ActivityHolder.activity!!.runOnUiThread(object : Runnable {
                            override fun run() {
                                dialog?.dismiss()
                                if (!TextUtils.isEmpty(oAuthError.getErrorDescription())) {
                                    val toast = oAuthError.getErrorDescription()
                                    if (!TextUtils.isEmpty(toast)) {
                                        ToastManager.showToast(toast!!, ActivityHolder.activity!!)
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(authResponse.getBody())) {
                                        if (authResponse.isJsonResponse()) {
                                            val errObj = JSONObject(authResponse.getBody())
                                            if (errObj.optString("message") != null) {
                                                val toast = errObj.optString("message")
                                                if (!TextUtils.isEmpty(toast)) {
                                                    ToastManager.showToast(toast!!, ActivityHolder.activity!!)
                                                }
                                            }
                                        }
                                    }
                                }
                                (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).goBack()
                            }

                        })

                    }
                }
            } catch (e: Exception) {
                // An exception from building the client, the refresh call or the session save only
                // dismisses the dialog and does not navigate back.
                ActivityHolder.activity!!.runOnUiThread(DialogDismissRunnable(1, this))
            } finally {
                // Cleared when run returns, which can happen before the posted UI runnables have
                // executed.
                refreshing = false
            }
        }

        /**
         * Posted to the UI thread to dismiss the owner's dialog. Kind 0 is used after a successful
         * refresh and kind 1 after an exception.
         */
        internal class DialogDismissRunnable(private val kind: Int, private val owner:
        TokenRefreshRunnable) : Runnable {
            override fun run() {
                when (kind) {
                    0 -> {
                        owner.dialog?.dismiss()
                    }
                    1 -> {
                        owner.dialog?.dismiss()
                        if (!TextUtils.isEmpty("")) {
                            ToastManager.showToast("", ActivityHolder.activity!!)
                        }
                    }
                    else -> {
                        throw NullPointerException()
                    }
                }
            }
        }


    }

    companion object {
        /**
         * Created lazily by the first refresh and never replaced, so refreshes from all
         * subscribers run in order on one thread.
         */
        private var executor: ExecutorService? = null
        /**
         * Volatile because it is set on the calling thread and cleared on the worker thread.
         */
        @Volatile
        private var refreshing = false
    }
}
