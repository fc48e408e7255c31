/*
 * Draws one status filter chip from a CSBean and gives it a listener that makes that entry the
 * only selected one. The chip shows the value as its label, with white text on a red fill when
 * checked and theme text on white when not.
 */
package app.proxy.agent

import android.view.View
import android.widget.TextView
import app.callback.ItemCallback
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.CSBean
import com.fenvetix.haotk.ui.proxy.ProxyFragment

internal class FilterItemBinder<T : CSBean>(val fragment: ProxyFragment) : ItemCallback<T> {
    override fun onItemClick(item: T, view: View, position: Int) {
        val textView = view.findViewById<TextView>(R.id.tvType)
        textView.text=item.value
        // Checked state is read from the item on every bind, so the chip's look changes once the
        // adapter is notified.
        if(item.checked){
            textView.setTextColor(fragment.resources.getColor(R.color.white))
            textView.background = fragment.resources.getDrawable(R.drawable.shape_solid_red)
        }else{
            textView.setTextColor(fragment.resources.getColor(R.color.themeTextColor))
            textView.setBackgroundColor(fragment.resources.getColor(R.color.white))
        }
        view.setOnClickListener(
            FilterItemClickListener(
                this,
                item
            )
        )
    }
}
