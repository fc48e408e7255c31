/*
 * Binds one CSBean policy cell in TerminalQueryFragment. It shows the cell's value, styles the
 * cell as selected or normal from its checked flag, and attaches a PolicyItemClick to handle
 * single selection.
 */
package app.terminal.listener

import android.view.View
import android.widget.TextView
import app.callback.ItemCallback
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.CSBean
import com.fenvetix.haotk.ui.home.terminal.TerminalQueryFragment

class FilterItemBinder<T>(val fragment: TerminalQueryFragment) : ItemCallback<T> {
    override fun onItemClick(t: T, view: View, position: Int) {
        val item = t as CSBean
        val textView = view.findViewById<TextView>(R.id.tvFilter)
        textView.text = item.value
        if (item.checked) {
            // Binding a checked item also writes its key to policyType, so the fragment's value
            // follows whatever is drawn as selected.
            fragment.policyType = item.key
            textView.setTextColor(fragment.resources.getColor(R.color.black))
            textView.setBackgroundResource(R.drawable.bg_item_selected)
        } else {
            textView.setTextColor(fragment.resources.getColor(R.color.gray43))
            textView.setBackgroundResource(R.drawable.bg_item_nor)
        }
        view.setOnClickListener(PolicyItemClick(this, item))
    }
}
