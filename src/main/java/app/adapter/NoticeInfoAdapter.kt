/*
 * Shows NoticeInfoMyBean.RecordsBean records in ItemListAdapter rows. Construction only fills the
 * inherited list, layout and click callback fields.
 */
package app.adapter

import app.callback.ItemCallback
import app.web.handler.ItemListAdapter
import com.fenvetix.haotk.model.resp.NoticeInfoMyBean

class NoticeInfoAdapter(
    datas: List<NoticeInfoMyBean.RecordsBean>,
    itemResId: Int,
    click: ItemCallback<NoticeInfoMyBean.RecordsBean>
) : ItemListAdapter<NoticeInfoMyBean.RecordsBean>() {
    init {
        items = datas
        itemLayoutRes = itemResId
        itemClickListener = click
    }
}
