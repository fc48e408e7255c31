/*
 * Runs the launch screen: a one-second fade-in whose end runs device checks in a fixed order:
 * signing certificate digest, su binaries, then emulator heuristics. The first failed check shows
 * an integrity warning with code 1, 2 or 3 and stops there. A device that passes all three is
 * routed to "ok", which shows the agreement dialog or, once it is accepted, starts the SDKs and a
 * server version check. The version reply leads to a forced or optional update dialog, to
 * MainActivity when a token is stored, or to LoginFragment in place of this screen.
 */
package com.fenvetix.haotk.ui.login

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.google.gson.GsonBuilder
import com.fenvetix.haotk.HTKApplication
import com.fenvetix.haotk.dailog.AgreementDialog
import com.fenvetix.haotk.model.resp.VersionBean
import com.fenvetix.haotk.ui.main.MainActivity
import com.velrorio.base.BaseFragment
import com.velrorio.base.R
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.smtt.sdk.QbSdk
import com.umeng.analytics.MobclickAgent
import app.prefs.AppPrefs
import app.databinding.RoundImageBindingBase
import app.config.ApiClient
import app.config.ApiService
import app.config.CommonHeaderInterceptor
import app.config.NetworkRequestAdapter
import app.common.RootChecker
import app.state.MerchantState
import app.login.callbacks.AgreementCallback
import app.login.callbacks.ErrorHandler
import app.login.callbacks.FinishWelcomeTask
import app.login.callbacks.OpenUpdateUrlAction
import app.login.callbacks.OpenUpdateUrlDialogAction
import app.login.callbacks.ShowContextTask
import app.login.callbacks.TbsPreInitCallback
import app.login.callbacks.WelcomeLoginAction
import app.router.callback.RouterCallback
import app.auth.refresh.NullOnEmptyConverterFactory
import app.auth.refresh.ResponseSubscriber2
import app.async.ActivityHolder
import app.async.UserSession
import app.infra.network.config.HttpsConfig
import com.afollestad.materialdialogs.MaterialDialog
import lib.update.core.UpdateConfig
import lib.update.core.log.LogUtils
import lib.update.core.settings.UpdateSettings
import me.yokeyword.fragmentation.anim.DefaultNoAnimator
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.TimeUnit

/**
 * Hosts the welcome screen; the view binding supplies leftContainer, which is faded in, and
 * avatarImage, which is used as a handler for delayed posts and is hidden on the login path.
 */
class WelcomeFragment : BaseFragment<RoundImageBindingBase, MerchantState>() {

    /**
     * Kept in a field so onDestroy can detach its listener and cancel it.
     */
    var welcomeAnimation: AlphaAnimation? = null
    /**
     * Non-null only once the "agreement" preference was found false; onSupportVisible re-shows it
     * while it is not added.
     */
    var agreementDialog: AgreementDialog? = null

    override fun getLayoutId(): Int {
        return 2131427467
    }

    override fun getBindingVariableId(): Int {
        return 9
    }

    /**
     * Empty; all setup is driven from onViewCreated and the animation callback.
     */
    override fun initView() {

    }

    override fun loadData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        welcomeAnimation = AlphaAnimation(0f, 1f)
        welcomeAnimation!!.duration = 1000
        // onAnimationEnd holds the whole check chain, so nothing is verified until the fade-in has
        // played for its full 1000 ms.
        welcomeAnimation!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                mBinding.leftContainer.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                val rootChecker = RootChecker.Holder.INSTANCE

                // Only the exact string "ok" does anything here; every failed check passes
                // "false", which falls through with no action, so the warning call that follows it
                // is what the user sees.
                val routerCallback = object : RouterCallback {
                    override fun route(url: String) {
                        if (url == "ok") {
                            // Absent preference counts as not agreed, so a first launch always
                            // takes the dialog path.
                            if (!AppPrefs.getInstance().prefs.getBoolean("agreement", false)) {
                                agreementDialog = AgreementDialog()
                                agreementDialog!!.listener = AgreementCallback(this@WelcomeFragment)
                                val fragmentManager = fragmentManager
                                // With no fragment manager the dialog is created but not shown;
                                // the field still holds it for onSupportVisible.
                                if (fragmentManager != null) {
                                    agreementDialog!!.show(fragmentManager, "agreementDialog")
                                }
                            } else {
                                // The SDKs are set up before the version check, and only after the
                                // agreement is already accepted.
                                WelcomeFragment.initSdks(this@WelcomeFragment)
                                requestVersionCheck()
                            }
                        }
                    }
                }

                // 签名证书SHA1指纹的MD5值
                val signKey = "73159125ED435BE6AAB8134ECB28ED73"

                // 签名验证
                val signatureValid: Boolean
                if (TextUtils.isEmpty(signKey)) {
                    signatureValid = true
                } else {
                    // Turns the first signing certificate's SHA1 into uppercase colon-separated
                    // hex, e.g. bytes 0x0A,0xFF give "0A:FF"; a 20-byte SHA1 gives 59 characters
                    // once the trailing colon is cut.
                    val signature = try {
                        val context = HTKApplication.appContext
                        val certificate = context.packageManager.getPackageInfo(
                            context.packageName,
                            PackageManager.GET_SIGNATURES
                        ).signatures!![0].toByteArray()
                        val sha1 = MessageDigest.getInstance("SHA1").digest(certificate)
                        val buffer = StringBuffer()
                        for (b in sha1) {
                            // Masking with 0xff makes a negative byte positive (-1 becomes 255,
                            // "FF"), and a one-digit result such as "A" gets a leading zero below.
                            val hex = Integer.toHexString(b.toInt() and 0xff).uppercase(Locale.US)
                            if (hex.length == 1) {
                                buffer.append("0")
                            }
                            buffer.append(hex)
                            buffer.append(":")
                        }
                        val md = buffer.toString()
                        // Drops the colon appended after the last byte.
                        md.substring(0, md.length - 1)
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                        ""
                    } catch (e: NoSuchAlgorithmException) {
                        e.printStackTrace()
                        ""
                    }
                    // 对签名指纹取MD5后再对比
                    val digest = MessageDigest.getInstance("MD5").digest(signature.toByteArray(Charsets.UTF_8))
                    val hexChars = "0123456789ABCDEF".toCharArray()
                    // A 16-byte MD5 gives 32 hex characters, two per byte.
                    val builder = StringBuilder(digest.size * 2)
                    for (b in digest) {
                        // Byte 0xA7 (-89) gives high nibble (-89 shr 4) and 0xf = 10, so "A", and
                        // low nibble 7, so the pair is "A7"; the mask undoes sign extension.
                        builder.append(hexChars[(b.toInt() shr 4) and 0xf])
                        builder.append(hexChars[b.toInt() and 0xf])
                    }
                    // Case-insensitive, so a lowercase key would match too.
                    signatureValid = signKey.equals(builder.toString(), ignoreCase = true)
                }

                // Signature failure is code 1; later checks run only when it passes.
                if (!signatureValid) {
                    routerCallback.route("false")
                    rootChecker.showIntegrityWarning(1)
                } else if (File("/system/bin/su").exists() && rootChecker.isSetuidOrExecutable("/system/bin/su")
                    || File("/system/xbin/su").exists() && rootChecker.isSetuidOrExecutable("/system/xbin/su")
                ) {
                    // 检测到su
                    routerCallback.route("false")
                    rootChecker.showIntegrityWarning(2)
                } else {
                    // 模拟器检测
                    var cpuInfo = ""
                    var emulator = false
                    val fingerprint = Build.FINGERPRINT
                    // Any single match marks an emulator, e.g. a fingerprint starting "generic/"
                    // or BRAND and DEVICE both starting "generic".
                    val buildLooksEmulated = fingerprint.startsWith("generic")
                            || fingerprint.lowercase().contains("vbox")
                            || fingerprint.lowercase().contains("test-keys")
                            || Build.MODEL.contains("google_sdk")
                            || Build.MODEL.contains("Emulator")
                            || Build.MODEL.contains("Android SDK built for x86")
                            || Build.MANUFACTURER.contains("Genymotion")
                            || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                            || "google_sdk" == Build.PRODUCT
                    if (!buildLooksEmulated) {
                        // A missing telephony service gives an empty operator name, which passes
                        // the next check.
                        val telephonyManager = HttpsConfig.getApp().getSystemService("phone") as TelephonyManager?
                        val operatorName = telephonyManager?.networkOperatorName ?: ""
                        // An operator name of exactly "android", in any case, marks an emulator.
                        if (operatorName.lowercase() != "android") {
                            val intent = Intent()
                            intent.data = Uri.parse("tel:123456")
                            intent.action = "android.intent.action.DIAL"
                            // With no activity able to handle a dial intent, the device counts as
                            // an emulator and cpuinfo is never read.
                            if (intent.resolveActivity(HttpsConfig.getApp().packageManager) != null) {
                                try {
                                    val process = ProcessBuilder("/system/bin/cat", "/proc/cpuinfo").start()
                                    val builder = StringBuilder()
                                    val reader = BufferedReader(InputStreamReader(process.inputStream, "utf-8"))
                                    while (true) {
                                        val line = reader.readLine() ?: break
                                        // Lines are joined without separators; only substring
                                        // tests follow, so line breaks do not matter.
                                        builder.append(line)
                                    }
                                    reader.close()
                                    cpuInfo = builder.toString().lowercase()
                                } catch (e: IOException) {
                                    // 读取失败时按空的CPU信息处理
                                }
                                // Any "intel" or "amd" in the lowercased cpuinfo marks an
                                // emulator; after a read failure cpuInfo stays empty and the
                                // device passes.
                                if (cpuInfo.contains("intel") || cpuInfo.contains("amd")) {
                                    emulator = true
                                }
                            } else {
                                emulator = true
                            }
                        } else {
                            emulator = true
                        }
                    } else {
                        emulator = true
                    }

                    // Emulator is code 3 and the last gate before the "ok" route.
                    if (emulator) {
                        routerCallback.route("false")
                        rootChecker.showIntegrityWarning(3)
                    } else {
                        routerCallback.route("ok")
                    }
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        })

        // Starting here is what eventually runs all the checks in onAnimationEnd.
        mBinding.leftContainer.startAnimation(welcomeAnimation)
        setFragmentAnimator(DefaultNoAnimator())
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Brings back an agreement dialog that was dismissed or never attached when this fragment
        // becomes visible again.
        if (agreementDialog != null) {
            if (!agreementDialog!!.isAdded) {
                agreementDialog!!.show(fragmentManager!!, "agreementDialog")
            }
        }
    }

    override fun getAppBarColorRes() = 2131034421

    override fun onDestroy() {
        super.onDestroy()
        if (welcomeAnimation != null) {
            // The listener is cleared before cancel so that cancelling cannot deliver
            // onAnimationEnd and start the checks after destruction.
            welcomeAnimation!!.setAnimationListener(null)
            welcomeAnimation!!.cancel()
            welcomeAnimation = null
        }
    }

    /**
     * Asks the server for the current version. It is called from the "ok" route and again from the
     * retry button of the error dialog.
     */
    fun requestVersionCheck() {
        // A TreeMap keeps the query keys sorted: appType, osType, version.
        val queryMap = TreeMap<String, String>()
        queryMap["osType"] = "android"
        queryMap["appType"] = "HAOTK"
        queryMap["version"] = "1.4.8"
        // Each call builds a fresh OkHttp client and Retrofit instance while holding the ApiClient
        // class lock.
        val apiService = synchronized(ApiClient::class.java) {
            val clientBuilder = OkHttpClient.Builder()
            val unit = TimeUnit.SECONDS
            clientBuilder.connectTimeout(30L, unit)
            clientBuilder.readTimeout(30L, unit)
            clientBuilder.writeTimeout(30L, unit)
            // Adds the shared header interceptor and then lets HttpsConfig adjust the builder
            // before it is built.
            clientBuilder.addInterceptor(CommonHeaderInterceptor())
            HttpsConfig.configure(clientBuilder)
            val client = clientBuilder.build()
            val retrofit = Retrofit.Builder()
                .baseUrl(ApiService.environment.baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build()
            retrofit.create(ApiService::class.java)
        }
        val observable = apiService.getAppVersion(queryMap)
        val subscriber = object : WelcomeHandler(this) {
            override fun handleData(versionBean: VersionBean) {
                // "1" means a forced update: one update button and no way to dismiss the dialog.
                if (versionBean.isForce.equals("1")) {
                    // 强制更新
                    val title = versionBean.title
                    val content = versionBean.content
                    val positiveCallback = OpenUpdateUrlAction(this, versionBean)
                    val dialog = MaterialDialog(this@WelcomeFragment.context!!)
                    dialog.title(null, title)
                    dialog.message(text = content)
                    val okColor = this@WelcomeFragment.resources.getColor(R.color.yellow_dialog_right)
                    val okText = SpannableString("更新")
                    // The span covers both characters of the two-character label.
                    okText.setSpan(ForegroundColorSpan(okColor), 0, 2, 34)
                    dialog.positiveButton(null, okText, positiveCallback)
                    dialog.cancelOnTouchOutside(false)
                    dialog.cornerRadius(2f)
                    dialog.cancelable(false)
                    dialog.show()
                } else if (versionBean.isForce.equals("2")) {
                    // 可选更新
                    val title = versionBean.title
                    val content = versionBean.content
                    val positiveCallback = OpenUpdateUrlDialogAction(this, versionBean)
                    val negativeCallback = WelcomeLoginAction(this)
                    val dialog = MaterialDialog(this@WelcomeFragment.context!!)
                    dialog.title(null, title)
                    dialog.message(text = content)
                    val cancelColor = this@WelcomeFragment.resources.getColor(R.color.gray_9)
                    val cancelText = SpannableString("取消")
                    cancelText.setSpan(ForegroundColorSpan(cancelColor), 0, 2, 34)
                    dialog.negativeButton(null, cancelText, negativeCallback)
                    val okColor = this@WelcomeFragment.resources.getColor(R.color.yellow_dialog_right)
                    val okText = SpannableString("更新")
                    okText.setSpan(ForegroundColorSpan(okColor), 0, 2, 34)
                    dialog.positiveButton(null, okText, positiveCallback)
                    dialog.cancelOnTouchOutside(false)
                    dialog.cornerRadius(2f)
                    dialog.cancelable(true)
                    dialog.show()
                } else {
                    // Any other isForce value continues the launch: a stored non-empty accessToken
                    // goes straight to MainActivity, otherwise to login.
                    if (!TextUtils.isEmpty(AppPrefs.getInstance().getStringValue("accessToken", ""))) {
                        UserSession.userInfo.coldStartWithToken = true
                        val vmap = mutableMapOf("haotkAgentNo" to " ")
                        MobclickAgent.onEvent(this@WelcomeFragment.context, "haotkLogin", vmap)
                        startActivity(Intent(this@WelcomeFragment.context, MainActivity::class.java))
                        // The welcome screen is finished 300 ms after MainActivity is started,
                        // posted through avatarImage.
                        mBinding.avatarImage.postDelayed(FinishWelcomeTask(this), 300)
                    } else {
                        // startWithPop swaps LoginFragment in and removes this fragment from the
                        // stack, so back does not return here.
                        startWithPop(LoginFragment())
                        mBinding.avatarImage.visibility = View.GONE
                    }
                }
            }

            override fun finish() {

            }

            // Any request failure shows a network dialog whose retry runs the whole version check
            // again with a new client, while exit finishes the hosting activity.
            override fun showError(msg: String?) {
                val positiveCallback: (MaterialDialog) -> Unit = { requestVersionCheck() }
                val negativeCallback: (MaterialDialog) -> Unit = { this@WelcomeFragment.activity?.finish() }
                val dialog = MaterialDialog(this@WelcomeFragment.context!!)
                dialog.title(null, "提示")
                dialog.message(text = "网络环境异常，请检查网络后重试")
                val cancelColor = this@WelcomeFragment.context!!.resources.getColor(R.color.gray_9)
                val cancelText = SpannableString("退出")
                cancelText.setSpan(ForegroundColorSpan(cancelColor), 0, 2, 34)
                dialog.negativeButton(null, cancelText, negativeCallback)
                val okColor = this@WelcomeFragment.context!!.resources.getColor(R.color.yellow_effa00)
                val okText = SpannableString("重试")
                okText.setSpan(ForegroundColorSpan(okColor), 0, 2, 34)
                dialog.positiveButton(null, okText, positiveCallback)
                dialog.cornerRadius(2f)
                    dialog.cancelable(true)
                    dialog.show()
            }
        }
        // Hands the request and its handler to the base fragment, which subscribes it.
        addSubscription(observable, subscriber)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        const val defaultIndex = 0

        @JvmStatic
        fun initSdks(welcomeFragment: WelcomeFragment) {
            // 设置页面采集模式 - 自动采集
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
            Thread(ShowContextTask(welcomeFragment)).start()

            // Set before Bugly.init so the init call already sees automatic upgrade checks turned
            // off.
            Beta.autoCheckUpgrade = false
            Bugly.init(Bugly.applicationContext, "BUGLY_APP_ID", false)
            Bugly.setAppChannel(Bugly.applicationContext, "haotk")

            // 腾讯浏览器初始化
            QbSdk.initX5Environment(welcomeFragment.context, TbsPreInitCallback(welcomeFragment))

            // apply sets wifi-only, GET and auto-update all to false, adds versionCode and appKey
            // parameters and the error handler; the same instance then gets UpdateSettings
            // enabled, the network adapter, and finally init with the application.
            UpdateConfig.getInstance().apply {
                LogUtils.info("")
                // 设置全局是否只在wifi下进行版本更新检查
                LogUtils.debug("设置全局是否只在wifi下进行版本更新检查:false")
                isWifiOnly = false
                // 设置全局是否使用Get请求
                LogUtils.debug("设置全局是否使用Get请求:false")
                isUseGetRequest = false
                // 设置全局是否是自动版本更新模式
                LogUtils.debug("设置全局是否是自动版本更新模式:false")
                isAutoUpdate = false
                addParam("versionCode", HttpsConfig.getVersionCode(welcomeFragment.requireContext()))
                addParam("appKey", welcomeFragment.requireContext().packageName)
                errorHandler = ErrorHandler
            }.also {
                // Enabled before setAdapter and init run on the instance that also returns.
                UpdateSettings.isEnabled = true
            }.setAdapter(NetworkRequestAdapter()).init(HTKApplication.app)
        }
    }
}
