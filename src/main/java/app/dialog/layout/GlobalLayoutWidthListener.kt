/*
 * Global layout listener that passes the view to the callback whenever its measured width changes
 * to a new positive value with positive height. It unregisters itself on the first layout whose
 * width equals the last reported one.
 */
package app.dialog.layout

import android.view.View
import android.view.ViewTreeObserver

class GlobalLayoutWidthListener(val view: View, val listener: (View) -> Unit) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Null until the first report, so the first positive measurement always fires.
     */
    var lastWidth: Int? = null

    override fun onGlobalLayout() {
        // Stop listening once the width no longer changes between layouts
        if (lastWidth != null && lastWidth == view.measuredWidth) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        } else {
            if (view.measuredWidth > 0 && view.measuredHeight > 0 && (lastWidth == null || lastWidth != view.measuredWidth)) {
                lastWidth = view.measuredWidth
                listener(view)
            }
        }
    }
}
