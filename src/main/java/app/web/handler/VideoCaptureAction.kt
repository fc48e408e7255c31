/*
 * A dialog button action that records video with the system camera. It creates a new file on the
 * WebFragment and stores its URI in cameraVideoUri. It then launches ACTION_VIDEO_CAPTURE writing
 * to that URI, and the result comes back under requestCodeVideo.
 */
package app.web.handler

import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import shared.ext.helpers.fileToUri
import com.afollestad.materialdialogs.MaterialDialog
import com.velrorio.base.basic.WebFragment

class VideoCaptureAction(private val fragment: WebFragment, private val cameraFacing: Int) : (MaterialDialog) -> Unit {
    override fun invoke(p1: MaterialDialog) {
        fragment.videoFile = fragment.createVideoFile()
        fragment.cameraVideoUri = fileToUri(fragment.context, fragment.videoFile)
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Grants the receiving camera app read access to the URI passed in this intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.action = MediaStore.ACTION_VIDEO_CAPTURE
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        /**
         * 设置系统相机拍摄
         */
        intent.putExtra("android.intent.extras.CAMERA_FACING", cameraFacing)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fragment.cameraVideoUri)
        fragment.startActivityForResult(intent, fragment.requestCodeVideo)
    }
}
