/*
 * Handles the permission result for picking an image in a QR-code fragment. Once every permission
 * is granted it opens the system image picker and returns the result to the fragment. Otherwise it
 * opens the permission settings or shows a short toast.
 */
package app.web.handler

import android.content.Intent
import android.provider.MediaStore
import android.text.TextUtils
import com.velrorio.base.basic.QRCodeFragment
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import app.async.ActivityHolder
import app.async.ToastManager

class PickImagePermission(
    val fragment: QRCodeFragment
) : OnPermission {

    override fun hasPermission(granted: List<String>, allGranted: Boolean) {
        if (allGranted) {
            Intent(Intent.ACTION_PICK).apply {
                setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            }.also {
                fragment.startActivityForResult(it, fragment.pickRequestCode)
            }
        }
    }

    override fun noPermission(denied: List<String>, permanentlyDenied: Boolean) {
        // A permanent denial can only be undone in settings, so the settings page opens instead of
        // a toast.
        if (permanentlyDenied) {
            XXPermissions.startPermissionActivity(fragment.context)
        } else {
            if (!TextUtils.isEmpty("获取权限失败")) {
                ToastManager.showToast("获取权限失败", ActivityHolder.activity!!)
            }
        }
    }
}
