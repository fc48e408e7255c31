/*
 * Shows TransferDataBean.RecordsBean records through ItemListAdapter. Construction only assigns
 * the list, item layout and click callback.
 */
package app.adapter

import app.callback.ItemCallback
import app.web.handler.ItemListAdapter
import com.fenvetix.haotk.model.resp.TransferDataBean

class TransferDataAdapter(
    datas: List<TransferDataBean.RecordsBean>,
    itemResId: Int,
    click: ItemCallback<TransferDataBean.RecordsBean>
) : ItemListAdapter<TransferDataBean.RecordsBean>() {
    init {
        this.items = datas
        this.itemLayoutRes = itemResId
        this.itemClickListener = click
    }
}
