package app.dialog.dismiss

import app.dialog.MessageDialog

/**
 * Wraps dismissal as a () -> Unit so it can be passed wherever a plain action is expected.
 */
class DismissFunction(val dialog: MessageDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
