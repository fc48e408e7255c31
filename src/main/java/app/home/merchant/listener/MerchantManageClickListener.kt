package app.home.merchant.listener

import android.view.View
import com.fenvetix.haotk.ui.home.merchant.MerchantFragment2
import com.fenvetix.haotk.ui.home.merchant.MerchantManageFragment

/**
 * The "own merchants" entry of the merchant management page: opens the merchant query of the
 * current business group.
 */
class MerchantManageClickListener(private val fragment: MerchantManageFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.start(MerchantFragment2())
    }
}
