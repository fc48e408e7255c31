/*
 * Selects one discount option. It clears checked on every bean in discountTypeList, checks the
 * tapped one and stores its dictId as discountStatus. It then refreshes recyclerView7's adapter so
 * PolicyItemBinder restyles the rows.
 */
package app.home.merchant.listener

import android.view.View
import app.util.ViewUtils
import com.fenvetix.haotk.model.resp.DictionaryBean
import com.fenvetix.haotk.ui.home.merchant.MerchantFragment2

class PolicyItemClickListener(private val parent: PolicyItemBinder<*>, private val item: DictionaryBean) : View.OnClickListener {

    override fun onClick(v: View) {
        // Single selection holds only if item is an element of discountTypeList.
        for (bean in parent.fragment.discountTypeList) {
            bean.checked = false
        }
        parent.fragment.discountStatus = item.dictId
        item.checked = true

        ViewUtils.notifyAdapter(MerchantFragment2.getBinding(parent.fragment).recyclerView7, "mBinding.gvType")
    }

}
