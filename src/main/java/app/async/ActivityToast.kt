/*
 * Shows a short toast on the held activity, centered vertically with the icon visible. It reuses
 * the single Toast and ToastView that ToastManager stores, so each new message replaces the text
 * of the shared toast.
 */
package app.async

import android.view.Gravity
import android.view.View
import android.widget.Toast
import app.async.ToastManager.toast
import app.async.ToastManager.toastView
import com.velrorio.base.customview.ToastView

object ActivityToast {
    fun showToastOnActivity(text: String) {
        // Throws if ActivityHolder has no activity yet.
        val activity = ActivityHolder.activity!!
        if (toastView == null) {
            toastView = ToastView(activity)
        }
        if (toast != null) {
            if (toastView != null && toast!!.view != toastView) {
                toast!!.view = toastView
            }
            if (toastView != null) {
                toastView!!.setText(text)
            } else {
                toast!!.setText(text)
            }
            toast!!.duration = Toast.LENGTH_SHORT
        } else {
            toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT)
            if (toastView != null) {
                toast!!.view = toastView
                toastView!!.setText(text)
            } else {
                toast!!.setText(text)
            }
        }
        toast!!.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
        toastView!!.setIconVisible(true)
        // This local shadows the shared field; the icon call above it still uses the field.
        val toastView: View? = toast!!.getView()
        toastView!!.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        toast!!.show()
    }
}
