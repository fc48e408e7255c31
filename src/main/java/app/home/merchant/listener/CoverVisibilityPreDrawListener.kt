/*
 * Sets the cover's first visibility once, just before a draw, when the measured widths of llBottom
 * and the scroll view are known.
 */
package app.home.merchant.listener

import android.view.View
import android.view.ViewTreeObserver
import com.velrorio.base.customview.ObservableScrollView

class CoverVisibilityPreDrawListener(private val llBottom: View, private val vCover: View, private val nsView: ObservableScrollView) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        // Removing itself first makes this run a single time for each registration.
        llBottom.viewTreeObserver.removeOnPreDrawListener(this)

        val viewWidth = llBottom.width
        val scrollViewWidth = nsView.width

        // Content narrower than the scroll view cannot scroll, so the cover goes; equal widths
        // keep it visible.
        vCover.visibility = if (viewWidth < scrollViewWidth) View.GONE else View.VISIBLE
        // Returning true lets the pending draw go ahead.
        return true
    }

}
