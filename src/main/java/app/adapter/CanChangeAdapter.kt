/*
 * Shows CanChangeBean items in ItemListAdapter rows. The init block only sets the list, row layout
 * resource and click callback.
 */
package app.adapter

import app.callback.ItemCallback
import app.web.handler.ItemListAdapter
import com.fenvetix.haotk.model.resp.CanChangeBean

class CanChangeAdapter(
    datas: List<CanChangeBean>,
    itemResId: Int,
    click: ItemCallback<CanChangeBean>
) : ItemListAdapter<CanChangeBean>() {
    init {
        this.items = datas
        this.itemLayoutRes = itemResId
        this.itemClickListener = click
    }
}
