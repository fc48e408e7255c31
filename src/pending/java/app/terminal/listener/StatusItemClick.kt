package app.terminal.listener

import android.view.View
import app.util.ViewHelper
import com.fenvetix.haotk.model.resp.CSBean
import com.fenvetix.haotk.ui.home.terminal.TerminalQueryFragment

class StatusItemClick(private val parent: TerminalQueryFragment.StatusFilterBinder, val item: CSBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Uncheck every status first so only the clicked one stays checked. Its key becomes the
        // status filter.
        parent.fragment.statusItems.apply {
            for (status in this) {
                status.checked = false
            }
        }
        parent.fragment.setStatusFilter(item.key)
        item.checked = true
        ViewHelper.notifyAdapter(TerminalQueryFragment.getBinding(parent.fragment).statusList, "mBinding.gvStatus")
    }
}
