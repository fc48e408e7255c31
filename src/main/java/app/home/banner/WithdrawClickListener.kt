/*
 * A click handler that opens the withdraw page, the environment's webUrl plus
 * "accounting/withdraw", in a web fragment without a toolbar.
 */
package app.home.banner

import android.os.Bundle
import android.view.View
import com.fenvetix.haotk.ui.home.HomeFragment
import com.fenvetix.haotk.ui.home.HomePagerFragment
import com.velrorio.base.basic.NoToolBarWebFragment
import app.async.ActivityHolder
import app.config.ApiService

class WithdrawClickListener(val pagerFragment: HomePagerFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Clicks are ignored while the parent HomeFragment is not visible. The parent must be a
        // HomeFragment or the cast throws.
        if (!(pagerFragment.parentFragment as HomeFragment).isVisibleToUser) {
            return
        }
        var bundle = Bundle()
        bundle.putString("key_web_title", "提现")
        bundle.putString(
            "keyWebUrl",
            ApiService.environment.webUrl + "accounting/withdraw"
        )
        // The page is started from the current fragment, which must exist, not from pagerFragment.
        NoToolBarWebFragment.startWithBundle(
            ActivityHolder.getCurrentFragment()!!, bundle
        )
    }
}
