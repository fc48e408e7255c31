/*
 * Shows AgentAssistantActivityBean items in rows of a caller-given layout. The init block sets
 * ItemListAdapter's items, layout resource and click callback, and nothing more.
 */
package app.adapter

import app.callback.ItemCallback
import app.web.handler.ItemListAdapter
import com.fenvetix.haotk.model.resp.AgentAssistantActivityBean

class AgentAssistantAdapter(
    datas: List<AgentAssistantActivityBean>,
    itemResId: Int,
    click: ItemCallback<AgentAssistantActivityBean>
) : ItemListAdapter<AgentAssistantActivityBean>() {
    init {
        this.items = datas
        this.itemLayoutRes = itemResId
        this.itemClickListener = click
    }
}
