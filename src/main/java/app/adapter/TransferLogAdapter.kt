/*
 * Lists TransferLogBean.RecordsBean records in ItemListAdapter rows, setting the items, layout
 * resource and click callback when constructed.
 */
package app.adapter

import app.callback.ItemCallback
import app.web.handler.ItemListAdapter
import com.fenvetix.haotk.model.resp.TransferLogBean

class TransferLogAdapter(
    datas: List<TransferLogBean.RecordsBean>,
    itemResId: Int,
    click: ItemCallback<TransferLogBean.RecordsBean>
) : ItemListAdapter<TransferLogBean.RecordsBean>() {
    init {
        items = datas
        itemLayoutRes = itemResId
        itemClickListener = click
    }
}
