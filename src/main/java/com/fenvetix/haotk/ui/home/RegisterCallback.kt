/*
 * String callback that opens the new-merchant registration page in a WebFragment, built from the
 * title, url and AI flag given to the constructor.
 */
package com.fenvetix.haotk.ui.home

import android.os.Bundle
import app.async.ActivityHolder
import app.callback.StringCallback
import com.velrorio.base.basic.WebFragment

class RegisterCallback(
    val title: String?,
    val url: String?,
    val registerAi : Boolean?
) :
    StringCallback {
    /**
     * The token passed in is not used; only the constructor values go into the arguments.
     */
    override fun onResult(token: String) {
        val arguments = Bundle()
        // A null title falls back to a fixed default, and a null registerAi becomes false.
        arguments.putString("key_web_title", title ?: "新增商户")
        arguments.putString("keyWebUrl", url)
        arguments.putBoolean("register", true)
        arguments.putString("FromWhich", "NewMerchant")
        arguments.putBoolean("register_ai",registerAi?:false)
        // The !! throws if ActivityHolder has no current fragment to start from.
        WebFragment.startWebFragment(ActivityHolder.getCurrentFragment()!!, arguments)
    }
}
