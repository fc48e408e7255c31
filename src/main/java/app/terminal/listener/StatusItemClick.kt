/*
 * Click handler that allows only one status cell in TerminalQueryFragment. It unchecks all
 * statusList entries, records the clicked key as statusFilter, checks the item and refreshes
 * innerLastRecyclerView through ViewUtils.
 */
package app.terminal.listener

import android.view.View
import app.util.ViewUtils
import com.fenvetix.haotk.model.resp.CSBean
import com.fenvetix.haotk.ui.home.terminal.TerminalQueryFragment

class StatusItemClick(private val fragment: TerminalQueryFragment, val item: CSBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.statusList.apply {
            for (status in this) {
                status.checked = false
            }
        }
        fragment.statusFilter = item.key
        item.checked = true
        ViewUtils.notifyAdapter(fragment.mBinding.innerLastRecyclerView, "mBinding.gvStatus")
    }
}
