/*
 * Makes the tapped coin the wallet's single selection: every entry in gvData is unchecked, the
 * coin's key becomes mType, and the grid's adapter is told to redraw.
 */
package app.my.ui

import android.view.View
import app.util.ViewUtils
import com.fenvetix.haotk.model.resp.CSBean
import com.fenvetix.haotk.ui.my.WalletFragment

class WalletCoinClickListener(val owner: WalletFragment, val coin: CSBean) : View.OnClickListener {
    override fun onClick(view: View?) {
        for (filter in owner.gvData) {
            filter.checked = false
        }
        owner.mType = coin.key
        coin.checked = true
        ViewUtils.notifyAdapter(owner.mBinding.gvReturn, "mBinding.gvReturn")
    }
}
