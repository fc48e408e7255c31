/*
 * Same role as CSAdapter, but it takes an ArrayList of CSBean. It only fills ItemListAdapter's
 * items, layout and click callback.
 */
package app.adapter

import app.callback.ItemCallback
import app.web.handler.ItemListAdapter
import com.fenvetix.haotk.model.resp.CSBean

class CSArrayAdapter(
    datas: ArrayList<CSBean>,
    itemResId: Int,
    click: ItemCallback<CSBean>
) : ItemListAdapter<CSBean>() {
    init {
        items = datas
        itemLayoutRes = itemResId
        itemClickListener = click
    }
}
