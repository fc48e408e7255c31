/*
 * Keeps the tab strip in step with the pager: when a page is selected, the fragment's tab layout
 * is set to that same index.
 */
package app.message.ui

import androidx.viewpager.widget.ViewPager
import com.fenvetix.haotk.ui.message.MessageFragment

class MessagePageChangeListener(val fragment: MessageFragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {
        fragment.mBinding.tabLayout.currentTab = position
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
