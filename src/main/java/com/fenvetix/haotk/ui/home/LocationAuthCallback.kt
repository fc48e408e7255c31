package com.fenvetix.haotk.ui.home

import android.os.Bundle
import app.async.ActivityHolder
import app.callback.StringCallback
import com.velrorio.base.basic.WebFragment

/**
 * Runs once the temporary token for a location-checked menu has arrived: opens the menu's page with
 * the token appended, from the current fragment. check is kept as the menu asked for it.
 */
class LocationAuthCallback(val title: String?, val htmlUrl: String, val check: Boolean?) : StringCallback {

    override fun onResult(status: String) {
        val bundle = Bundle()
        bundle.putString("keyWebUrl", htmlUrl + status)
        bundle.putString("key_web_title", title)
        WebFragment.startWebFragment(ActivityHolder.getCurrentFragment()!!, bundle)
    }
}
