/*
 * Decodes a base64 blob passed from the web page and writes it to a timestamped file under
 * external Documents. It then posts a ShareFileRunnable on the UI thread to offer sharing. The
 * fragment is kept so later steps can reach its activity and fragment manager.
 */
package com.velrorio.base.basic

import android.os.Environment
import android.util.Base64
import app.callback.BlobDownloadBridge
import java.io.File
import java.io.FileOutputStream
import java.util.regex.Pattern

class PdfSaveBridge(val fragment: ThirdWebFragment) : BlobDownloadBridge.BlobDataCallback {

    override fun onBlobLoaded(base64Content: String, suffix: String) {
        val pdfBase64Pattern = Pattern.compile("data:application/pdf;base64,")
        // Only the first prefix is removed; input without it is decoded whole.
        val pdfBase64Content = pdfBase64Pattern.matcher(base64Content).replaceFirst("")
        val pdfBinaryData = Base64.decode(pdfBase64Content, Base64.DEFAULT)
        val pdfFileName = "Documents/${System.currentTimeMillis()}.$suffix"
        val pdfFile = File(Environment.getExternalStorageDirectory(), pdfFileName)
        val documentsDir = File(Environment.getExternalStorageDirectory(), "Documents").canonicalFile
        // A suffix with path segments, such as one containing ../, moves the canonical parent out
        // of Documents, so nothing is written.
        if (pdfFile.canonicalFile.parentFile != documentsDir) {
            return
        }
        val outputStream = FileOutputStream(pdfFile, false)
        outputStream.write(pdfBinaryData)
        outputStream.flush()
        outputStream.close()
        // With no activity the file stays saved but no dialog appears.
        fragment.activity?.runOnUiThread(ShareFileRunnable(this,pdfFile))
    }

}
