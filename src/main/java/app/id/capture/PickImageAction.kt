/*
 * Asks for storage read access when the preceding step succeeds, then opens the system gallery
 * picker for images. The caller supplies the request code, and the picked image returns to the
 * IDFragment under that code. With full access the picker opens; partial access or a plain refusal
 * shows a toast; a permanent refusal sends the user to the permission settings page.
 */
package app.id.capture

import android.content.Intent
import android.provider.MediaStore
import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.callback.SuccessFailureCallback
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.fenvetix.haotk.ui.IDFragment

class PickImageAction(private val fragment: IDFragment, private val requestCode: Int) : SuccessFailureCallback {
    /**
     * Only starts the request; the picker is launched from hasPermission once the user answers.
     */
    override fun onSuccess() {
        val request = XXPermissions.with(fragment.activity)
        request.permission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        request.request(object : OnPermission {
            override fun hasPermission(granted: MutableList<String>, all: Boolean) {
                // Only a full grant of READ_EXTERNAL_STORAGE opens the gallery; otherwise the user
                // sees a toast.
                if (all) {
                    val intent = Intent(Intent.ACTION_PICK, null)
                    // Data and type are set in one call because on Android setType clears the data
                    // URI and setData clears the type.
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                    // The result's data holds the picked image's content URI, delivered under the
                    // caller's requestCode.
                    fragment.startActivityForResult(intent, requestCode)
                } else {
                    val hint = "获取权限成功，部分权限未正常授予"
                    if (!TextUtils.isEmpty(hint)) {
                        ToastManager.showToast("获取权限成功，部分权限未正常授予", ActivityHolder.activity!!)
                    }
                }
            }

            override fun noPermission(denied: MutableList<String>, never: Boolean) {
                // When `never` is true, XXPermissions.startPermissionActivity runs instead of a toast.
                if (never) {
                    XXPermissions.startPermissionActivity(fragment.context)
                } else {
                    val hint = "获取权限失败"
                    if (!TextUtils.isEmpty(hint)) {
                        ToastManager.showToast("获取权限失败", ActivityHolder.activity!!)
                    }
                }
            }
        })
    }

    /**
     * Empty, so a failed preceding step opens no picker.
     */
    override fun onFailure() {

    }
}
