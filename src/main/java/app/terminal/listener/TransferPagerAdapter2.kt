/*
 * Supplies the transfer pages from the owner's fragments list and their titles from tabTitles, so
 * both lists must be the same length.
 */
package app.terminal.listener

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.fenvetix.haotk.ui.home.terminal.TransferGroupFragment

class TransferPagerAdapter2(private val owner: TransferGroupFragment,fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        owner.mBinding.apply {
            // Clears the pager background as a side effect each time the count is queried.
            viewPager.background = null
            return owner.tabTitles.size
        }
    }
    override fun getPageTitle(position: Int): CharSequence {
        return owner.tabTitles[position]
    }
    override fun getItem(position: Int): Fragment {
        return owner.fragments[position]
    }
}
