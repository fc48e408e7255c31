/*
 * Hides the keyboard and refreshes the transfer query fragment's list at once on the search action
 * or on a key event with the Enter key code.
 */
package app.terminal.listener

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.fenvetix.haotk.ui.home.terminal.TerminalTransferQueryFragment

class TransferQueryEditorActionListener(private val fragment: TerminalTransferQueryFragment) : TextView.OnEditorActionListener{
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the action; other actions return false, leaving the default
        // TextView handling in place.
        return if (actionId == EditorInfo.IME_ACTION_SEARCH || (null != event && KeyEvent.KEYCODE_ENTER == event.keyCode)) {
            fragment.hideKeyboard()
            fragment.mBinding.smartRefreshLayout.autoRefresh(0)
            true
        } else {
            false
        }
    }
}
