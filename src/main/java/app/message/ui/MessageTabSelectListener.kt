package app.message.ui

import a.l.a.d.b
import com.fenvetix.haotk.ui.message.MessageFragment

/**
 * Attached to the tab layout; MessagePageChangeListener handles the opposite direction.
 */
class MessageTabSelectListener(val fragment: MessageFragment) : b {
    override fun b(position: Int) {
        // moves the pager to the selected tab with a smooth scroll
        MessageFragment.bindingOf(fragment).viewPager.e_4 = false
        MessageFragment.bindingOf(fragment).viewPager.z(position, true, false, 0)
    }

    /**
     * Nothing happens here.
     */
    override fun a(position: Int) {}
}
