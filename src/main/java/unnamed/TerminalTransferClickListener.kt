/*
 * Handles clicks on a terminal row in the transfer selector, with owner a
 * TerminalTransferSelectorFragment.TerminalItemBinder and item a TransferDataBean.RecordsBean.
 * Action 0 copies the row's posSn to the clipboard and shows a toast. Actions 1 and 2 both toggle
 * the row's isSelected flag, call the fragment's updateSelectionSummary and redraw the list. Any
 * other action throws NullPointerException.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.fenvetix.haotk.model.resp.TransferDataBean
import com.fenvetix.haotk.ui.home.terminal.TerminalTransferSelectorFragment
import app.async.ActivityHolder
import app.async.ToastManager

class TerminalTransferClickListener(
    val action: Int,
    val owner: Any,
    val item: Any,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Any exception inside, such as a detached fragment making activity!! throw or no
                // activity being held for the toast, ends the branch silently, so the toast
                // appears only after a successful copy.
                try {
                    val clipboardManager =
                        (owner as TerminalTransferSelectorFragment.TerminalItemBinder).fragment.activity!!
                            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = ClipData.newPlainText(null, (item as TransferDataBean.RecordsBean).posSn)
                    clipboardManager.setPrimaryClip(clipData)
                    ToastManager.showToast("机具序列号已复制到剪贴板", ActivityHolder.activity!!)
                } catch (e: Exception) {
                    // Copy failures are ignored
                }
            }

            1 -> {
                (item as TransferDataBean.RecordsBean).isSelected = !(item as TransferDataBean.RecordsBean).isSelected
                (owner as TerminalTransferSelectorFragment.TerminalItemBinder).fragment.let { fragment ->
                    TerminalTransferSelectorFragment.DEFAULT_CODE
                    // Runs after the toggle, so it sees the new isSelected value; the redraw comes
                    // last so rows show the updated flag.
                    fragment.updateSelectionSummary()
                }
                (owner as TerminalTransferSelectorFragment.TerminalItemBinder).fragment.mBinding.listView.adapter!!.notifyDataSetChanged()
            }

            2 -> {
                (item as TransferDataBean.RecordsBean).isSelected = !(item as TransferDataBean.RecordsBean).isSelected
                (owner as TerminalTransferSelectorFragment.TerminalItemBinder).fragment.let { fragment ->
                    TerminalTransferSelectorFragment.DEFAULT_CODE
                    fragment.updateSelectionSummary()
                }
                (owner as TerminalTransferSelectorFragment.TerminalItemBinder).fragment.mBinding.listView.adapter!!.notifyDataSetChanged()
            }

            else -> throw NullPointerException()
        }
    }
}
