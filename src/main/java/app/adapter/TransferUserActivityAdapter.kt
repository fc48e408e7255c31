/*
 * Shows TransferUserActivityBean items through ItemListAdapter. The init block only passes the
 * list, row layout and click callback to inherited fields.
 */
package app.adapter

import app.callback.ItemCallback
import app.web.handler.ItemListAdapter
import com.fenvetix.haotk.model.resp.TransferUserActivityBean

class TransferUserActivityAdapter(
    datas: List<TransferUserActivityBean>,
    itemResId: Int,
    click: ItemCallback<TransferUserActivityBean>
) : ItemListAdapter<TransferUserActivityBean>() {
    init {
        this.items = datas
        this.itemLayoutRes = itemResId
        this.itemClickListener = click
    }
}
