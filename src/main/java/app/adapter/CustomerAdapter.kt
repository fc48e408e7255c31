/*
 * Shows CustomerBean.RecordsBean records through ItemListAdapter, setting the list, layout
 * resource and click callback when constructed.
 */
package app.adapter

import app.callback.ItemCallback
import app.web.handler.ItemListAdapter
import com.fenvetix.haotk.model.resp.CustomerBean

class CustomerAdapter(
    datas: List<CustomerBean.RecordsBean>,
    itemResId: Int,
    click: ItemCallback<CustomerBean.RecordsBean>
) : ItemListAdapter<CustomerBean.RecordsBean>() {
    init {
        this.items = datas
        this.itemLayoutRes = itemResId
        this.itemClickListener = click
    }
}
