/*
 * Binds one confirm-status filter option. Each call writes the option's name into the row's
 * tvContent, styles the row as selected or normal from the bean's checked flag, and attaches a
 * ConfirmStatusItemClickListener that later changes the selection and refreshes the list.
 */
package app.home.merchant.listener

import android.view.View
import android.widget.TextView
import app.callback.ItemCallback
import app.util.ViewUtils
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.DictionaryBean
import com.fenvetix.haotk.ui.home.merchant.MerchantFragment2

class ConfirmStatusItemBinder<T>(val fragment: MerchantFragment2) : ItemCallback<T> {

    override fun onItemClick(item: T, button: View, position: Int) {
        // Throws ClassCastException when an item is not a DictionaryBean, despite the generic T.
        val bean = item as DictionaryBean

        val tvContent = button.findViewById<TextView>(R.id.tvContent)
        tvContent.text = bean.dictName
        // Binding a checked row also copies its dictId into fragment.confirmStatus, so after a
        // click and rebind the fragment's value matches the row drawn as checked.
        if (bean.checked) {
            fragment.confirmStatus = bean.dictId
            ViewUtils.setFilterStyle(fragment, R.color.filter_selected, tvContent, R.mipmap.xuanzhong)
        } else {
            ViewUtils.setFilterStyle(fragment, R.color.filter_normal, tvContent, R.mipmap.weixuanzhong)
        }
        button.setOnClickListener(ConfirmStatusItemClickListener(this, bean))
    }

}
