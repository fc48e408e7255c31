/*
 * Handles taps on a transfer record row. contextObj must be the row's RecordBinder and target its
 * RecordsBean. Option 0 copies the record's posSn to the clipboard and shows a toast. Options 1
 * and 2 toggle the record's selection, let the owning fragment recompute its selection, and redraw
 * the list.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import app.async.ActivityHolder
import app.async.ToastManager
import com.fenvetix.haotk.model.resp.TransferDataBean
import com.fenvetix.haotk.ui.home.terminal.TerminalActivitySelectorFragment

internal class TransferRecordClickListener(
    private val actionType: Int,
    private val contextObj: Any,
    private val target: Any,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionType) {
            0 -> {
                val vh = contextObj as TerminalActivitySelectorFragment.RecordBinder
                // A detached fragment makes activity!! throw, and that is caught like any other
                // failure here, ending the click without a message.
                val clipboard = try {
                    vh.fragment.activity!!.getSystemService("clipboard") as ClipboardManager
                } catch (e: Exception) {
                    return
                }
                val item = target as TransferDataBean.RecordsBean
                // Errors from copying or from the toast are swallowed, so the user sees nothing
                // when either fails.
                try {
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, item.posSn))
                    ToastManager.showToast("机具序列号已复制到剪贴板", ActivityHolder.activity!!)
                } catch (e: Exception) {
                }
            }

            1 -> {
                val item = target as TransferDataBean.RecordsBean
                // The flag is flipped before updateSelection so that call sees the new state.
                item.isSelected = !item.isSelected
                val parentAdapter = (contextObj as TerminalActivitySelectorFragment.RecordBinder).fragment
                parentAdapter.updateSelection()
                // notifyDataSetChanged rebinds every row, so all rows show the updated selection.
                parentAdapter.mBinding.recyclerViewt.adapter!!.notifyDataSetChanged()
            }

            // Option 2 takes the same steps as option 1.
            2 -> {
                val item = target as TransferDataBean.RecordsBean
                item.isSelected = !item.isSelected
                val parentAdapter = (contextObj as TerminalActivitySelectorFragment.RecordBinder).fragment
                parentAdapter.updateSelection()
                parentAdapter.mBinding.recyclerViewt.adapter!!.notifyDataSetChanged()
            }

            else -> throw NullPointerException()
        }
    }
}
