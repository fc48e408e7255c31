package app.terminal.listener

import app.callback.LoginStateCallback
import com.fenvetix.haotk.ui.home.terminal.TerminalActivityFragment

class ActivityTabSelectListener(private val fragment: TerminalActivityFragment) : LoginStateCallback {
    /**
     * A tab tap moves the pager with animation. Reselecting the current tab does nothing.
     */
    override fun onTabSelect(position: Int) {
        TerminalActivityFragment.getBinding(fragment).vPager.setCurrentItem(position, true)
    }

    override fun onTabReselect(position: Int) {
    }

}
