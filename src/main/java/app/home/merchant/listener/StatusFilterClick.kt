/*
 * Single-select click for the status filter. It unchecks every entry of statusList, stores the
 * tapped entry's dictId in yesOrNo, marks that entry checked and notifies the recyclerView6
 * adapter so the rows redraw.
 */
package app.home.merchant.listener

import android.view.View
import app.util.ViewUtils
import com.fenvetix.haotk.model.resp.DictionaryBean
import com.fenvetix.haotk.ui.home.merchant.MerchantFragment2

class StatusFilterClick(
    private val host: StatusFilterAdapter<*>,
    val item: DictionaryBean
) : View.OnClickListener {

    override fun onClick(v: View) {
        for (bean in host.fragment.statusList) {
            bean.checked = false
        }
        host.fragment.yesOrNo = item.dictId
        item.checked = true
        ViewUtils.notifyAdapter(MerchantFragment2.Companion.getBinding(host.fragment).recyclerView6, "mBinding.gvStatus")
    }
}
