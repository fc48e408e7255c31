/*
 * Selecting a business tab on the transfer fragment stores that business's code as posType. It
 * then clears the text inputs of the three child fragments and rebuilds the view pager. Children
 * are cast by fixed index: 0 is the selector, 1 the area and 2 the query fragment.
 */
package app.terminal.listener

import com.flyco.tablayout.listener.OnTabSelectListener
import com.fenvetix.haotk.ui.home.terminal.TerminalTransferAreaFragment
import com.fenvetix.haotk.ui.home.terminal.TerminalTransferFragment
import com.fenvetix.haotk.ui.home.terminal.TerminalTransferQueryFragment
import com.fenvetix.haotk.ui.home.terminal.TerminalTransferSelectorFragment

class TransferTabSelectListener(private val fragment: TerminalTransferFragment): OnTabSelectListener {
    override fun onTabReselect(position: Int) {
    }

    override fun onTabSelect(position: Int) {
        // The tab position indexes businessList directly, so the tabs must follow the list order.
        fragment.posType = fragment.businessList[position].businessCode
        (fragment.fragments[0]  as TerminalTransferSelectorFragment).apply {
            // Children whose binding is not set up yet have no views, so they are skipped.
            if (this.isBindingInitialized()) {
                this.mBinding.inputEdit.setText("")
            }
        }
        (fragment.fragments[2] as TerminalTransferQueryFragment).apply {
            if (this.isBindingInitialized()) {
                this.mBinding.clearEditText.setText("")
            }
        }
        (fragment.fragments[1] as TerminalTransferAreaFragment).apply {
            if (this.isBindingInitialized()) {
                this.mBinding.apply {
                    smsInput.setText("")
                    phoneInput.setText("")
                }
            }
        }
        fragment.setupViewPager(fragment)
    }
}
