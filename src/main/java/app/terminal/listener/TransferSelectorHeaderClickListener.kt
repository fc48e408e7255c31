/*
 * Makes the clicked flag the only checked entry in the selector fragment's flag list. It then
 * redraws the activities view of the parent, which must be a TerminalTransferFragment or the cast
 * fails.
 */
package app.terminal.listener

import android.view.View
import com.fenvetix.haotk.model.resp.CSBean
import com.fenvetix.haotk.ui.home.terminal.TerminalTransferFragment
import com.fenvetix.haotk.ui.home.terminal.TerminalTransferSelectorFragment

class TransferSelectorHeaderClickListener(private val holder: TerminalTransferSelectorFragment.FlagItemBinder, private val item: CSBean) : View.OnClickListener{
    override fun onClick(v: View?) {
        for (flag in holder.fragment.flagList) {
            flag.checked = false
        }
        item.checked = true
        (holder.fragment.parentFragment as TerminalTransferFragment).activitiesView.adapter!!.notifyDataSetChanged()
    }
}
