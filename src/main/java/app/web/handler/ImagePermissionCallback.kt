/*
 * Opens the gallery image picker from the given BarCodeFragment once all requested permissions are
 * granted. The pick uses the fragment's own pickRequestCode, so that fragment's result handling
 * receives the chosen image. A never-ask-again denial opens the permission settings screen, and
 * any other denial shows a toast.
 */
package app.web.handler

import android.content.Intent
import android.provider.MediaStore
import android.text.TextUtils
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import app.async.ActivityHolder
import app.async.ToastManager
import com.velrorio.base.basic.BarCodeFragment

class ImagePermissionCallback(
        private val fragment: BarCodeFragment
) : OnPermission {
    override fun hasPermission(wantedPermissions: MutableList<String>, isAllGranted: Boolean) {
        if (isAllGranted) {
            val intent = Intent(Intent.ACTION_PICK, null)
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            fragment.startActivityForResult(intent, fragment.pickRequestCode)
        }
    }

    override fun noPermission(deniedPermissions: MutableList<String>, isNeverAskAgain: Boolean) {
        /**
         * 是否已经不再询问
         */
        if (isNeverAskAgain) {
            // Uses the fragment's context rather than the held activity.
            XXPermissions.startPermissionActivity(fragment.context)
        } else {
            if (!TextUtils.isEmpty("获取权限失败")) {
                ToastManager.showToast("获取权限失败", ActivityHolder.activity!!)
            }
        }
    }
}
