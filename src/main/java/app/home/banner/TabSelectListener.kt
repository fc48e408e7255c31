package app.home.banner

import com.fenvetix.haotk.ui.home.HomeFragment
import com.flyco.tablayout.listener.OnTabSelectListener

/**
 * Choosing a home tab shows its page.
 */
class TabSelectListener(val homeFragment: HomeFragment) : OnTabSelectListener {
    override fun onTabSelect(position: Int) {
        homeFragment.mBinding.viewPager.currentItem = position
    }

    override fun onTabReselect(position: Int) {
    }
}
