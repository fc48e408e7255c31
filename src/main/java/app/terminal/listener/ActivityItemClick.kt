/*
 * Click handler that allows only one selection: it clears isChecked on every entry in the binder's
 * items, checks the clicked item and then redraws the whole list.
 */
package app.terminal.listener

import android.view.View
import com.fenvetix.haotk.model.resp.CanChangeBean

class ActivityItemClick(private val binder: ActivityItemBinder<*>, val item: CanChangeBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        binder.items.apply {
            for (activity in this) {
                activity.isChecked = false
            }
        }
        item.isChecked = true
        binder.recyclerView!!.adapter!!.notifyDataSetChanged()
    }
}
