/*
 * Keeps the fragment's commonTabLayout in step with the ViewPager. When a page is selected, by
 * swipe or by code, the tab at the same index is highlighted; scroll callbacks are ignored.
 */
package app.terminal.listener

import androidx.viewpager.widget.ViewPager
import com.fenvetix.haotk.ui.home.terminal.TerminalActivityFragment

class ActivityPageChangeListener(val fragment: TerminalActivityFragment) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        fragment.mBinding.commonTabLayout.currentTab = position
    }
}
