/*
 * Moves the ViewPager to the tapped tab with a smooth scroll; tapping the tab that is already
 * selected does nothing.
 */
package app.terminal.listener

import com.flyco.tablayout.listener.OnTabSelectListener
import com.fenvetix.haotk.ui.home.terminal.TerminalActivityFragment

class ActivityTabSelectListener(private val fragment: TerminalActivityFragment) : OnTabSelectListener {
    override fun onTabSelect(position: Int) {
        fragment.mBinding.viewPager.setCurrentItem(position, true)
    }

    override fun onTabReselect(position: Int) {
    }

}
