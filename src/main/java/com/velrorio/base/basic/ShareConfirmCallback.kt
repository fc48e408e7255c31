/*
 * Handles the share dialog's answer: only the ok key acts. A missing file gives a toast; otherwise
 * the file goes to a chooser as a stream Uri made by fileToUri.
 */
package com.velrorio.base.basic

import android.content.Intent
import android.os.Build
import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.router.callback.RouterCallback
import shared.ext.helpers.fileToUri

class ShareConfirmCallback(private val shareFileRunnable: ShareFileRunnable) : RouterCallback {

    override fun route(key: String) {
        if (key == "ok") {
            val fragment = shareFileRunnable.pdfSaveBridge.fragment
            val file = shareFileRunnable.file
            if (!file.exists()) {
                val message = "文件不存在"
                if (!TextUtils.isEmpty(message)) {
                    ToastManager.showToast(message, ActivityHolder.activity!!)
                }
                return
            }
            val uri = fileToUri(fragment.context, file)
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            // Lets the receiving app read the content Uri on Android N and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            intent.type = "*/*"
            fragment.startActivity(Intent.createChooser(intent, "Share"))
        }
    }

}
