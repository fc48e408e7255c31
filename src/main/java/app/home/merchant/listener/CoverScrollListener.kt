/*
 * Hides the cover view once a horizontal scroll reaches the right end of llBottom, and shows it at
 * any other offset.
 */
package app.home.merchant.listener

import android.view.View
import com.velrorio.base.customview.ObservableScrollView

class CoverScrollListener(private val vCover: View, private val llBottom: View) : ObservableScrollView.OnScrollChangedListener {

    override fun onScrollChanged(scrollViewParam: ObservableScrollView, l: Int, t: Int, oldl: Int, oldt: Int) {
        // Gives the right edge of the visible area. With the view 300 wide and llBottom 500 wide,
        // l = 200 gives 500 and hides the cover, while l = 199 shows it; only exact equality
        // hides.
        val scrollX = l + scrollViewParam.width
        val maxScrollX = llBottom.width

        vCover.visibility = if (scrollX == maxScrollX) View.GONE else View.VISIBLE
    }

}
