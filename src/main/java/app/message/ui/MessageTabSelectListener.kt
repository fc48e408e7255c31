package app.message.ui

import com.flyco.tablayout.listener.OnTabSelectListener
import com.fenvetix.haotk.ui.message.MessageFragment

/**
 * Attached to the tab layout; MessagePageChangeListener handles the opposite direction.
 */
class MessageTabSelectListener(val fragment: MessageFragment) : OnTabSelectListener {
    override fun onTabSelect(position: Int) {
        // moves the pager to the selected tab with a smooth scroll
        fragment.mBinding.vPager.setCurrentItem(position, true)
    }

    /**
     * Nothing happens here.
     */
    override fun onTabReselect(position: Int) {}
}
