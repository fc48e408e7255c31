/*
 * Responds to a success/failure signal for a web page's file-input request. On success it asks for
 * camera and storage permissions, then routes the request by its first accept type to video
 * capture, a file picker, the fragment's choose dialog or a camera/gallery dialog. The fragment
 * holds the shared state: fileCallback and filePathCallback carry the pending web-view answers.
 * Each path that gives up passes null to one of them and sets it to null, so the page's request
 * ends.
 */
package app.web.handler

import android.Manifest
import android.content.DialogInterface
import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import com.afollestad.materialdialogs.MaterialDialog
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import app.async.ActivityHolder
import app.async.ToastManager
import app.callback.SuccessFailureCallback
import com.velrorio.base.R
import com.velrorio.base.basic.NoToolBarWebFragment
import com.tencent.smtt.sdk.WebChromeClient

class FileChooserAction(
    val fragment: NoToolBarWebFragment,
    val fileChooserParams: WebChromeClient.FileChooserParams?
) : SuccessFailureCallback {

    /**
     * Nothing is dispatched until the permission result arrives; every branch below runs inside
     * the XXPermissions callbacks.
     */
    override fun onSuccess() {
        val activity = fragment.activity
        XXPermissions.with(activity).apply {
            permission(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            request(object : OnPermission {
                override fun hasPermission(granted: List<String>, allGranted: Boolean) {
                    // No UI can be shown without a live, attached fragment, and a partial grant is
                    // treated like no grant here, so the method just returns.
                    if (fragment.context == null || fragment.isDetached || !allGranted) {
                        return
                    }

                    val acceptType = fileChooserParams?.acceptTypes?.let {
                        if (it.isEmpty() || TextUtils.isEmpty(it[0])) "*/*" else it[0]
                    } ?: "*/*"

                    // Matches exact strings only, so "video/mp4" or "application/pdf" go to the
                    // else branch rather than the video or file cases.
                    when (acceptType) {
                        "video/*" -> {
                            fragment.startVideoCapture()
                        }
                        "application/*" -> {
                            fragment.startFilePicker(acceptType)
                        }
                        "*/*" -> {
                            fragment.showChooseDialog(acceptType)
                        }
                        else -> {
                            // Other types: let the user pick between camera and gallery
                            MaterialDialog(fragment.context!!).apply {
                                title(null, "提示")
                                message(null, "请选择方式")
                                // The neutral button opens the camera; the positive button opens
                                // the image chooser with the original accept type.
                                neutralButton(
                                    null,
                                    SpannableString("拍照").apply {
                                        // Colours characters 0 to 2, which is the whole
                                        // two-character label.
                                        setSpan(
                                            ForegroundColorSpan(
                                                fragment.context!!.resources.getColor(R.color.yellow_dialog_right)
                                            ),
                                            0,
                                            2,
                                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                                        )
                                    }
                                ) {
                                    fragment.openCamera()
                                }

                                positiveButton(
                                    null,
                                    SpannableString("图库").apply {
                                        setSpan(
                                            ForegroundColorSpan(
                                                fragment.context!!.resources.getColor(R.color.yellow_dialog_right)
                                            ),
                                            0,
                                            2,
                                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                                        )
                                    }
                                ) {
                                    fragment.startImageChooser(acceptType)
                                }

                                // A corner radius of 2dp converted to pixels with the system
                                // density, e.g. 2 × 3.0 = 6px on a density-3 screen.
                                cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
                                // Touching outside cannot close the dialog, so the two buttons and
                                // the back key handled below are the ways out.
                                cancelable(false)

                                show()

                                // Back key cancels the pending file chooser callbacks
                                setOnKeyListener(object : DialogInterface.OnKeyListener {
                                    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                                            // Action 0 is ACTION_DOWN, so the callbacks are
                                            // answered once per press and not again on key up.
                                            if (event.action == 0) {
                                                dialog.dismiss()
                                                fragment.fileCallback?.let {
                                                    it.onReceiveValue(null)
                                                    fragment.fileCallback = null
                                                }
                                                fragment.filePathCallback?.let {
                                                    it.onReceiveValue(null)
                                                    fragment.filePathCallback = null
                                                }
                                            }
                                        }
                                        // Returning false leaves the key event unconsumed.
                                        return false
                                    }
                                })
                            }
                        }
                    }
                }

                // Ends the web view's pending request by answering filePathCallback with null. It
                // then either opens the permission settings for a permanent denial or shows a
                // toast.
                override fun noPermission(denied: List<String>, permanentlyDenied: Boolean) {
                    fragment.filePathCallback?.let {
                        it.onReceiveValue(null)
                        fragment.filePathCallback = null
                    }
                    if (permanentlyDenied) {
                        if (!TextUtils.isEmpty("被永久拒绝授权，请手动授予权限")) {
                            ToastManager.showToast("被永久拒绝授权，请手动授予权限", ActivityHolder.activity!!)
                        }
                        // Opens the system permission page through XXPermissions so the user can
                        // grant access by hand.
                        XXPermissions.startPermissionActivity(fragment.context)
                    } else {
                        if (!TextUtils.isEmpty("获取权限失败,可能会影响您的使用")) {
                            ToastManager.showToast("获取权限失败,可能会影响您的使用", ActivityHolder.activity!!)
                        }
                    }
                }
            })
        }
    }

    /**
     * Called when the earlier step fails: answers filePathCallback with null and clears it without
     * asking for any permission.
     */
    override fun onFailure() {
        fragment.filePathCallback?.let {
            it.onReceiveValue(null)
            fragment.filePathCallback = null
        }
    }
}
