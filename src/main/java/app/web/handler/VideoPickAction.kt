/*
 * A dialog button action that opens the system gallery limited to videos. Its result comes back to
 * the WebFragment under requestCodeAux.
 */
package app.web.handler

import android.content.Intent
import android.provider.MediaStore
import shared.ext.helpers.fileToUri
import com.afollestad.materialdialogs.MaterialDialog
import com.velrorio.base.basic.WebFragment

class VideoPickAction(private val fragment: WebFragment) : (MaterialDialog) -> Unit {
    override fun invoke(p1: MaterialDialog) {
        // Replaces any earlier videoFile and cameraVideoUri, although the picker gets no output
        // URI.
        fragment.videoFile = fragment.createVideoFile()
        fragment.cameraVideoUri = fileToUri(fragment.context, fragment.videoFile)
        val intent = Intent(Intent.ACTION_PICK, null)
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*")
        fragment.startActivityForResult(intent, fragment.requestCodeAux)
    }
}
