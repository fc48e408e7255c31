package app.terminal.listener

import app.dialog.MessageDialog

/**
 * Dialog button action that only closes the dialog, with no other effect.
 */
class DismissDialogAction : ((MessageDialog) -> Unit) {
    override fun invoke(dialog: MessageDialog) {
        dialog.dismiss()
    }
}
