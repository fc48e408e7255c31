/*
 * Makes the tapped policy option the only checked one in policyList and stores its dictId as
 * fragment.policyType. It then refreshes recyclerView4's adapter so the rows restyle.
 */
package app.home.merchant.listener

import android.view.View
import app.util.ViewUtils
import com.fenvetix.haotk.model.resp.DictionaryBean
import com.fenvetix.haotk.ui.home.merchant.MerchantFragment2

class PolicyFilterClickListener(private val parent: MerchantFragment2.PolicyFilterBinder, private val item: DictionaryBean) : View.OnClickListener {

    override fun onClick(v: View) {
        // Single selection relies on item being one of the beans in policyList.
        for (dict in parent.fragment.policyList) {
            dict.checked = false
        }
        parent.fragment.policyType = item.dictId
        item.checked = true
        ViewUtils.notifyAdapter(MerchantFragment2.getBinding(parent.fragment).recyclerView4, "mBinding.gvPolicy")
    }

}
