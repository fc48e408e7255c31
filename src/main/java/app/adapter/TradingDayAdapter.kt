/*
 * A list adapter for MonthCommissionBean items. It keeps ItemListAdapter's setup but picks each
 * row's layout by view type in onCreateViewHolder.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemCallback
import app.ui.holder.ItemViewHolder
import app.web.handler.ItemListAdapter
import app.web.handler.StatusViewHolder
import com.fenvetix.haotk.model.resp.MonthCommissionBean
import com.fenvetix.haotk.model.resp.TradingDayBean
import com.velrorio.base.R

class TradingDayAdapter(
    datas: MutableList<MonthCommissionBean>,
    itemResId: Int,
    click: ItemCallback<MonthCommissionBean>
) : ItemListAdapter<MonthCommissionBean>() {
    init {
        this.items = datas
        this.itemLayoutRes = itemResId
        this.itemClickListener = click
    }

    /**
     * View type 1 gets the empty layout in a StatusViewHolder. TradingDayBean.ItemType.INNER_LAST
     * and INNER_DEFAULT both get layout_status_default, and any other type uses itemLayoutRes, all
     * with ItemViewHolder. Type 1 is tested first, so it wins over an ItemType constant of the
     * same value. attachToRoot is false, so the RecyclerView attaches each row itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder
        if (i == 1) {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.layout_empty, viewGroup, false)
            viewHolder = StatusViewHolder(view)
        } else if (i == TradingDayBean.ItemType.INNER_LAST) {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.layout_status_default, viewGroup, false)
            viewHolder = ItemViewHolder(view)
        } else if(i == TradingDayBean.ItemType.INNER_DEFAULT) {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.layout_status_default, viewGroup, false)
            viewHolder = ItemViewHolder(view)
        } else {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(itemLayoutRes, viewGroup, false)
            viewHolder = ItemViewHolder(view)
        }

        return viewHolder
    }
}
