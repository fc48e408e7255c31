/*
 * Sets up the app's main window. It restores the stored session when the process starts without
 * one, makes a bare FrameLayout with a fixed id the content view, and loads MainFragment into it
 * once. Later launches of the same instance arrive through onNewIntent, which opens a pushed web
 * page over the top screen.
 */
package com.fenvetix.haotk.ui.main

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout
import app.async.UserSession
import app.config.ApiService
import app.prefs.AppPrefs
import com.fenvetix.haotk.R
import com.velrorio.base.BaseActivity
import com.velrorio.base.basic.WebFragment

/**
 * Hosts MainFragment in its container; started after login or with a stored token, or by a push
 * tap (one instance: the manifest's singleTask brings a running one forward).
 */
class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // a push tap in a new process: the stored session, as WelcomeActivity loads it
        if (TextUtils.isEmpty(UserSession.userInfo.accessToken)) {
            UserSession.userInfo.accessToken = AppPrefs.getInstance().getStringValue("accessToken", "")
            UserSession.userInfo.refreshToken = AppPrefs.getInstance().getStringValue("refreshToken", "")
            UserSession.userInfo.telePhone = AppPrefs.getInstance().getStringValue("telephone", "")
            UserSession.userInfo.AUTHORIZATION = ApiService.environment.authorization
        }
        val container = FrameLayout(this)
        // The fixed id lets restored fragments find their container after the activity is
        // recreated.
        container.id = R.id.fl_container
        setContentView(container)
        // On recreation the saved fragments come back by themselves, so MainFragment is loaded
        // only on a fresh start.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, MainFragment.newInstance(0, UserSession.userInfo.telePhone))
        }
    }

    /** Brought forward by a push tap: a Umeng notification's page (UPushService "go_url") over the top screen. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A non-empty keyWebUrl means the extras exist, so extras!! cannot fail here.
        if (!TextUtils.isEmpty(intent.getStringExtra("keyWebUrl"))) {
            WebFragment.startWebFragment(topFragment, intent.extras!!)
        }
    }
}
