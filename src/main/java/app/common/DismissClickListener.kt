/*
 * Click listener that dismisses its dialog on every click of the view.
 */
package app.common

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog

class DismissClickListener (val dialog: MaterialDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
