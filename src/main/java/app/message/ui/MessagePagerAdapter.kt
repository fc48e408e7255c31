/*
 * Serves the message fragment's pages to a ViewPager, taking pages and titles from two fragment
 * lists read by the same index, so the lists must match in length.
 */
package app.message.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.fenvetix.haotk.ui.message.MessageFragment

class MessagePagerAdapter(val fragment: MessageFragment, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    override fun getCount(): Int {
        // Any count query made while a background is set schedules clearing it 200 ms later; once
        // it is cleared, later queries post nothing.
        if (fragment.mBinding.vPager.background != null) {
            fragment.mBinding.vPager.postDelayed({ fragment.mBinding.vPager.background = null }, 200)
        }
        return fragment.fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return fragment.tabTitles[position]
    }

    override fun getItem(position: Int): Fragment {
        return fragment.fragments[position]
    }
}
