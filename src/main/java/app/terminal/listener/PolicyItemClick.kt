/*
 * Click handler that allows only one policy cell: it unchecks every policyList entry and stores
 * the clicked key as policyType. It then checks the item and has ViewUtils refresh endRecyclerView
 * so FilterItemBinder restyles the cells.
 */
package app.terminal.listener

import android.view.View
import app.util.ViewUtils
import com.fenvetix.haotk.model.resp.CSBean
import com.fenvetix.haotk.ui.home.terminal.TerminalQueryFragment

class PolicyItemClick(private val binder: FilterItemBinder<*>, val item: CSBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        binder.fragment.policyList.apply {
            for (activity in this) {
                activity.checked = false
            }
        }
        binder.fragment.policyType = item.key
        item.checked = true
        ViewUtils.notifyAdapter(binder.fragment.mBinding.endRecyclerView, "mBinding.gvPolicy")
    }
}
