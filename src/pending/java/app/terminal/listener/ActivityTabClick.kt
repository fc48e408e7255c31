package app.terminal.listener

import android.view.View
import com.fenvetix.haotk.model.resp.CSBean
import com.fenvetix.haotk.ui.home.terminal.TerminalQueryFragment

class ActivityTabClick(private val parent: TerminalQueryFragment.ActivityFilterBinder, val item: CSBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Single selection: clear every activity tab before checking the clicked one and storing
        // its key.
        parent.fragment.activityItems.apply {
            for (activity in this) {
                activity.checked = false
            }
        }
        parent.fragment.setActivityFlag(item.key)
        item.checked = true
        // If no adapter is attached yet, there is nothing to redraw.
        TerminalQueryFragment.getBinding(parent.fragment).leftList.adapter?.apply {
            notifyDataSetChanged()
        }
    }
}
