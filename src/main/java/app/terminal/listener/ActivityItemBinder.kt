/*
 * Binds one CanChangeBean row by showing its checked state and activity name. It then attaches a
 * click handler that makes this row the only checked entry in the shared items list.
 */
package app.terminal.listener

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemCallback
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.CanChangeBean
import com.velrorio.base.customview.RoundCheckBox

class ActivityItemBinder<T>(val items: List<CanChangeBean>, val recyclerView: RecyclerView?) : ItemCallback<T> {
    override fun onItemClick(t: T, view: View, position: Int) {
        val item = t as CanChangeBean
        val checkBox = view.findViewById<RoundCheckBox>(R.id.iv_selector)
        val textView = view.findViewById<TextView>(R.id.tv_role)
        checkBox.isChecked = item.isChecked
        textView.text = item.activityName
        // A new listener is set on each bind, so a recycled view never keeps the handler of the
        // item it showed before.
        view.setOnClickListener(ActivityItemClick(this, item))
    }
}
