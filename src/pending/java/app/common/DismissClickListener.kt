package app.common

import android.view.View
import ui.dialog.MessageDialog

/**
 * Closes the dialog on any click; the clicked view is ignored.
 */
class DismissClickListener (val dialog: MessageDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
