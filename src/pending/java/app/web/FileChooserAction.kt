package app.web

import com.afollestad.materialdialogs.MaterialDialog
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import android.Manifest
import android.content.DialogInterface
import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import app.callback.SuccessFailureCallback
import app.async.ActivityHolder
import app.async.ToastManager
import com.velrorio.base.R
import com.velrorio.base.WebAchiveFragment
import com.tencent.smtt.sdk.WebChromeClient

class FileChooserAction(private val fragment: WebAchiveFragment, private val fileChooserParams: WebChromeClient.FileChooserParams?) : SuccessFailureCallback {
    override fun onSuccess() {
        val permissionRequest = XXPermissions.with(fragment.activity)
        permissionRequest.permission(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        permissionRequest.request(object : OnPermission {
            override fun hasPermission(
                granted: List<String>,
                all: Boolean
            ) {
                // The grant can arrive after the fragment has left its activity, and returning
                // here avoids using a null context.
                if (fragment.context == null || fragment.isDetached) {
                    return
                }
                // When only some permissions were granted, this callback does nothing further.
                if (all) {
                    val messageDialog: MaterialDialog
                    var leftButton: SpannableString
                    var rightButton: SpannableString
                    // 1.权限开启再处理
                    // 2.选择类型
                    val fileChooserType = if (fileChooserParams != null && fileChooserParams.acceptTypes != null) {
                        if (fileChooserParams.acceptTypes.isNotEmpty() && !TextUtils.isEmpty(fileChooserParams.acceptTypes[0])) fileChooserParams.acceptTypes[0]
                        else "*/*"
                    } else "*/*"
                    // Only exact strings match, so video/mp4 or application/pdf also take the
                    // dialog branch.
                    when (fileChooserType) {
                        "video/*" -> fragment.recordVideo(0, 1)
                        "application/*" -> fragment.startFilePicker(fileChooserType)
                        "*/*" -> fragment.showPhotoDialog(fileChooserType)
                        else -> {
                            // 第一步：初始化
                            messageDialog = MaterialDialog(fragment.context!!)
                            // 第二步：弹窗参数设置
                            messageDialog.title(null, "")
                            messageDialog.message(null, "")
                            val left = fragment.context!!.resources.getColor(R.color.yellow_dialog_right)
                            leftButton = SpannableString("")
                            leftButton.setSpan(ForegroundColorSpan(left), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                            // The neutral button opens the camera, and the positive button opens
                            // the file chooser filtered by the same type.
                            messageDialog.neutralButton(null, leftButton) { fragment.openCamera() }
                            val right = fragment.context!!.resources.getColor(R.color.yellow_dialog_right)
                            rightButton = SpannableString("")
                            rightButton.setSpan(ForegroundColorSpan(right), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                            messageDialog.positiveButton(null, rightButton) { fragment.showFileChooser(fileChooserType) }
                            // Converts 2 dp to pixels with the system density, for example 6 px at
                            // density 3.
                            messageDialog.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
                            // Not cancelable, so touches outside the dialog cannot close it; the
                            // key listener below handles the back key instead.
                            messageDialog.cancelable(false)
                            // 第三步：显示弹框
                            messageDialog.show()
                            // Set after show. On back-key down the dialog closes and both pending
                            // callbacks receive null and are cleared, so the page is not left
                            // waiting for a file. Returning false leaves the key event unconsumed.
                            messageDialog.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
                                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                                    messageDialog.dismiss()
                                    if (fragment.uploadCallback != null) {
                                        fragment.uploadCallback?.onReceiveValue(null)
                                        fragment.uploadCallback = null
                                    }
                                    if (fragment.filePathCallback != null) {
                                        fragment.filePathCallback?.onReceiveValue(null)
                                        fragment.filePathCallback = null
                                    }
                                }
                                false
                            })
                        }
                    }
                }
            }

            override fun noPermission(
                denied: List<String>,
                never: Boolean
            ) {
                // Answers the pending callback with null so the page can issue a new request.
                if (fragment.filePathCallback != null) {
                    fragment.filePathCallback!!.onReceiveValue(null)
                    fragment.filePathCallback = null
                }
                // never marks a permanent denial, so the app's permission settings screen is
                // opened for a manual grant.
                if (never) {
                    if (!TextUtils.isEmpty("被永久拒绝授权，请手动授予权限")) {
                        ToastManager.showToast("被永久拒绝授权，请手动授予权限", ActivityHolder.activity!!)
                    }
                    XXPermissions.startPermissionActivity(fragment.context)
                } else if (!TextUtils.isEmpty("获取权限失败,可能会影响您的使用")) {
                    ToastManager.showToast("获取权限失败,可能会影响您的使用", ActivityHolder.activity!!)
                }
            }
        })
    }

    /**
     * Only filePathCallback is answered with null here.
     */
    override fun onFailure() {
        if (fragment.filePathCallback != null) {
            fragment.filePathCallback!!.onReceiveValue(null)
            fragment.filePathCallback = null
        }
    }

}
