package app.home.banner

import android.view.View
import com.fenvetix.haotk.ui.home.HomeFragment

/**
 * After each layout of the tab bar, the highlighted tab is set again from the page on show, so the
 * tabs follow the pager when the page comes back into view.
 */
class TabLayoutChangeListener(val homeFragment: HomeFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        val current = homeFragment.mBinding.viewPager.currentItem
        if (homeFragment.mBinding.segmentTabLayout.currentTab != current) {
            homeFragment.mBinding.segmentTabLayout.currentTab = current
        }
    }
}
