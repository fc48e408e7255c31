/*
 * Lists ConfigModel entries through ItemListAdapter. At construction it just stores the list, item
 * layout and click callback in inherited fields.
 */
package app.adapter

import app.callback.ItemCallback
import app.model.ConfigModel
import app.web.handler.ItemListAdapter

class ChannelAdapter(
    datas: MutableList<ConfigModel>,
    itemResId: Int,
    click: ItemCallback<ConfigModel>
) : ItemListAdapter<ConfigModel>() {
    init {
        this.items = datas
        this.itemLayoutRes = itemResId
        this.itemClickListener = click
    }
}
