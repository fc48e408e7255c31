package app.web.handler

import android.text.TextUtils
import app.callback.SuccessFailureCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.velrorio.base.basic.WebFragment

/**
 * Runs once the camera and storage permissions for the page's file chooser are granted: opens the
 * chooser that fits the first accept type. Without the permissions the page gets no file.
 */
class FileChooserPermissionListener(
    private val fragment: WebFragment,
    private val fileChooserParams: WebChromeClient.FileChooserParams?
) : SuccessFailureCallback {

    override fun onSuccess() {
        if (fragment.context == null || fragment.isDetached) {
            return
        }
        val acceptTypes = fileChooserParams?.acceptTypes
        val acceptType =
            if (acceptTypes == null || acceptTypes.isEmpty() || TextUtils.isEmpty(acceptTypes[0])) "*/*" else acceptTypes[0]
        when (acceptType) {
            "*/*" -> WebFragment.showPhotoDialog(fragment, acceptType)
            "application/*" -> WebFragment.openFilePicker(fragment, acceptType)
            "video/*" -> WebFragment.showUploadDialog(fragment, 0, 1)
            else -> fragment.openFileChooser(acceptType, fileChooserParams)
        }
    }

    override fun onFailure() {
        fragment.filePathCallbacks?.let {
            it.onReceiveValue(null)
            fragment.filePathCallbacks = null
        }
    }
}
