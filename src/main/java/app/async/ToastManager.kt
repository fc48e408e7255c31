/*
 * Keeps one shared Toast and ToastView and reuses them for every message, so a new call updates
 * the text of the same toast instead of creating another. ActivityToast uses the same pair with a
 * different placement.
 */
package app.async

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.velrorio.base.customview.ToastView

object ToastManager {

    @JvmField
    var toastView: ToastView? = null
    @JvmField
    var toast: Toast? = null

    /**
     * Context must be non-null: it builds the first view and toast and is always used for the
     * offset lookup. The toast sits at the bottom, raised by the platform toast_y_offset
     * dimension, with the icon hidden.
     */
    fun showToast(message: String, context: Context?) {
        if (toastView == null) {
            toastView = ToastView(context!!)
        }
        if (toast != null) {
            if (toastView != null && toast!!.view != toastView) {
                toast!!.view = toastView
            }
            if (toastView != null) {
                toastView!!.setText(message)
            } else {
                toast!!.setText(message)
            }
            toast!!.duration = Toast.LENGTH_SHORT
        } else {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
            if (toastView != null) {
                toast!!.view = toastView
                toastView!!.setText(message)
            } else {
                toast!!.setText(message)
            }
        }
        if (toast != null) {
            toast!!.setGravity(
                Gravity.BOTTOM, 0,
                context!!.resources.getDimensionPixelSize(
                    context.resources.getIdentifier("toast_y_offset", "dimen", "android")
                )
            )
            toastView!!.setIconVisible(false)
            val toastView = toast!!.view
            toastView!!.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        toast!!.show()
    }
}
