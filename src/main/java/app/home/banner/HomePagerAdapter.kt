package app.home.banner

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.fenvetix.haotk.ui.home.HomeFragment

/**
 * Home tabs: pages are homeFragment.pagerFragments and titles the tab titles, by the same index.
 */
class HomePagerAdapter(
    val homeFragment: HomeFragment,
    val tabTitles: Array<String?>,
    fm: FragmentManager
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return homeFragment.pagerFragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles[position]
    }

    override fun getItem(position: Int): Fragment {
        return homeFragment.pagerFragments[position]
    }
}
