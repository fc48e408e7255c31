/*
 * Asks for the camera permission when the preceding step succeeds, then opens the OCR camera
 * screen with an output path and content type. The result returns to the IDFragment under its
 * ocrRequestCode. The XXPermissions callbacks decide the outcome: with the permission granted, the
 * camera opens; with it only partly granted or refused, a toast is shown; with it refused for
 * good, the system permission page opens. onFailure does nothing.
 */
package app.id.capture

import android.content.Intent
import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.callback.SuccessFailureCallback
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import shared.ui.kit.AppUtils
import com.baidu.ocr.ui.camera.CameraActivity
import com.fenvetix.haotk.ui.IDFragment
import java.io.File

class CaptureImageAction(private val fragment: IDFragment, private val contentType: String) : SuccessFailureCallback {
    /**
     * Only builds and starts the permission request; everything after it happens later, inside the
     * OnPermission callbacks.
     */
    override fun onSuccess() {
        val request = XXPermissions.with(fragment.activity)
        request.permission(android.Manifest.permission.CAMERA)
        request.request(object : OnPermission {
            override fun hasPermission(granted: MutableList<String>, all: Boolean) {
                // `all` is true only when every requested permission (here just CAMERA) was
                // granted; otherwise no camera screen opens.
                if (all) {
                    val intent = Intent(fragment.activity, CameraActivity::class.java)
                    val file: File = AppUtils.DialogUtils.getSaveFile(fragment.context)
                    // The extra is the save file's absolute path plus ".jpg", so a save file at
                    // ".../cap" makes the camera write to ".../cap.jpg".
                    intent.putExtra("outputFilePath", file.absolutePath + ".jpg")
                    intent.putExtra("contentType", contentType)
                    // The fragment must check ocrRequestCode in its result handling to read the
                    // captured image.
                    fragment.startActivityForResult(intent, fragment.ocrRequestCode)
                } else {
                    val hint = "获取权限成功，部分权限未正常授予"
                    if (!TextUtils.isEmpty(hint)) {
                        ToastManager.showToast("获取权限成功，部分权限未正常授予", ActivityHolder.activity!!)
                    }
                }
            }

            override fun noPermission(denied: MutableList<String>, never: Boolean) {
                if (never) {
                    // A `never` denial cannot be asked for again by dialog, so the user is sent to
                    // the settings page instead of shown a toast.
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
     * Left empty, so a failed preceding step ends the flow with no camera and no message.
     */
    override fun onFailure() {

    }
}
