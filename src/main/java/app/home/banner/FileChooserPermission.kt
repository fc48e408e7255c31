/*
 * Requests camera and storage permissions and, once all are granted, routes the accepted MIME type
 * to a capture, picker or choice dialog on the owning CheckWebFragment. The fragment's
 * fileCallback and filePathCallback are shared state. On denial, on onFailure and on backing out
 * of the dialog, the code hands null to whichever callback is set and then clears it, so the web
 * page's file request is answered rather than left waiting. A partial grant takes none of these
 * paths.
 */
package app.home.banner

import android.Manifest
import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import app.async.ActivityHolder
import app.async.ToastManager
import app.callback.SuccessFailureCallback
import app.permission.PermissionListener
import app.permission.PermissionRequest2
import com.afollestad.materialdialogs.MaterialDialog
import com.fenvetix.haotk.R
import com.fenvetix.haotk.ui.home.CheckWebFragment

class FileChooserPermission(
    private val fragment: CheckWebFragment,
    private val acceptType: String
) : SuccessFailureCallback {

    override fun onSuccess() {
        val request = PermissionRequest2(fragment.activity)
        request.requestPermissions(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        request.setListener(object : PermissionListener {
            override fun onGranted(granted: List<String>, isAllGranted: Boolean) {
                // Acts only if the fragment still has a context, is not detached and every
                // requested permission was granted; otherwise nothing runs and both callbacks stay
                // pending.
                if (fragment.context != null && !fragment.isDetached && isAllGranted) {
                    var type = acceptType
                    if (TextUtils.isEmpty(type)) {
                        type = "*/*"
                    }
                    when(type) {
                        "video/*" -> CheckWebFragment.launchVideoCapture(fragment)
                        "*/*" -> CheckWebFragment.showChooseDialog(fragment, type)
                        "application/*" -> with(CheckWebFragment) { fragment.launchFilePicker(type) }
                        else -> {
                            val dialog = MaterialDialog(fragment.context!!)
                            dialog.title(null, "提示")
                            dialog.message(null, "请选择方式")
                            val blueColor = fragment.context!!.resources.getColor(R.color.color_main)
                            val wrapper1 = SpannableString("拍照")
                            val underlineSpan1 = ForegroundColorSpan(blueColor)
                            // The span covers the whole label, from 0 to its length, so the full
                            // button text takes the main color.
                            wrapper1.setSpan(underlineSpan1, 0, wrapper1.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                            dialog.positiveButton(null, wrapper1) {
                                CheckWebFragment.launchCamera(fragment)
                            }
                            val wrapper2 = SpannableString("图库")
                            val underlineSpan2 = ForegroundColorSpan(blueColor)
                            wrapper2.setSpan(underlineSpan2, 0, wrapper2.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                            dialog.negativeButton(null, wrapper2) {
                                // The gallery picker receives the original accepted type, so the
                                // page's filter is kept.
                                CheckWebFragment.launchImagePicker(fragment, type)
                            }
                            // Converts a 2dp radius to pixels with the system density; for
                            // example, a density of 3.0 gives 6 pixels.
                            dialog.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
                            // Outside touches cannot dismiss the dialog, so the back-key listener
                            // below is the only way to close it without choosing, and it also
                            // answers the pending callbacks.
                            dialog.cancelable(false)
                            dialog.show()
                            // 返回键关闭弹窗时回传空结果，避免网页的文件选择一直挂起
                            dialog.setOnKeyListener { _, keyCode, event ->
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    // Only the key-down half of the press acts, so the following
                                    // key-up does not run the cleanup twice. Returning false
                                    // leaves the key event unconsumed.
                                    if (event.action == KeyEvent.ACTION_DOWN) {
                                        dialog.dismiss()
                                        fragment.fileCallback?.onReceiveValue(null)
                                        fragment.fileCallback = null
                                        fragment.filePathCallback?.onReceiveValue(null)
                                        fragment.filePathCallback = null
                                    }
                                }
                                false
                            }
                        }
                    }
                }
            }

            // The pending callbacks are answered with null before any message is shown, so the
            // page is released even though nothing was picked.
            override fun onDenied(denied: List<String>, isAlwaysDenied: Boolean) {
                fragment.fileCallback?.onReceiveValue(null)
                fragment.fileCallback = null
                fragment.filePathCallback?.onReceiveValue(null)
                fragment.filePathCallback = null
                // After a permanent denial the system will not prompt again, so the user is also
                // sent to the app settings screen.
                if (isAlwaysDenied) {
                    val message = "被永久拒绝授权，请手动授予权限"
                    if (!TextUtils.isEmpty(message)) {
                        ToastManager.showToast(message, ActivityHolder.currentActivity!!)
                    }
                    PermissionRequest2.openSettings(fragment.context)
                } else {
                    val message = "获取权限失败,可能会影响您的使用"
                    if (!TextUtils.isEmpty(message)) {
                        ToastManager.showToast(message, ActivityHolder.currentActivity!!)
                    }
                }
            }
        })
    }

    /**
     * Reached when the preceding step fails. It clears both callbacks the same way, so the page is
     * not left waiting.
     */
    override fun onFailure() {
        fragment.fileCallback?.onReceiveValue(null)
        fragment.fileCallback = null
        fragment.filePathCallback?.onReceiveValue(null)
        fragment.filePathCallback = null
    }

}
