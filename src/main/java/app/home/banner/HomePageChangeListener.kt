package app.home.banner

import androidx.viewpager.widget.ViewPager
import com.fenvetix.haotk.ui.home.HomeFragment

class HomePageChangeListener(val homeFragment: HomeFragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Swiping the pager keeps the highlighted tab in step with the page.
     */
    override fun onPageSelected(position: Int) {
        homeFragment.mBinding.segmentTabLayout.currentTab = position
    }
}
