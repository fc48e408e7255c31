/*
 * Handles the permission result for QR scanning. When every permission is granted, it starts a new
 * QRCodeFragment carrying the given arguments and waits for its result under requestCode. A
 * partial grant does nothing. A permanent denial opens the settings page, and any other denial
 * shows a toast.
 */
package app.web.handler

import android.os.Bundle
import android.text.TextUtils
import com.velrorio.base.basic.QRCodeFragment
import me.yokeyword.fragmentation.SupportFragment
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import app.async.ActivityHolder
import app.async.ToastManager

class QrCodeScanPermission(
    val args: Bundle?,
    val fragment: SupportFragment,
    val requestCode: Int
) : OnPermission {

    override fun hasPermission(granted: List<String>, allGranted: Boolean) {
        if (allGranted) {
            // args may be null, which leaves the new fragment with no arguments.
            fragment.startForResult(QRCodeFragment().apply { arguments = args }, requestCode)
        }
    }

    override fun noPermission(denied: List<String>, permanentlyDenied: Boolean) {
        if (permanentlyDenied) {
            XXPermissions.startPermissionActivity(ActivityHolder.activity)
        } else {
            if (!TextUtils.isEmpty("请授权后使用")) {
                ToastManager.showToast("请授权后使用", ActivityHolder.activity!!)
            }
        }
    }
}
