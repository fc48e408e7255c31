/*
 * Records the tapped option's dictId as fragment.pendingStatus and passes the same id to
 * updateStatusChecked.
 */
package app.home.merchant.listener

import android.view.View
import com.fenvetix.haotk.model.resp.DictionaryBean

class TypeItemClickListener(private val parent: TypeItemBinder<*>, private val item: DictionaryBean) : View.OnClickListener {

    override fun onClick(v: View) {
        // Assigned before the call, so pendingStatus already holds the new id while
        // updateStatusChecked runs.
        parent.fragment.pendingStatus  = item.dictId
        parent.fragment.updateStatusChecked(item.dictId)
    }

}
