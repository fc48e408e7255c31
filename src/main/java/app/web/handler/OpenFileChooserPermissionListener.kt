/*
 * Handles the permission outcome for the single-type path. Success picks a chooser from
 * acceptType, and failure answers filePathCallback with null and clears it.
 */
package app.web.handler

import android.text.TextUtils
import app.callback.SuccessFailureCallback
import com.velrorio.base.basic.WebFragment

/**
 * The single-file twin of FileChooserPermissionListener, for pages that ask through
 * openFileChooser with one accept type.
 */
class OpenFileChooserPermissionListener(
    private val fragment: WebFragment,
    private val acceptType: String?
) : SuccessFailureCallback {

    override fun onSuccess() {
        if (fragment.context == null || fragment.isDetached) {
            return
        }
        val type = if (TextUtils.isEmpty(acceptType)) "*/*" else acceptType!!
        when (type) {
            "*/*" -> WebFragment.showPhotoDialog(fragment, type)
            "application/*" -> WebFragment.openFilePicker(fragment, type)
            "video/*" -> WebFragment.showUploadDialog(fragment, 0, 1)
            else -> fragment.openFileChooser(type, null)
        }
    }

    override fun onFailure() {
        fragment.filePathCallback?.let {
            it.onReceiveValue(null)
            fragment.filePathCallback = null
        }
    }
}
