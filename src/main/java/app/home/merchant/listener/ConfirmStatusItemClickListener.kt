/*
 * Handles a tap on a confirm-status option by making it the only checked bean in confirmStatusList
 * and storing its dictId as fragment.confirmStatus. It then asks recyclerView's adapter to redraw,
 * so the binder restyles every row.
 */
package app.home.merchant.listener

import android.view.View
import app.util.ViewUtils
import com.fenvetix.haotk.model.resp.DictionaryBean
import com.fenvetix.haotk.ui.home.merchant.MerchantFragment2

class ConfirmStatusItemClickListener(private val parent: ConfirmStatusItemBinder<*>, private val item: DictionaryBean) : View.OnClickListener {

    override fun onClick(v: View) {
        // Clearing every flag first gives single selection, provided item is one of the beans in
        // confirmStatusList.
        for (bean in parent.fragment.confirmStatusList) {
            bean.checked = false
        }
        parent.fragment.confirmStatus = item.dictId
        item.checked = true

        ViewUtils.notifyAdapter(MerchantFragment2.getBinding(parent.fragment).recyclerView, "mBinding.gvConfirmStatus")
    }

}
