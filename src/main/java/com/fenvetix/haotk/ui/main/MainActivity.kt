package com.fenvetix.haotk.ui.main

import android.os.Bundle
import android.widget.FrameLayout
import app.async.UserSession
import com.fenvetix.haotk.R
import com.velrorio.base.BaseActivity

/**
 * Hosts MainFragment in its container; started after login or with a stored token.
 */
class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = R.id.fl_container
        setContentView(container)
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, MainFragment.newInstance(0, UserSession.userInfo.telePhone))
        }
    }
}
