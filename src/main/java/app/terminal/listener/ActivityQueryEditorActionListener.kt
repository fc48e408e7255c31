/*
 * Hides the keyboard and refreshes the query fragment's list at once when the keyboard's search
 * action fires or a key event with the Enter key code arrives.
 */
package app.terminal.listener

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.fenvetix.haotk.ui.home.terminal.TerminalActivityQueryFragment

class ActivityQueryEditorActionListener(private val fragment: TerminalActivityQueryFragment) : TextView.OnEditorActionListener{
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the action; other actions return false, so the TextView keeps
        // its default handling.
        return if (actionId == EditorInfo.IME_ACTION_SEARCH || (null != event && KeyEvent.KEYCODE_ENTER == event.keyCode)) {
            fragment.hideKeyboard()
            fragment.mBinding.refreshLayout.autoRefresh(0)
            true
        } else {
            false
        }
    }
}
