/*
 * Lists BankBranchInfoBean entries through ItemListAdapter. Construction just assigns the list,
 * row layout resource and click callback to the inherited fields.
 */
package app.adapter

import app.callback.ItemCallback
import app.web.handler.ItemListAdapter
import com.fenvetix.haotk.model.resp.BankBranchInfoBean

class BankBranchAdapter(
    datas: List<BankBranchInfoBean>,
    itemResId: Int,
    click: ItemCallback<BankBranchInfoBean>
) : ItemListAdapter<BankBranchInfoBean>() {
    init {
        this.items = datas
        this.itemLayoutRes = itemResId
        this.itemClickListener = click
    }
}
