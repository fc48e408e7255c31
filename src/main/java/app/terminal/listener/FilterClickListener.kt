/*
 * Makes the clicked filter the only checked one: it clears every flag in the fragment's list,
 * stores this bean's key as the active flag, marks the bean, and redraws the parent's activities
 * list.
 */
package app.terminal.listener

import android.view.View
import com.fenvetix.haotk.model.resp.CSBean
import com.fenvetix.haotk.ui.home.terminal.TerminalActivityFragment

class FilterClickListener(private val owner: FilterItemBinder2<*>, private val bean: CSBean): View.OnClickListener {

    override fun onClick(v: View) {
        owner.fragment.flagList.forEach { it.checked = false }
        owner.fragment.activityFlag  = bean.key
        bean.checked = true
        (owner.fragment.parentFragment as TerminalActivityFragment).activitiesView.adapter!!.notifyDataSetChanged()
    }
}
