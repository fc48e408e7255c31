/*
 * Sets up networking, routing and third-party SDKs when the process starts. attachBaseContext
 * stores the base context first. onCreate then initialises the network stack; in the main process
 * only, it also points Glide at the shared OkHttp client, registers the app router and installs
 * activity lifecycle callbacks. Those callbacks share activeActivityCount and lastStopTime to
 * detect returns to the foreground and to drive the background toast manager. initOnAgreement runs
 * last and starts the remaining SDKs only after the user has agreed.
 */
package com.fenvetix.haotk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.multidex.MultiDex
import app.async.ActivityHolder
import app.async.BackgroundToastManager
import app.async.RxEventBus
import app.model.EmptyModel
import app.config.NetworkRequestAdapter
import app.login.callbacks.ErrorHandler
import lib.update.core.UpdateConfig
import app.router.bridge.RouterRegistry
import app.prefs.AppPrefs
import app.infra.network.config.HttpsConfig
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.fenvetix.haotk.router.AppRouter
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.smtt.sdk.QbSdk
import com.umeng.analytics.MobclickAgent
import java.io.InputStream
import me.yokeyword.fragmentation.SupportActivity

class HTKApplication : Application() {

	companion object {
		lateinit var app : Application
		lateinit var appContext: Context

		@JvmField
		var activeActivityCount = 0
	}

	/**
	 * Time in milliseconds when the count last fell to zero; 0 means no stop has happened yet.
	 */
	var lastStopTime:Long = 0
	fun initOnAgreement() {
		AppPrefs.getInstance().run {
			// One-time migration: on a run without the flag, all existing preferences are wiped,
			// and then the flag is set so later runs keep them.
			if (!getBooleanValue("is_sp_encpt", false)) {
				clear()
				putBooleanValue("is_sp_encpt", true)
			}
		}
		// Agreement and the main process are both required, so other processes never start
		// analytics, background work or the SDKs.
		if (AppPrefs.getInstance().getBooleanValue("agreement", false) && HttpsConfig.isMainProcess(this)) {
			MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)

			//后台增加运行
			Thread(Runnable { HttpsConfig.initBackground(this@HTKApplication) }).start()

			initThirdParty()
		}
	}

	override fun attachBaseContext(base: Context) {
		super.attachBaseContext(base)
		appContext = base
		MultiDex.install(this)
		AppPrefs.appContext = this
	}

	fun initThirdParty() {
		 Beta.autoCheckUpgrade = false
		 Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", false)
		 Bugly.setAppChannel(applicationContext, "haotk")

		QbSdk.initX5Environment(this, object : QbSdk.PreInitCallback {
			override fun onViewInitFinished(arg0: Boolean) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					QbSdk.getTbsVersion(appContext)
				}
			}

			override fun onCoreInitFinished() {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					QbSdk.getTbsVersion(appContext)
				}
			}
		})

		 val smartConfig: UpdateConfig = UpdateConfig.getInstance()
		 smartConfig.apply { isDebug = false; isWifiOnly = false; isUseGetRequest = false
			isAutoUpdate = false; addParam("versionCode", HttpsConfig.getVersionCode(this@HTKApplication))
			addParam("appKey",packageName)
			errorHandler = ErrorHandler /* failures are ignored */; isSilentInstall = true }.setAdapter(NetworkRequestAdapter())
			 smartConfig.init(this)
	}

	fun registerRouters() {
		RouterRegistry.register(AppRouter())
	}

	override fun onCreate() {
		super.onCreate()

		HttpsConfig.initNetworkStack(this)

		app = this

		if (HttpsConfig.isMainProcess(this)) {
			try {
				// A failure here is only printed and does not stop startup.
				Glide.get(this).registry.replace(
					GlideUrl::class.java,
					InputStream::class.java,
					OkHttpUrlLoader.Factory(HttpsConfig.getOkHttpClient()))
			} catch (e: Exception) {
				e.printStackTrace()
			}

			registerRouters()

			registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
				override fun onActivityCreated(activity: Activity, p1: Bundle?) {
					val backgroundToastManager: BackgroundToastManager =
						BackgroundToastManager.getInstance(activity)
					// Any activity that is created or resumed calls cancel on the toast manager,
					// and a SupportActivity also becomes ActivityHolder's current activity.
					backgroundToastManager.cancel()
					if (activity is SupportActivity) {
						ActivityHolder.activity = activity as SupportActivity
					}
				}

				override fun onActivityResumed(activity: Activity) {
					val backgroundToastManager: BackgroundToastManager =
						BackgroundToastManager.getInstance(activity)
					backgroundToastManager.cancel()
					if (activity is SupportActivity) {
						ActivityHolder.activity = activity as SupportActivity
					}
				}

				override fun onActivityPaused(activity: Activity) {
					val backgroundToastManager: BackgroundToastManager =
						BackgroundToastManager.getInstance(activity)
					synchronized(backgroundToastManager) {
						var needShowToast = false
						synchronized(backgroundToastManager) {
							val className: String = activity.javaClass.name
							// Only activities whose class name contains MainActivity or
							// WelcomeActivity schedule the toast when paused.
							needShowToast =
								!TextUtils.isEmpty(className) && (className.contains("MainActivity") || className.contains(
									"WelcomeActivity"
								))
						}
						if (needShowToast) {
							backgroundToastManager.pending = true
							// Removing any queued runnable before posting keeps at most one
							// pending; it runs after 400 ms.
							backgroundToastManager.handler.removeCallbacks(backgroundToastManager.toastRunnable)
							backgroundToastManager.handler.postDelayed(
								backgroundToastManager.toastRunnable,
								400
							)
						}
					}
				}

				override fun onActivityDestroyed(p0: Activity) {

				}

				override fun onActivityStarted(p0: Activity) {
					// back in the foreground after more than ten minutes in the background
					if (activeActivityCount == 0 && lastStopTime != 0L && (System.currentTimeMillis() - lastStopTime) > 10*60*1000) {
						// Example: a stop at time T and a start at T+600,001 ms exceeds 600,000
						// ms, so an EmptyModel is posted. A lastStopTime of 0 skips the first
						// launch.
						RxEventBus.getInstance().subject.onNext(EmptyModel())
					}

					activeActivityCount++
				}

				override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {
				}

				override fun onActivityStopped(p0: Activity) {
					// The pre-decrement means the time is stored only when the last started
					// activity stops.
					if (--activeActivityCount == 0)
						lastStopTime = System.currentTimeMillis()
				}
			})

		}

		// Runs in every process after the main-process block and before initOnAgreement.
		HttpsConfig.initPostAgreement(this)

		initOnAgreement()
	}
}
