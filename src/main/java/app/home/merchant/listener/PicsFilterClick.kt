/*
 * Makes the picture filter single-select. A tap clears checked on every entry of the fragment's
 * picsList, marks the tapped entry, and stores its dictId in isSupImg. It then notifies the
 * recyclerView3 adapter so the rows can restyle from their new checked flags.
 */
package app.home.merchant.listener

import android.view.View
import app.util.ViewUtils
import com.fenvetix.haotk.model.resp.DictionaryBean
import com.fenvetix.haotk.ui.home.merchant.MerchantFragment2
import com.fenvetix.haotk.ui.home.merchant.MerchantFragment2.DictFilterHolder

class PicsFilterClick(
    private val host: DictFilterHolder,
    val item: DictionaryBean
) : View.OnClickListener {

    override fun onClick(v: View) {
        for (bean in host.fragment.picsList) {
            bean.checked = false
        }
        host.fragment.isSupImg = item.dictId
        item.checked = true
        ViewUtils.notifyAdapter(MerchantFragment2.Companion.getBinding(host.fragment).recyclerView3, "mBinding.gvPics")
    }
}
