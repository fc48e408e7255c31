/*
 * Shows HomeMenuBean items as a list through ItemListAdapter. It sets showPlaceholder to false
 * first, then the items, layout and click callback.
 */
package app.adapter

import app.callback.ItemCallback
import app.web.handler.ItemListAdapter
import com.fenvetix.haotk.model.resp.HomeMenuBean

class HomeMenuListAdapter(
    datas: MutableList<HomeMenuBean>,
    itemResId: Int,
    click: ItemCallback<HomeMenuBean>
) : ItemListAdapter<HomeMenuBean>() {
    init {
        this.showPlaceholder = false
        this.items = datas
        this.itemLayoutRes = itemResId
        this.itemClickListener = click
    }
}
