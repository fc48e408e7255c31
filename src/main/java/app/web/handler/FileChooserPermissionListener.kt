/*
 * Holds one of two fragment kinds, chosen by the public constructor, together with its chooser
 * parameters. The private constructor fills the other pair with nulls, so exactly one of fragment
 * and thirdWeb is non-null. onSuccess and onFailure test thirdWeb first and otherwise rely on
 * fragment. On failure the pending file callback is answered with null and then cleared, so it is
 * never answered twice.
 */
package app.web.handler

import android.text.TextUtils
import app.callback.SuccessFailureCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.velrorio.base.basic.ThirdWebFragment
import com.velrorio.base.basic.WebFragment

/**
 * Runs once the camera and storage permissions for the page's file chooser are granted: opens the
 * chooser that fits the first accept type. Without the permissions the page gets no file.
 * ThirdWebFragment (a system WebView) has no choice dialog: a capture request opens its camera
 * (video for a video type), otherwise its picker for the type.
 */
class FileChooserPermissionListener private constructor(
    private val fragment: WebFragment?,
    private val fileChooserParams: WebChromeClient.FileChooserParams?,
    private val thirdWeb: ThirdWebFragment?,
    private val thirdWebParams: android.webkit.WebChromeClient.FileChooserParams?
) : SuccessFailureCallback {

    constructor(fragment: WebFragment, fileChooserParams: WebChromeClient.FileChooserParams?) :
        this(fragment, fileChooserParams, null, null)

    constructor(fragment: ThirdWebFragment, fileChooserParams: android.webkit.WebChromeClient.FileChooserParams?) :
        this(null, null, fragment, fileChooserParams)

    override fun onSuccess() {
        if (thirdWeb != null) {
            // Without a context the fragment cannot start a chooser, so nothing opens.
            if (thirdWeb.context == null || thirdWeb.isDetached) return
            val type = thirdWebParams?.acceptTypes?.firstOrNull { !TextUtils.isEmpty(it) } ?: "*/*"
            when {
                // The order matters. Capture with a video type is tested before any other capture,
                // so a capture request with an image type, or with no type, opens the photo
                // camera.
                thirdWebParams?.isCaptureEnabled == true && type.startsWith("video/") -> thirdWeb.openVideoCapture()
                thirdWebParams?.isCaptureEnabled == true -> thirdWeb.openCamera()
                type.startsWith("image/") -> thirdWeb.openImageChooser(type)
                else -> thirdWeb.openFileChooser(type)
            }
            return
        }
        val fragment = fragment!!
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
        if (thirdWeb != null) {
            thirdWeb.filePathCallback?.onReceiveValue(null)
            thirdWeb.filePathCallback = null
            return
        }
        fragment!!.filePathCallbacks?.let {
            it.onReceiveValue(null)
            fragment.filePathCallbacks = null
        }
    }
}
