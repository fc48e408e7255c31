/*
 * Throws from onReceive when the close-system-dialogs broadcast arrives, and ignores every other
 * action.
 */
package com.velrorio.base.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

class DeviceKeyMonitorReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // The !! makes a null intent throw too.
        if (!TextUtils.isEmpty(intent!!.action)
            && intent.action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        ) {
            throw NullPointerException()
        }
    }

}
