package app.dialog.width

import com.afollestad.materialdialogs.MaterialDialog
import android.view.View

// Applies the measured width of the view to the dialog window.
class DialogWidthUpdater(val dialog: MaterialDialog, z: Boolean) : (View) -> Unit {

    /**
     * The view's measured width becomes the dialog window's maximum width, so this only has effect
     * after layout.
     */
    override fun invoke(v: View) {
        dialog.maxWidth(literal = v.measuredWidth)
    }
}
