package app.terminal.listener

import a.l.a.d.b
import com.fenvetix.haotk.ui.home.terminal.TerminalTransferFragment

class TransferPagerListener(private val fragment: TerminalTransferFragment) : b{
    override fun a(position: Int) {
    }

    /**
     * Moves the pager to the selected tab's index, animated.
     */
    override fun b(position: Int) {
        fragment.mBinding.viewPager.setCurrentItem(position, true)
    }
}
