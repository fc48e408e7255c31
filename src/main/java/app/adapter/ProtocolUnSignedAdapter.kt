/*
 * Shows a mutable list of ProtocolUnSignedBean items through ItemListAdapter. The init block only
 * sets the rows, layout and click callback.
 */
package app.adapter

import app.callback.ItemCallback
import app.web.handler.ItemListAdapter
import com.fenvetix.haotk.model.resp.ProtocolUnSignedBean

class ProtocolUnSignedAdapter(
    datas: MutableList<ProtocolUnSignedBean>,
    itemResId: Int,
    click: ItemCallback<ProtocolUnSignedBean>
) : ItemListAdapter<ProtocolUnSignedBean>() {
    init {
        items = datas
        itemLayoutRes = itemResId
        itemClickListener = click
    }
}
