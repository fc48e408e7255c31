/*
 * Handles the outcome of a success/failure step for a file-chooser request on a WebAchiveFragment.
 * On success it requests camera and storage permissions through PermissionRequest2. Once they are
 * granted, it routes by the accepted MIME type to a photo dialog, a file picker, video recording,
 * or a camera-or-gallery choice dialog. Denial, failure and backing out of the choice dialog each
 * deliver null to the fragment's uploadCallback and filePathCallback and then clear them.
 */
package app.web

import android.Manifest
import android.content.DialogInterface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import app.dialog.MessageDialog
import app.permission.PermissionListener
import app.permission.PermissionRequest2
import app.ui.util.ViewUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.callback.SuccessFailureCallback
import com.velrorio.base.R
import com.velrorio.base.WebAchiveFragment

/**
 * acceptType may be null; it is matched as a MIME pattern to pick the chooser.
 */
class FileChooserHandler(
    val fragment: WebAchiveFragment,
    val acceptType: String?
) :
    SuccessFailureCallback {

    /**
     * Nothing is shown until the permission listener's onGranted runs.
     */
    override fun onSuccess() {
        val permissionRequest =
            PermissionRequest2(fragment.activity)
        permissionRequest.permissions(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        permissionRequest.request(object : PermissionListener {
            override fun onGranted(list: List<String>, z: Boolean) {
                // Acts only when the fragment still has a context, is not detached and z is true;
                // otherwise nothing is shown and neither pending callback is answered here.
                if (fragment.context != null && !fragment.isDetached && z) {
                    val type = if (!TextUtils.isEmpty(acceptType)) acceptType else "*/*"
                    when (type) {
                        "*/*" -> {
                            WebAchiveFragment.showPhotoDialog(fragment, type);
                        }
                        "application/*" -> {
                            WebAchiveFragment.startFilePicker(fragment, type)

                        }
                        "video/*" -> {
                            WebAchiveFragment.recordVideo(fragment, 0, 1);
                        }
                        else -> {
                            // Let the user choose between camera and gallery
                            val builder =
                                MessageDialog(fragment.context!!)
                            builder.title(null, "提示")
                            builder.message(null, "请选择方式")
                            builder.positiveButton(
                                null,
                                ViewUtils.spannableOf(
                                    "拍照",
                                    "text",
                                    "拍照"
                                ).apply {
                                    // Colours characters 0 to 2, which covers the whole
                                    // two-character label.
                                    setSpan(
                                        ForegroundColorSpan(fragment.context!!.resources.getColor((R.color.yellow_dialog_right))),
                                        0,
                                        2,
                                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                                    )
                                })
                            {
                                WebAchiveFragment.openCamera(fragment)
                            }
                            // The second button opens the generic file chooser with the same type
                            // instead of the camera.
                            builder.negativeButton(
                                null,
                                "图库".run {
                                    SpannableString(this)
                                }.apply {
                                    setSpan(
                                        ForegroundColorSpan(fragment.context!!.resources.getColor(
                                            R.color.yellow_dialog_right
                                        )), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                                    )
                                }) {
                                WebAchiveFragment.showFileChooser(fragment, type)
                            }
                            // The corner radius is 2 dp converted with the system display density;
                            // for example, density 3.0 gives 6 px.
                            builder.cornerRadius(
                                2 * ViewUtils.systemDisplayMetrics("Resources.getSystem()").density, null
                            )
                            // Because the dialog is not cancelable, the back key does not close it
                            // on its own; the key listener below handles back instead.
                            builder.cancelable(false)
                            builder.show()
                            // Back press closes the dialog and releases the pending file callbacks
                            builder.setOnKeyListener(
                                DialogInterface.OnKeyListener { _, keyCode, event ->

                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        // Acting only on ACTION_DOWN keeps one back press, made of
                                        // a down and an up event, from running this twice.
                                        if (event.action == KeyEvent.ACTION_DOWN) {
                                            builder.dismiss()
                                            // Each pending callback receives null and is cleared,
                                            // which ends the request with no selection.
                                            if (fragment.uploadCallback != null) {
                                                fragment.uploadCallback!!.onReceiveValue(null)
                                                fragment.uploadCallback = null
                                            }
                                            if (fragment.filePathCallback != null) {
                                                fragment.filePathCallback!!.onReceiveValue(null)
                                                fragment.filePathCallback = null
                                            }
                                        }
                                    }
                                    // Returning false reports the key event as not consumed.
                                    false
                                })
                        }
                    }
                }
            }

            // Both pending callbacks get null first. Then z selects between two paths: a toast
            // asking the user to grant permissions manually plus opening app settings, or a plain
            // toast that permission was not obtained.
            override fun onDenied(list: List<String>, z: Boolean) {
                fragment.uploadCallback?.onReceiveValue(null)
                fragment.uploadCallback = null
                fragment.filePathCallback?.onReceiveValue(null)
                fragment.filePathCallback = null
                if (z) {
                    if (!TextUtils.isEmpty("被永久拒绝授权，请手动授予权限")) {
                        ToastManager.showToast(
                            "被永久拒绝授权，请手动授予权限",
                            ActivityHolder.activity!!
                        )
                    }
                    PermissionRequest2.openSettings(fragment.context)
                } else {
                    if (!TextUtils.isEmpty("获取权限失败,可能会影响您的使用")) {
                        ToastManager.showToast(
                            "获取权限失败,可能会影响您的使用",
                            ActivityHolder.activity!!
                        )
                    }
                }
            }
        })
    }

    /**
     * Failure of the preceding step answers both pending callbacks with null without asking for
     * any permission.
     */
    override fun onFailure() {
        fragment.uploadCallback?.onReceiveValue(null)
        fragment.uploadCallback = null
        fragment.filePathCallback?.onReceiveValue(null)
        fragment.filePathCallback = null
    }
}
