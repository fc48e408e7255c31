/*
 * One-shot layout listener that TransferLoadCallback registers after it sets the segment tab
 * titles. On the next layout pass it removes itself, then turns off single-line mode on each tab
 * title view.
 */
package app.terminal.listener

import android.view.ViewTreeObserver
import android.widget.TextView
import com.fenvetix.haotk.ui.home.terminal.TerminalTransferFragment

class TabTextWrapListener(val callback: TransferLoadCallback) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        callback.fragment.mBinding.segmentTabLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Let each tab title wrap onto several lines
        callback.fragment.subTitles?.forEach {
            val index = callback.fragment.subTitles!!.indexOf(it)
            val view: TextView = callback.fragment.mBinding.segmentTabLayout.getTitleView(index)
            view.setSingleLine(false)
        }
    }
}
