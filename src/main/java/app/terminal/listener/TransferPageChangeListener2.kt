/*
 * Keeps the segment tab bar in step with the pager: each page selection moves the current tab to
 * the same index, and scroll events are ignored.
 */
package app.terminal.listener

import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SegmentTabLayout
import com.fenvetix.haotk.ui.home.terminal.TransferGroupFragment

class TransferPageChangeListener2(private val owner: TransferGroupFragment): ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        owner.mBinding.apply {
            tabLayout.currentTab = position
        }
    }
}
