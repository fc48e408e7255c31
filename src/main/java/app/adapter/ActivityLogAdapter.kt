/*
 * Shows ActivityLogBean.RecordsBean records in rows of a layout the caller picks. The constructor
 * only passes the list, layout and click callback to ItemListAdapter.
 */
package app.adapter

import app.callback.ItemCallback
import app.web.handler.ItemListAdapter
import com.fenvetix.haotk.model.resp.ActivityLogBean

class ActivityLogAdapter(
    datas: List<ActivityLogBean.RecordsBean>,
    itemResId: Int,
    click: ItemCallback<ActivityLogBean.RecordsBean>
) : ItemListAdapter<ActivityLogBean.RecordsBean>() {
    init {
        this.items = datas
        this.itemLayoutRes = itemResId
        this.itemClickListener = click
    }
}
