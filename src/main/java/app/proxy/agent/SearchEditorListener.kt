/*
 * Runs the search from the keyboard. A search action or an Enter key event hides the keyboard and
 * starts the fragment's refresh with no delay.
 */
package app.proxy.agent

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.fenvetix.haotk.ui.proxy.ProxyFragment

internal class SearchEditorListener(private val fragment: ProxyFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
            fragment.hideKeyboard()
            fragment.mBinding.refreshLayout.autoRefresh(0)
            // Returning true consumes the action; other actions return false.
            return true
        }
        return false
    }
}
