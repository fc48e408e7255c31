/*
 * Turns a tab tap into an animated pager scroll to the same index; reselecting the current tab
 * does nothing.
 */
package app.terminal.listener

import com.flyco.tablayout.listener.OnTabSelectListener
import com.fenvetix.haotk.ui.home.terminal.TransferGroupFragment

class TransferTabListener(private val owner: TransferGroupFragment): OnTabSelectListener {

    override fun onTabReselect(position: Int) {

    }

    override fun onTabSelect(position: Int) {
        owner.mBinding.apply {
            viewPager.setCurrentItem(position,true)
        }
    }
}
