/*
 * Hides the keyboard and refreshes the selector fragment's list at once on the keyboard's search
 * action or on a key event with the Enter key code.
 */
package app.terminal.listener

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.fenvetix.haotk.ui.home.terminal.TerminalActivitySelectorFragment

class ActivitySelectorEditorActionListener(private val fragment: TerminalActivitySelectorFragment) : TextView.OnEditorActionListener{
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // True consumes the action; for any other action the method returns false, so the TextView
        // applies its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (null != event && KeyEvent.KEYCODE_ENTER == event.keyCode)) {
            fragment.hideKeyboard()
            fragment.mBinding.refreshLayout.autoRefresh(0)
            return true
        }
        return false
    }
}
