package app.terminal.listener

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.fenvetix.haotk.ui.home.terminal.TransferToFragment

class TransferEditorActionListener(private val fragment: TransferToFragment): TextView.OnEditorActionListener {
    override fun onEditorAction(tv: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // The search action or a hardware Enter (event is null for IME actions) refreshes the
        // list; true consumes the key.
        if(actionId == EditorInfo.IME_ACTION_SEARCH||event!=null&& event.keyCode === KeyEvent.KEYCODE_ENTER) {
            fragment.hideKeyboard()
            fragment.mBinding.refreshLayout.autoRefresh(0)
            return true
        }
        return false
    }
}
