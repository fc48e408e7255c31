package app.home.merchant.listener

import android.view.View
import com.fenvetix.haotk.model.resp.HomeMenuBean
import com.fenvetix.haotk.ui.home.merchant.MerchantManageFragment
import com.velrorio.base.basic.WebFragment

/**
 * One of the server's further merchant menus: opens its web page under the menu's name.
 */
class TerminalItemClick(private val fragment: MerchantManageFragment, private val menu: HomeMenuBean) : View.OnClickListener {

    override fun onClick(v: View?) {
        WebFragment.startWebFragmentWithUrl(fragment, menu.htmlUrl, menu.menuName)
    }
}
