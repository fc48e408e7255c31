/*
 * Fetches an access token with the OAuth2 client-credentials grant on whatever thread runs it,
 * posting all UI work to the current activity through runOnUiThread. On success both tokens are
 * stored in the user session and the access token goes to the listener; failures become toasts via
 * two small Runnables. A finally block always posts the task that dismisses the loading dialog.
 */
package app.common

import android.text.TextUtils
import android.util.Base64
import app.async.ActivityHolder
import app.async.ToastManager
import app.async.UserSession
import app.callback.StringCallback
import app.config.ApiClient
import app.config.ApiService
import app.config.AuthHeaderInterceptor
import app.infra.network.config.HttpsConfig
import com.fenvetix.wtb.auth2.OAuth2Client
import com.fenvetix.wtb.auth2.OAuthError
import com.fenvetix.wtb.auth2.OAuthResponse
import com.velrorio.base.dialog.LoadingDialog
import okhttp3.OkHttpClient
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class TokenFetchTask(val listener: StringCallback, val dialog: LoadingDialog?) : Runnable {
    override fun run() {
        val apiName: String = "YOUR_CLIENT_ID"
        val secretRaw: String = "YOUR_CLIENT_SECRET"
        // Base64.DEFAULT inserts line breaks, which are stripped so the encoded secret is a single
        // line.
        val secret: String = Base64.encodeToString(secretRaw.toByteArray(), Base64.DEFAULT).replace("\n", "")
        val builder: OAuth2Client.Builder = OAuth2Client.Builder(apiName, secret, ApiService.environment.baseUrl)
                .grantType("client_credentials")
                .scope("all")
        // Shared HTTP client, created once on first use
        if (ApiClient.client == null) {
            // Double-checked locking: the second null test inside the lock stops two threads that
            // both saw null from each building a client.
            synchronized(ApiClient::class.java) {
                if (ApiClient.client == null) {
                    val clientBuilder = OkHttpClient.Builder()
                    val unit = TimeUnit.SECONDS
                    clientBuilder.connectTimeout(30L, unit)
                    clientBuilder.readTimeout(30L, unit)
                    clientBuilder.writeTimeout(30L, unit)
                    clientBuilder.addInterceptor(AuthHeaderInterceptor(false))
                    HttpsConfig.configure(clientBuilder)
                    ApiClient.client = clientBuilder.build()
                }
            }
        }
        val client: OAuth2Client = builder
                .okHttpClient(ApiClient.client!!)
                .build()
        try {
            val response: OAuthResponse
            try {
                response = client.requestAccessTokenApi()
                if (response.isSuccessful) {
                    UserSession.userInfo.accessTokenH5 = response.accessToken
                    UserSession.userInfo.refreshTokenH5 = response.refreshToken
                    listener.onResult(response.accessToken)
                } else {
                    // A non-success response is reported through LoginErrorTask and the listener
                    // is not called.
                    ActivityHolder.activity?.runOnUiThread(LoginErrorTask(response.oAuthError, response))
                }
            } catch (e: Exception) {
                // Any exception, including one thrown by the listener, is handed to ErrorToastTask
                // with methodId 0.
                ActivityHolder.activity?.runOnUiThread(ErrorToastTask(0, e))
            }
        } finally {
            // runOnUiThread is skipped when no activity is held, so the dialog then stays open.
            ActivityHolder.activity?.runOnUiThread(ErrorToastTask(1, this))
        }
    }

    /**
     * methodId chooses the action and how object is cast: 0 treats it as the Exception to report,
     * 1 as the TokenFetchTask whose dialog is closed.
     */
    internal class ErrorToastTask(internal val methodId: Int, internal val `object`: Any) : Runnable {
        override fun run() {
            when (this.methodId) {
                0 -> {
                    val exception = `object` as Exception
                    // Messages naming a host-resolution or connect failure get the network toast;
                    // any other exception, or one with no message, gets the generic one.
                    if (!(exception.message != null && (exception.message!!.contains("Unable to resolve host") || exception.message!!.contains("Failed to connect to", false)))) {
                        if (!android.text.TextUtils.isEmpty("其它错误")) {
                            ToastManager.showToast("其它错误", ActivityHolder.activity!!)
                        }
                    } else if (!android.text.TextUtils.isEmpty("请求失败,请检查网络环境")) {
                        ToastManager.showToast("请求失败,请检查网络环境", ActivityHolder.activity!!)
                    }
                }
                1 -> (`object` as TokenFetchTask).dialog!!.dismiss()
            }
        }
    }

    /**
     * Toast text is chosen in order: the OAuth error description, else the message field of a JSON
     * body, else the fixed login-failure text; a JSON body without a message shows nothing.
     */
    internal class LoginErrorTask(internal val oAuthError: OAuthError?, internal val response: OAuthResponse) : Runnable {
        override fun run() {
            if (oAuthError == null || TextUtils.isEmpty(oAuthError.errorDescription)) {
                if (!TextUtils.isEmpty(response.body) && response.isJsonResponse) {
                    val resp: String = response.body
                    val tmp: String = org.json.JSONObject(resp).optString("message")
                    if (!android.text.TextUtils.isEmpty(tmp)) {
                        ToastManager.showToast(tmp, ActivityHolder.activity!!)
                    }
                } else {
                    if (!android.text.TextUtils.isEmpty("登录失败")) {
                        ToastManager.showToast("登录失败", ActivityHolder.activity!!)
                    }
                }
            } else {
                val description: String = oAuthError.errorDescription
                if (!android.text.TextUtils.isEmpty(description)) {
                    ToastManager.showToast(description, ActivityHolder.activity!!)
                }
            }
        }
    }
}
