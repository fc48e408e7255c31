/*
 * Shows PosQueryBean.RecordsBean records through ItemListAdapter by assigning the list, row layout
 * and click callback at construction.
 */
package app.adapter

import app.callback.ItemCallback
import app.web.handler.ItemListAdapter
import com.fenvetix.haotk.model.resp.PosQueryBean

class PosQueryAdapter(
    datas: List<PosQueryBean.RecordsBean>,
    itemResId: Int,
    click: ItemCallback<PosQueryBean.RecordsBean>
) : ItemListAdapter<PosQueryBean.RecordsBean>() {
    init {
        this.items = datas
        this.itemLayoutRes = itemResId
        this.itemClickListener = click
    }
}
