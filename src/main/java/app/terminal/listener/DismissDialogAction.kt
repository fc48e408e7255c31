/*
 * Dialog button action that only closes the dialog.
 */
package app.terminal.listener

import com.afollestad.materialdialogs.MaterialDialog

class DismissDialogAction : ((MaterialDialog) -> Unit) {
    override fun invoke(dialog: MaterialDialog) {
        dialog.dismiss()
    }
}
