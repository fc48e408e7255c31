/*
 * Wraps a MaterialDialog as a no-argument function that dismisses it when invoked.
 */
package app.dialog.dismiss

import com.afollestad.materialdialogs.MaterialDialog

class DismissFunction(val dialog: MaterialDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
