/*
 * Shows DictionaryBean items through ItemListAdapter. Like the two home menu adapters, it sets
 * showPlaceholder to false, which most adapters here leave unchanged.
 */
package app.adapter

import app.callback.ItemCallback
import app.web.handler.ItemListAdapter
import com.fenvetix.haotk.model.resp.DictionaryBean

class DictionaryAdapter(
    datas: MutableList<DictionaryBean>,
    itemResId: Int,
    click: ItemCallback<DictionaryBean>
) : ItemListAdapter<DictionaryBean>() {
    init {
        this.items = datas
        this.showPlaceholder = false
        this.itemLayoutRes = itemResId
        this.itemClickListener = click
    }
}
