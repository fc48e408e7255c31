/*
 * Shows AgentDataBean.ListBean entries in ItemListAdapter rows. It only passes the list, item
 * layout and click callback to the base class fields.
 */
package app.adapter

import app.callback.ItemCallback
import app.web.handler.ItemListAdapter
import com.fenvetix.haotk.model.resp.AgentDataBean

class AgentDataAdapter(
    datas: List<AgentDataBean.ListBean>,
    itemResId: Int,
    click: ItemCallback<AgentDataBean.ListBean>
) : ItemListAdapter<AgentDataBean.ListBean>() {
    init {
        this.items = datas
        this.itemLayoutRes = itemResId
        this.itemClickListener = click
    }
}
