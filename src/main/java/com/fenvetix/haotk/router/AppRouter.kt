/*
 * Implements IAppRouter so shared modules can reach app-specific navigation, configuration and
 * session actions. Most getters return fields of ApiService.environment, so their values follow
 * whichever environment is set there. Navigation methods cast the given fragment to
 * SupportFragment and pop or start pages on its stack. getExtra lazily builds one OkHttpClient
 * stored in ApiClient.client, and buildUrl fills URL placeholders from the environment, a map and
 * UserSession. logout posts to the logout endpoint and then, in the subscriber's finish hook,
 * wipes local session state and restarts at WelcomeActivity; goBack unbinds the device token
 * before calling logout.
 */
package com.fenvetix.haotk.router

import app.async.ActivityHolder
import app.async.RxEventBus
import app.async.UserSession
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import app.auth.refresh.TokenRefresher
import app.callback.StringCallback
import app.router.bridge.JsonRouterCallback
import app.common.MessageType
import app.core.module.common.Navigator
import app.common.ServerSelector
import app.common.SharedState
import app.common.TokenFetchTask
import app.config.ApiClient
import app.config.ApiService
import app.config.AuthHeaderInterceptor
import app.model.PushEventBase
import app.sign.online.OnlineSignAction
import app.infra.network.config.HttpsConfig
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.baidu.android.pushservice.PushManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.fenvetix.haotk.dailog.SignUpDialog
import com.fenvetix.haotk.ui.home.HomeFragment
import com.fenvetix.haotk.ui.home.merchant.MerchantFragment2
import com.fenvetix.haotk.ui.home.terminal.TerminalTransferFragment
import com.fenvetix.haotk.ui.login.LoginFragment
import com.fenvetix.haotk.ui.login.WelcomeActivity
import com.fenvetix.haotk.ui.main.MainFragment
import com.fenvetix.wtb.router.IAppRouter
import com.velrorio.base.BaseActivity
import com.velrorio.base.BaseFragment
import com.velrorio.base.dialog.DialogUtil
import com.velrorio.base.dialog.LoadingDialog
import com.velrorio.base.model.PerSignBean
import com.velrorio.base.model.UserInfo
import me.yokeyword.fragmentation.SupportFragment
import okhttp3.OkHttpClient
import org.json.JSONException
import java.util.concurrent.TimeUnit

class AppRouter : IAppRouter {
    /**
     * Pops everything above MainFragment and keeps MainFragment itself on the stack, since false
     * leaves the target in place; a fragment that is not a SupportFragment throws
     * ClassCastException.
     */
    override fun attachFragment(fragment: Fragment) {
        (fragment as SupportFragment).popTo(
            MainFragment::class.java,
            false
        )
    }

    override fun setTitle(params: String) {
        // Parses the JSON params into PerSignBean and shows a cancelable SignUpDialog with its
        // signTips, handing this router, the bean and the current fragment to OnlineSignAction as
        // the callback.
        val perSignBean: PerSignBean = Gson().fromJson(params, PerSignBean::class.java)
        // Throws NullPointerException when ActivityHolder has no current fragment; the show call
        // below also throws if that fragment has no fragment manager.
        val baseFragment = ActivityHolder.getCurrentFragment()!!
        val signUpDialog = SignUpDialog(false, perSignBean.signTips)
        signUpDialog.callback = OnlineSignAction(this, perSignBean, baseFragment)
        signUpDialog.isCancelable = true
        val fragmentManager = baseFragment.fragmentManager
        signUpDialog.show(fragmentManager!!, "signDialog")
    }

    override fun getCurrentUrl(): String {
        return HomeFragment.currentTab
    }

    override fun getToken(): String {
        // Appends the htkuser/ segment to the environment path, while getSessionId returns the
        // same path without it.
        return ApiService.environment.path + "htkuser/"
    }

    override fun getWebUrl(): String {
        return ApiService.environment.webPath
    }

    override fun getExtra(): Any {
        // Double-checked locking: the outer check skips the lock once the client exists, and the
        // inner one stops two threads that both saw null from each building a client.
        if (ApiClient.client == null) {
            synchronized(ApiClient::class.java) {
                if (ApiClient.client == null) {
                    // Connect, read and write each time out after 30 seconds, and
                    // AuthHeaderInterceptor(true) is added before HttpsConfig configures the
                    // builder; later calls reuse this one client.
                    val okhttp: OkHttpClient.Builder = OkHttpClient.Builder()
                    okhttp.connectTimeout(30, TimeUnit.SECONDS)
                    okhttp.readTimeout(30, TimeUnit.SECONDS)
                    okhttp.writeTimeout(30, TimeUnit.SECONDS)
                    okhttp.addInterceptor(AuthHeaderInterceptor(true))
                    HttpsConfig.configure(okhttp)
                    ApiClient.client = okhttp.build()
                }
            }
        }
        return ApiClient.client!!
    }

    override fun goBack() {
        // On WelcomeActivity only the API service is rebuilt and no logout happens; the !! throws
        // if no activity is held.
        if (ActivityHolder.activity!! is WelcomeActivity) {
            ApiClient.rebuildApiService()
            return
        }
        val userInfo: UserInfo = UserSession.userInfo
        // Without a device token there is nothing to unbind, so logout runs at once.
        if (TextUtils.isEmpty(userInfo.deviceToken)) {
            logout()
            return
        }
        // Unbinds the device token under the HAOTK code; the data and error hooks ignore the
        // outcome, and logout runs from finish.
        TokenRefresher.requestWithToken(
            ApiClient.getApiService().unbindDevice("HAOTK", userInfo.deviceToken),
            object : ResponseSubscriber2<JsonObject>() {
                public override fun handleData(model: JsonObject) {}
                public override fun showError(errMsg: String?) {}
                public override fun finish() {
                    logout()
                }
            },
            ActivityHolder.activity!! as BaseActivity,
            null
        )
    }

    override fun startFragment(fragment: Fragment, posType: String, businessGroup: String) {
        // TerminalTransferFragment gets posType and businessGroup as arguments and is started on
        // top of the given fragment's stack without popping anything.
        val bundle = Bundle()
        bundle.putString("posType", posType)
        bundle.putString("businessGroup", businessGroup)
        val transferFragment = TerminalTransferFragment()
        transferFragment.setArguments(bundle)
        (fragment as SupportFragment).start(transferFragment)
    }

    override fun getSessionId(): String {
        return ApiService.environment.path
    }

    override fun registerListener(routerCallback: JsonRouterCallback) {
        // Token results reach routerCallback through the adapter, while TokenFetchTask runs on
        // ActivityHolder.executor with the loading dialog.
        val authCallback = AuthCallbackAdapter(routerCallback)
        val dialog: LoadingDialog = DialogUtil.getLoadingDialog(
            ActivityHolder.activity!!.supportFragmentManager
        )
        ActivityHolder.executor.execute(TokenFetchTask(authCallback, dialog))
    }

    override fun getScheme(): String {
        return ApiService.environment.tokenBaseUrl
    }

    /**
     * Works like attachFragment but pops back to LoginFragment, which stays on the stack.
     */
    override fun replaceFragment(fragment: Fragment) {
        (fragment as SupportFragment).popTo(
            LoginFragment::class.java,
            false
        )
    }

    // Fills the <...> placeholders of the url, then strips the ones left unresolved
    override fun buildUrl(url: String, map: Map<String, String>?): String {
        var str = url
        // '<HAOTK>/' is replaced whole, slash included, so webPath supplies the separator; a bare
        // '<HAOTK>' is handled only when no slashed form exists.
        if (str.contains("<HAOTK>/")) {
            str = str.replace("<HAOTK>/", ApiService.environment.webPath)
        } else if (str.contains("<HAOTK>")) {
            str = str.replace("<HAOTK>", ApiService.environment.webPath)
        }
        if (map != null) {
            for ((key, value) in map.entries) {
                // An entry applies only when its bare key occurs in the url, and it then replaces
                // '<key>'; for example, key ID with value 7 turns 'a?<ID>' into 'a?7'.
                if (str.contains(key)) {
                    str = str.replace("<$key>", value)
                }
            }
        }
        // Query tokens are resolved only when the url has a '?' with text after it. Each token
        // expands to a full name=value pair, so the template must supply the '&' separators.
        if (str.contains("?")) {
            val split = str.split("?")
            if (split.size > 1) {
                val str2 = split[1]
                val userInfo: UserInfo = UserSession.userInfo
                // For example, 'x?a=1&<ROLE>&<APP_CODE>' with ROLE R becomes
                // 'x?a=1&role=R&appCode=HAOTK'.
                val piece3: String = str2.replace("<AGENT_NO>",
                    "agentNo=${userInfo.AGENT_NO}")
                    .replace("<INTO_TYPE>", "intoType=APP")
                    .replace("<ROLE>",
                        "role=${userInfo.ROLE}")
                    .replace("<TOKEN>",
                        "token=${userInfo.accessToken}")
                    .replace("<APP_CODE>", "appCode=HAOTK")
                    .replace("<LOCATION>",
                        "latitude=${userInfo.LOCATION_LATITUDE}&longitude=${userInfo.LOCATION_LONGITUDE}")
                    .replace("<VERSION>", "version=1.4.8").replace(
                        "<CLIENT_VERSION>",
                        "clientVersion=1.4.8"
                    ).replace("<OS_TYPE>", "osType=Android")
                    .replace("<SYSTEM>",
                        "system=${Build.VERSION.RELEASE}")
                    .replace("<CHANNEL_ID>", "channelId=HTKTK_APP")
                // <THEME> becomes version=dark or version=default from the dark-mode flag. The
                // regex then strips any remaining all-caps <TOKEN> from the whole rebuilt url, so
                // 'x?a=1&<FOO>' ends as 'x?a=1&'; tokens with lowercase letters or digits survive.
                str = (split[0] + "?" + piece3.replace("<THEME>", "version=" +
                    if (ActivityHolder.SessionHelper.isDarkMode()) "dark" else "default"
                )
                    .replace("<LOCATION_OPTIONAL>",
                        "latitude=${userInfo.LOCATION_LATITUDE}&longitude=${userInfo.LOCATION_LONGITUDE}"))
                    .replace("\\<[A-Z_]+\\>".toRegex(), "")
            }
        }
        return str
    }

    override fun pushFragment(fragment: Fragment, businessGroup: String) {
        val supportFragment = fragment as SupportFragment
        // Popping back to MainFragment first puts MerchantFragment2 directly above MainFragment,
        // whatever page was open.
        supportFragment.popTo(MainFragment::class.java, false)
        val bundle = Bundle()
        bundle.putString("businessGroup", businessGroup)
        val merchantFragment = MerchantFragment2()
        merchantFragment.arguments = bundle
        supportFragment.start(merchantFragment)
    }

    override fun getPageName(): String {
        return ApiService.environment.registerPath
    }

    override fun getBaseUrl(): String {
        return ApiService.environment.baseUrl
    }

    override fun clearHistory() {
        // Publishes a new PushEventBase on the shared RxEventBus subject, and subscribers decide
        // what the event triggers.
        RxEventBus.getInstance().subject.onNext(PushEventBase())
    }

    override fun getAppName(): String {
        return ApiService.environment.appName
    }

    /**
     * Passes the token string unchanged to routerCallback.route and lets its JSONException
     * propagate to the caller.
     */
    class AuthCallbackAdapter(private val routerCallback: JsonRouterCallback) : StringCallback {
        @Throws(JSONException::class)
        override fun onResult(token: String) {
            routerCallback.route(token)
        }
    }

    override fun logout() {
        // handleData and showError are empty, so the local cleanup depends only on finish being
        // reached.
        val action: ApiService = ApiClient.getApiService()
        //这里需要调用一次退出的接口
        TokenRefresher.requestWithToken(
            action.postUrl(ApiService.logoutUrl),
            object : ResponseSubscriber2<JsonObject>() {
                public override fun handleData(model: JsonObject) {
                }

                public override fun showError(msg: String?) {
                }

                public override fun finish() {
                    // Rebuilds the API service, cancels every notification of the app, then resets
                    // the server index to the first entry.
                    ApiClient.rebuildApiService()
                    val context: Context = ActivityHolder.activity!!
                    (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
                    ServerSelector.currentIndex = 0
                    // Reset the count with the handler matching the detected type
                    if (MessageType.TYPE_1[0] == MessageType.getInstance().name) {
                        Navigator.updateForType1(context, 0)
                    } else if (MessageType.TYPE_2[0] == MessageType.getInstance().name) {
                        Navigator.updateForType2(context, 0)
                    } else if (MessageType.TYPE_3[0] == MessageType.getInstance().name
                        || MessageType.TYPE_4[0] == MessageType.getInstance().name
                    ) {
                        Navigator.updateForType3(context, 0)
                    } else if (MessageType.TYPE_13[0] == MessageType.getInstance().name) {
                        Navigator.updateForType13(context, 0)
                    } else if (MessageType.TYPE_15[0] == MessageType.getInstance().name) {
                        Navigator.updateForType15(context, 0)
                    } else if (MessageType.TYPE_17[0] == MessageType.getInstance().name) {
                        Navigator.updateForType17(context, 0)
                    } else if (MessageType.TYPE_18[0] == MessageType.getInstance().name) {
                        Navigator.updateForType18(context, 0)
                    }
                    SharedState.counter = 0
                    PushManager.stopWork(ActivityHolder.activity)
                    val activity: Activity = ActivityHolder.activity!!
                    val userInfo: UserInfo = UserSession.userInfo
                    // Runs before delAlias and clear, so telePhone is read before the user info is
                    // cleared.
                    ActivityHolder.SessionHelper.resetSession(userInfo.telePhone)

                    userInfo.delAlias()
                    userInfo.clear()
                    val intent = Intent(activity, WelcomeActivity::class.java)
                    intent.putExtra("login", true)
                    // CLEAR_TASK with NEW_TASK discards the current task, so WelcomeActivity
                    // starts as its new root with login=true in its extras.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                    activity.finish()
                }
            },
            ActivityHolder.activity!! as BaseActivity,
            null
        )
    }

    override fun getVersionName(): String {
        // Returns the same 1.4.8 that buildUrl writes for <VERSION> and <CLIENT_VERSION>.
        return "1.4.8"
    }

    override fun getH5AppName(): String {
        return "h5app"
    }

    override fun getSecretKey(): String {
        return "YOUR_SECRET_KEY"
    }
}
