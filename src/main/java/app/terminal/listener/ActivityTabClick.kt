/*
 * Click handler that allows only one activity filter in TerminalQueryFragment. It unchecks all
 * activityList entries, stores the clicked key as activityFlag, checks the item and redraws the
 * footer list if it has an adapter.
 */
package app.terminal.listener

import android.view.View
import com.fenvetix.haotk.model.resp.CSBean
import com.fenvetix.haotk.ui.home.terminal.TerminalQueryFragment

class ActivityTabClick(private val fragment: TerminalQueryFragment, val item: CSBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activityList.apply {
            for (activity in this) {
                activity.checked = false
            }
        }
        fragment.activityFlag = item.key
        item.checked = true
        fragment.mBinding.footerRecyclerView.adapter?.apply {
            notifyDataSetChanged()
        }
    }
}
