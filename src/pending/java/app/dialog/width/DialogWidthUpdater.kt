package app.dialog.width

import app.dialog.MessageDialog
import android.view.View

// Applies the measured width of the view to the dialog window.
class DialogWidthUpdater(val dialog: MessageDialog, z: Boolean) : (View) -> Unit {

    /**
     * The view's measured width becomes the dialog window's maximum width, so this only has effect
     * after layout.
     */
    override fun invoke(v: View) {
        dialog.setWindowWidth(maxWidth = v.measuredWidth)
    }
}
