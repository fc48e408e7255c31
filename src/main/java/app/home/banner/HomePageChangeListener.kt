package app.home.banner

import androidx.viewpager.widget.ViewPager
import app.business.BusinessConfig
import com.fenvetix.haotk.model.resp.HomeMenuBean
import com.fenvetix.haotk.ui.home.HomeFragment
import com.fenvetix.haotk.ui.home.HomePagerFragment

class HomePageChangeListener(val homeFragment: HomeFragment, val menus: List<HomeMenuBean>) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Swiping the pager keeps the highlighted tab in step with the page. The page's menu names the
     * business group that the home figures, the pages and the terminal screens go by; the page
     * then shows that group's figures.
     */
    override fun onPageSelected(position: Int) {
        homeFragment.mBinding.segmentTabLayout.currentTab = position
        HomeFragment.currentTab = menus[position].menuDesc
        BusinessConfig.type = menus[position].menuDesc
        (homeFragment.pagerFragments[position] as HomePagerFragment).refreshCurrentTab()
    }
}
