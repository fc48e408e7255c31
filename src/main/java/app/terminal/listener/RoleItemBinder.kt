/*
 * Fills a role row from a CanChangeBean, setting the check box and the activity name. It also
 * attaches a click listener that receives this binder, so the listener can reach items and
 * recyclerView to keep a single checked row.
 */
package app.terminal.listener

import app.callback.ItemCallback
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.CanChangeBean
import com.velrorio.base.customview.RoundCheckBox

class RoleItemBinder<T>(val items: List<*>, val recyclerView: RecyclerView) : ItemCallback<T>{
    override fun onItemClick(item: T, holder: View ,position: Int) {
        val data = item as CanChangeBean
        val itemBox = holder.findViewById<RoundCheckBox>(R.id.item_box)
        val role = holder.findViewById<TextView>(R.id.role)
        itemBox.isChecked = data.isChecked
        role.text = data.activityName
        holder.setOnClickListener(ActivityRoleClickListener(this, data))
    }
}
