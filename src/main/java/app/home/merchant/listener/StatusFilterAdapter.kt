/*
 * Binds a row of the status filter in MerchantFragment2. It labels the row with dictName, styles
 * it red when checked and grey otherwise, and attaches a StatusFilterClick. Binding a checked row
 * also writes its dictId to yesOrNo.
 */
package app.home.merchant.listener

import android.view.View
import android.widget.TextView
import app.callback.ItemCallback
import app.util.ViewUtils
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.DictionaryBean
import com.fenvetix.haotk.ui.home.merchant.MerchantFragment2

class StatusFilterAdapter<T>(val fragment: MerchantFragment2) : ItemCallback<T> {

    override fun onItemClick(item: T, itemView: View, position: Int) {
        // The cast throws ClassCastException for any item that is not a DictionaryBean.
        val bean: DictionaryBean = item as DictionaryBean
        val textView = itemView.findViewById<TextView>(R.id.tvFilter)
        textView.text = bean.dictName
        if (bean.checked) {
            fragment.yesOrNo = bean.dictId
            ViewUtils.setFilterStyle(fragment, R.color.red, textView, R.drawable.filter_border1)
        } else {
            ViewUtils.setFilterStyle(fragment, R.color.color_424242, textView, R.drawable.filter_border)
        }
        itemView.setOnClickListener(StatusFilterClick(this, bean))
    }
}
