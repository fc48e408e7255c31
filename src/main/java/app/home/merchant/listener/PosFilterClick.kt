/*
 * Single-select click for the POS filter. It clears checked across all of posList, stores the
 * tapped entry's dictId in posType, marks that entry checked and notifies the recyclerView5
 * adapter.
 */
package app.home.merchant.listener

import android.view.View
import app.util.ViewUtils
import com.fenvetix.haotk.model.resp.DictionaryBean
import com.fenvetix.haotk.ui.home.merchant.MerchantFragment2

class PosFilterClick(
    val adapter: PosFilterAdapter<*>,
    val item: DictionaryBean
) : View.OnClickListener {

    override fun onClick(v: View) {
        for (bean in adapter.fragment.posList) {
            bean.checked = false
        }
        adapter.fragment.posType = item.dictId
        item.checked = true
        ViewUtils.notifyAdapter(MerchantFragment2.Companion.getBinding(adapter.fragment).recyclerView5, "mBinding.gvPos")
    }
}
