/*
 * Shows a mutable list of CSBean items through ItemListAdapter, setting the rows, item layout and
 * click callback at construction.
 */
package app.adapter

import app.callback.ItemCallback
import app.web.handler.ItemListAdapter
import com.fenvetix.haotk.model.resp.CSBean

class CSAdapter(
    datas: MutableList<CSBean>,
    itemResId: Int,
    click: ItemCallback<CSBean>
) : ItemListAdapter<CSBean>() {
    init {
        this.items = datas
        this.itemLayoutRes = itemResId
        this.itemClickListener = click
    }
}
