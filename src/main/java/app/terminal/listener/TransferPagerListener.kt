/*
 * Shows the pager page at the same position as the selected tab, with smooth scrolling;
 * reselecting a tab does nothing.
 */
package app.terminal.listener

import com.flyco.tablayout.listener.OnTabSelectListener
import com.fenvetix.haotk.ui.home.terminal.TerminalTransferFragment

class TransferPagerListener(private val fragment: TerminalTransferFragment) : OnTabSelectListener{
    override fun onTabReselect(position: Int) {
    }

    override fun onTabSelect(position: Int) {
        fragment.mBinding.viewPager.setCurrentItem(position, true)
    }
}
