/*
 * Hides the keyboard and refreshes the transfer selector fragment's list at once on the search
 * action or on a key event with the Enter key code.
 */
package app.terminal.listener

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.fenvetix.haotk.ui.home.terminal.TerminalTransferSelectorFragment

class TransferSelectorEditorActionListener(private val fragment: TerminalTransferSelectorFragment) : TextView.OnEditorActionListener{
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // True consumes the action; for anything else the method returns false, so the TextView
        // still applies its default handling.
        return if (actionId == EditorInfo.IME_ACTION_SEARCH || (null != event && KeyEvent.KEYCODE_ENTER == event.keyCode)) {
            fragment.hideKeyboard()
            fragment.mBinding.refreshLayout.autoRefresh(0)
            true
        } else {
            false
        }
    }
}
