/*
 * Gives role rows single-choice behavior. A click unchecks every item in the binder's list, checks
 * the clicked one and redraws the whole list.
 */
package app.terminal.listener

import android.view.View
import com.fenvetix.haotk.model.resp.CanChangeBean

class ActivityRoleClickListener(private val binder: RoleItemBinder<*>, private val item: CanChangeBean) : View.OnClickListener{
    override fun onClick(v: View?) {
        for (any in binder.items) {
            (any as CanChangeBean).isChecked = false
        }
        item.isChecked = true
        binder.recyclerView.adapter!!.notifyDataSetChanged()
    }
}
