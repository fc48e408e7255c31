/*
 * Dialog callback that only closes the MessageDialog it receives.
 */
package app.terminal.listener

import app.dialog.MessageDialog

class DismissDialogAction2: (MessageDialog) -> Unit {
    override fun invoke(dialog: MessageDialog) {
        dialog.dismiss()
    }
}
