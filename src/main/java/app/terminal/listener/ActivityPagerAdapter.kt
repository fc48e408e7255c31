/*
 * Supplies TerminalActivityFragment's pages to its ViewPager by reading count, titles and page
 * fragments straight from the fragment's lists, so those lists must line up by index.
 */
package app.terminal.listener

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.fenvetix.haotk.ui.home.terminal.TerminalActivityFragment

class ActivityPagerAdapter(val fragment: TerminalActivityFragment, fm: FragmentManager) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int {
        // This runs on every count query, not just once.
        fragment.mBinding.viewPager.background = null
        return fragment.fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // tabTitles needs an entry for every index below fragments.size, or this lookup throws.
        return fragment.tabTitles[position]
    }

    override fun getItem(position: Int): Fragment {
        return fragment.fragments[position]
    }

    // Recreate pages whenever the data set changes
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
