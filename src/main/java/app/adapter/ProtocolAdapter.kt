/*
 * Lists ProtocolBean items through ItemListAdapter, storing the list, item layout and click
 * callback in the base fields.
 */
package app.adapter

import app.callback.ItemCallback
import app.web.handler.ItemListAdapter
import com.fenvetix.haotk.model.resp.ProtocolBean

class ProtocolAdapter(
    datas: List<ProtocolBean>,
    itemResId: Int,
    click: ItemCallback<ProtocolBean>
) : ItemListAdapter<ProtocolBean>() {
    init {
        items = datas
        itemLayoutRes = itemResId
        itemClickListener = click
    }
}
