/*
 * Back-key handler for a WebFragment chooser dialog. On the key-down of back it dismisses the
 * dialog and answers each pending file-chooser callback with null, then clears it.
 */
package app.web.handler

import android.content.DialogInterface
import android.view.KeyEvent
import com.afollestad.materialdialogs.MaterialDialog
import com.velrorio.base.basic.WebFragment

/**
 * 对话框取消（KEYCODE_BACK）
 */
class WebDismissKeyListener(
    private val fragment: WebFragment,
    private val dialog: MaterialDialog
) : DialogInterface.OnKeyListener {
    override fun onKey(dialog2: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                dialog.dismiss()
                fragment.filePathCallback?.run {
                    // Null reports that no file was chosen; clearing the field prevents a second
                    // answer.
                    onReceiveValue(null)
                    fragment.filePathCallback = null
                }
                fragment.filePathCallbacks?.run {
                    onReceiveValue(null)
                    fragment.filePathCallbacks = null
                }
            }
        }
        // Returning false leaves the dialog's default back handling in place.
        return false
    }
}
