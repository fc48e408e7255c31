/*
 * Reacts to the outcome of a permission request made before a web page's file chooser opens,
 * launching the matching capture or picker activity from the given fragment. The first accepted
 * MIME type picks the path: video capture, a generic content picker, or a dialog offering camera
 * or gallery for everything else. Each launch uses one of the fragment's request codes and stores
 * capture target URIs in the fragment's fields. On denial, or on a back press in the dialog,
 * pending callbacks are answered with null and cleared.
 */
package app.dialog.click

import com.afollestad.materialdialogs.MaterialDialog
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.webkit.WebChromeClient
import app.async.ActivityHolder
import app.async.ToastManager
import com.fenvetix.haotk.R
import com.fenvetix.haotk.dailog.AgreementWebFragment
import shared.ext.helpers.fileToUri

class FileChooserPermissionHandler(val fragment: AgreementWebFragment, val fileChooserParams: WebChromeClient.FileChooserParams?) : OnPermission {

    override fun hasPermission(granted: MutableList<String>, all: Boolean) {
        // Nothing is launched unless every requested permission was granted and the fragment is
        // still attached with a context.
        if (fragment.context == null || fragment.isDetached || !all) {
            return
        }
        val acceptType: String = if (fileChooserParams?.acceptTypes != null && fileChooserParams.acceptTypes.isNotEmpty() && !TextUtils.isEmpty(fileChooserParams.acceptTypes[0])) {
            fileChooserParams.acceptTypes[0]
        } else {
            "*/*"
        }
        when (acceptType) {
            "video/*" -> {
                fragment.videoUri = fileToUri(fragment.context, fragment.videoFile)
                val intent = Intent()
                // From Android N on, the capture app is given read access to the output URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                intent.action = MediaStore.ACTION_VIDEO_CAPTURE
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fragment.videoUri)
                fragment.startActivityForResult(intent, fragment.requestVideoCapture)
                return
            }
            "*/*", "application/*" -> {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = acceptType
                // Without a host activity the picker is not started.
                if (fragment.activity == null) {
                    return
                }
                fragment.startActivityForResult(intent, fragment.requestFileChooser)
                return
            }
        }

        // 其他类型：让用户选择拍照或图库
        val dialog = MaterialDialog(fragment.context!!)
        dialog.title(null, "提示")
        dialog.message(null, "请选择方式")

        val photoColor = fragment.context!!.resources.getColor(R.color.colorPrimary)
        val photoText = SpannableString("拍照")
        // Span 0..2 covers both characters of the two-character label.
        photoText.setSpan(ForegroundColorSpan(photoColor), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        dialog.neutralButton(null, photoText) {
            fragment.cameraImageUri = fileToUri(fragment.activity, fragment.imageFile!!)
            val intent = Intent()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            intent.action = MediaStore.ACTION_IMAGE_CAPTURE
            intent.putExtra("android.intent.extras.CAMERA_FACING", 0)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fragment.cameraImageUri!!)
            fragment.startActivityForResult(intent, fragment.requestImageCapture)
        }

        val galleryColor = fragment.context!!.resources.getColor(R.color.colorPrimary)
        val galleryText = SpannableString("图库")
        galleryText.setSpan(ForegroundColorSpan(galleryColor), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        dialog.positiveButton(null, galleryText) {
            fragment.videoUri = fileToUri(fragment.context, fragment.imageFile)
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = acceptType
            fragment.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), fragment.requestFileChooser)
        }



        // The radius scales with screen density, e.g. density 3.0 passes 6.
        dialog.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
        // Because the dialog is not cancelable, the key listener below is what handles the back
        // key.
        dialog.cancelable(false)
        dialog.show()
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Acts only on key down so one press is handled once; both callbacks are answered
                // with null and then cleared so the page is not left waiting and is not answered
                // twice.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    dialog.dismiss()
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
            // Returning false leaves the key event unconsumed for default handling.
            false

        }
    }

    override fun noPermission(denied: MutableList<String>, never: Boolean) {
        // Any denial answers the pending file path callback with null before the message is shown.
        if (fragment.filePathCallback != null) {
            fragment.filePathCallback!!.onReceiveValue(null)
            fragment.filePathCallback = null
        }
        if (never) {
            // 权限被永久拒绝
            if (!TextUtils.isEmpty("被永久拒绝授权，请手动授予权限")) {
                ToastManager.showToast("被永久拒绝授权，请手动授予权限", ActivityHolder.activity!!)
            }
            // When the denial is permanent, the user is sent to the permission settings screen
            // after the toast.
            XXPermissions.startPermissionActivity(fragment.context)
        } else {
            // 权限获取失败
            if (!TextUtils.isEmpty("获取权限失败,可能会影响您的使用")) {
                ToastManager.showToast("获取权限失败,可能会影响您的使用", ActivityHolder.activity!!)
            }
        }
    }
}
