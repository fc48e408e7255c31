/*
 * Entry activity that restores the saved session into UserSession, picks the welcome or login
 * screen as its root fragment, and handles back presses. An instance that is not the task root
 * finishes at once. onBackPressedSupport pops fragments while more than one is stacked, and
 * otherwise asks for a second press before exiting.
 */
package com.fenvetix.haotk.ui.login

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.async.ActivityHolder
import app.async.ToastManager
import app.async.UserSession
import app.prefs.AppPrefs
import app.config.ApiService
import com.fenvetix.haotk.R
import com.velrorio.base.BaseActivity
import com.velrorio.base.BaseFragment
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import kotlin.system.exitProcess

class WelcomeActivity : BaseActivity() {

    /**
     * Starting at 0 makes the first press always show the toast.
     */
    var lastBackPressTime: Long = 0
    override fun onBackPressedSupport() {
        val fragmentManager = supportFragmentManager
        if (fragmentManager.backStackEntryCount > 1) {
            // With several entries on the stack, a press pops only if the top fragment allows it
            // and is otherwise ignored. It never reaches the exit check.
            if ((topFragment as BaseFragment<*, *>).isLazyLoadEnabled()) {
                pop()
            }
            return
        }
        // exit when back is pressed twice within 2 seconds
        val currentTime = System.currentTimeMillis()
        // For example, presses at 10000 ms and 11500 ms differ by 1500, under 2000, so the process
        // exits. A second press at 12500 ms instead would toast again and restart the window.
        if (currentTime - lastBackPressTime < 2000) {
            exitProcess(0)
        } else {
            if (!TextUtils.isEmpty("再点一次退出")) ToastManager.showToast(
                "再点一次退出", ActivityHolder.activity!!
            )
        }
        lastBackPressTime = System.currentTimeMillis()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the task's root instance continues; a launch into an existing task ends here.
        if (!this.isTaskRoot) {
            finish()
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)  {
            val window: Window = window;
            window.navigationBarColor = Color.TRANSPARENT;//导航栏颜色透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//清除透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)//添加Flag可以自由变更颜色
            window.setStatusBarColor(Color.TRANSPARENT)//状态颜色透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)//清除全屏的flag
        }
        setContentView(R.layout.activity_welcome)
        // Values missing from storage default to empty strings. remberPhone takes the stored phone
        // only when it is not already set.
        UserSession.userInfo.accessToken = AppPrefs.getInstance().getStringValue("accessToken","")
        UserSession.userInfo.refreshToken = AppPrefs.getInstance().getStringValue("refreshToken","")
        UserSession.userInfo.telePhone = AppPrefs.getInstance().getStringValue("telephone","")
        UserSession.userInfo.AUTHORIZATION = ApiService.environment.authorization
        if (TextUtils.isEmpty(UserSession.userInfo.remberPhone)) {
            UserSession.userInfo.remberPhone = UserSession.userInfo.telePhone
        }
        // The "login" extra picks LoginFragment and hides the iv_login image; without it,
        // WelcomeFragment is the root.
        if (!intent.getBooleanExtra("login",false)) {
            loadRootFragment(R.id.fl_container, WelcomeFragment())
        } else {
            loadRootFragment(R.id.fl_container, LoginFragment())
            val loginImage = findViewById<View>(R.id.iv_login)!!
            loginImage.visibility = View.GONE

        }
        setFragmentAnimator(DefaultHorizontalAnimator())
    }
}
