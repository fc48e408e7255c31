package app.infra.network.config

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import app.async.UserSession
import com.fenvetix.haotk.HTKApplication
import com.fenvetix.haotk.ui.service.UPushService
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The app's network and SDK setup: the shared OkHttp client, the HTTPS settings every client
 * builder gets, and the analytics and push setup before and after the user agreement.
 */
object HttpsConfig {
    private const val UMENG_APP_KEY = "YOUR_UMENG_APP_KEY"
    private const val CHANNEL = "haotk"

    private var okHttpClient: OkHttpClient? = null

    @JvmStatic
    fun getApp(): Application = HTKApplication.app

    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val name = manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        return name == null || name == context.packageName
    }

    /** TLS for the secure hosts, plain HTTP where a host is given without it. */
    @JvmStatic
    fun configure(builder: OkHttpClient.Builder): OkHttpClient.Builder =
        builder.connectionSpecs(listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT))

    @JvmStatic
    fun initNetworkStack(context: Context) {
        okHttpClient = configure(
            OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS)
        ).build()
    }

    @JvmStatic
    fun getOkHttpClient(): OkHttpClient = okHttpClient!!

    /** Before the agreement only the compliant pre-initialisation runs, which collects nothing. */
    @JvmStatic
    fun initPostAgreement(context: Context) {
        UMConfigure.preInit(context, UMENG_APP_KEY, CHANNEL)
    }

    @JvmStatic
    fun initBackground(context: Context?) {
        if (context != null) {
            UMConfigure.init(context, UMENG_APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "")
            PushAgent.getInstance(context).run {
                setPushIntentServiceClass(UPushService::class.java)
                register(object : IUmengRegisterCallback {
                    override fun onSuccess(deviceToken: String) {
                        UserSession.userInfo.U_PUSH_REGISTER = true
                    }

                    override fun onFailure(errCode: String, errDesc: String) {}
                })
            }
        }
    }

    @JvmStatic
    fun getVersionCode(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
}
