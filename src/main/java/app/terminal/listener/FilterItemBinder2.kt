/*
 * Binds one CSBean filter option into a list row and attaches a FilterClickListener that selects
 * it. The width depends on the key: an entry with an empty key wraps its text but is at least a
 * third of the parent's activities view, while the others take two thirds, and both cases subtract
 * 16dp. A checked bean gets the primary text color and outline; the rest get the secondary look.
 */
package app.terminal.listener

import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.callback.ItemCallback
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.CSBean
import com.fenvetix.haotk.ui.home.terminal.TerminalActivityFragment
import com.fenvetix.haotk.ui.home.terminal.TerminalActivitySelectorFragment

class FilterItemBinder2<T>(val fragment: TerminalActivitySelectorFragment) : ItemCallback<T> {
    override fun onItemClick(item: T, childView: View, position: Int) {
        val bean = item as CSBean
        // Skips binding when the fragment is detached or its activity is gone, since resources and
        // the parent fragment are read below.
        if(fragment.context==null|| fragment.activity==null|| fragment.isDetached|| fragment.activity!!.isDestroyed)
            return
        val text_item = childView.findViewById(2131231524) as TextView
        if (TextUtils.isEmpty(bean.key)){
            text_item.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            // Example: with a 900 px activities view and density 2, the minimum width is 300 - 32
            // = 268 px, and the keyed case below gives 600 - 32 = 568 px.
            text_item.minWidth = (((fragment.parentFragment as TerminalActivityFragment).activitiesView.width /3).toFloat() - 16 * Resources.getSystem().displayMetrics.density).toInt()
        }else {
            text_item.layoutParams.width = (((fragment.parentFragment as TerminalActivityFragment).activitiesView.width * 2 / 3).toFloat() - 16 * Resources.getSystem().displayMetrics.density).toInt()
        }
        text_item.requestLayout()
        text_item.text = bean.value

        if (bean.checked) {
            text_item.setTextColor(fragment.resources.getColor(R.color.btnMajor))
            text_item.setBackgroundResource(R.drawable.shape_base_primary_line)
        } else {
            text_item.setTextColor(fragment.resources.getColor(R.color.txSecondary))
            text_item.setBackgroundResource(R.drawable.shape_base_line_background)
        }

        childView.setOnClickListener(FilterClickListener(this,bean))
    }
}
