/*
 * Action callback that opens the signing page for a card sign status in a WebFragment, passing its
 * signUrl, a fixed title and the sign flag.
 */
package com.fenvetix.haotk.ui.home

import android.os.Bundle
import app.async.ActivityHolder
import app.callback.ActionCallback
import com.fenvetix.haotk.model.resp.CardSignStatusBean
import com.velrorio.base.basic.WebFragment

class SignPageOpener(private val vo: CardSignStatusBean?) : ActionCallback {

    override fun onAction() {
        // A null vo makes the action do nothing. Otherwise signUrl comes from vo through apply.
        vo?.apply {
            val arguments = Bundle()
            arguments.putString("keyWebUrl", signUrl)
            arguments.putString("key_web_title", "签约")
            arguments.putBoolean("sign", true)
            // Throws if ActivityHolder has no current fragment to start the page from.
            WebFragment.startWebFragment(ActivityHolder.getCurrentFragment()!!, arguments)
        }
    }
}
