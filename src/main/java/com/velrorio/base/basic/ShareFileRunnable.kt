/*
 * Runs on the UI thread to show a confirm dialog with the saved file's path; its
 * ShareConfirmCallback shares the file once the user confirms.
 */
package com.velrorio.base.basic

import com.velrorio.base.dialog.ConfirmDialog
import java.io.File

class ShareFileRunnable(
        val pdfSaveBridge: PdfSaveBridge,
        val file: File
) : Runnable {

    override fun run() {
        val confirmDialog = ConfirmDialog().apply {
            autoDismiss = false
            okText = "分享"
            cancelText = "取消"
            title = "文件分享"
            tip = "文件地址:" + file.path
            confirmListener = ShareConfirmCallback(this@ShareFileRunnable)
        }
        confirmDialog.show(pdfSaveBridge.fragment.fragmentManager!!, "confirmDialog")
    }

}
