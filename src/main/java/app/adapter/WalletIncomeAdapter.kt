/*
 * Shows WalletIncomeBean.RecordsBean records through ItemListAdapter, assigning the list, item
 * layout and click callback at construction.
 */
package app.adapter

import app.callback.ItemCallback
import app.web.handler.ItemListAdapter
import com.fenvetix.haotk.model.resp.WalletIncomeBean

class WalletIncomeAdapter(
    datas: List<WalletIncomeBean.RecordsBean>,
    itemResId: Int,
    click: ItemCallback<WalletIncomeBean.RecordsBean>
) : ItemListAdapter<WalletIncomeBean.RecordsBean>() {
    init {
        this.items = datas
        this.itemLayoutRes = itemResId
        this.itemClickListener = click
    }
}
