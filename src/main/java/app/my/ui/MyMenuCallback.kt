/*
 * Turns the server's menu list into visible rows and click handlers on the My fragment, and shares
 * the fragment's pending request counter with the other loads behind the same pull-to-refresh. All
 * three callbacks decrement that counter, and whichever one finds it at zero or below closes the
 * refresh indicator.
 */
package app.my.ui

import android.view.View
import androidx.core.view.isVisible
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import app.databinding.ProgressBindingBase
import com.fenvetix.haotk.model.resp.HomeMenuBean
import com.fenvetix.haotk.ui.my.MyFragment
import unnamed.HomeMenuClickListener

/**
 * The fragment counts its outstanding requests; the refresh layout's finishRefresh(0) runs only once that
 * count reaches zero or below.
 */
class MyMenuCallback(val fragment: MyFragment) : ResponseSubscriber2<List<HomeMenuBean>>() {
    /**
     * Failure still counts down, so an error does not keep the refresh indicator open.
     */
    override fun showError(message: String?) {
        fragment.pendingRequests--
        if(fragment.pendingRequests <= 0)
            fragment.getBinding().smartRefresh.finishRefresh(0)
    }

    /**
     * The <= 0 test, not == 0, means a counter driven below zero by extra decrements still closes
     * the refresh.
     */
    override fun finish() {
        fragment.pendingRequests--
        if(fragment.pendingRequests <= 0)
            fragment.getBinding().smartRefresh.finishRefresh(0)
    }

    override fun handleData(list: List<HomeMenuBean>) {
        // Counted down before the loop, but the refresh is finished only after every entry has
        // been applied.
        fragment.pendingRequests--
        for (menu in list) {
            // Entries are matched by menuDesc; unmatched values do nothing, and an empty list
            // changes no views but can still finish the refresh.
            when (menu.menuDesc) {
                "personalInfo" -> fragment.getBinding().rowLayout.isVisible = true
                "information" -> {
                    fragment.getBinding().tvMainPageDay.isVisible = true
                    // Click listeners get distinct integers: information 0, noviceTask 1,
                    // agentInfo 2, sourceDownload 3, gzh 4, integral 5.
                    fragment.getBinding().tvMainPageDay.setOnClickListener(HomeMenuClickListener(0, menu))
                }
                "signContract" -> {
                    fragment.getBinding().rowOne3.isVisible = true
                    // The row shown just above is hidden again when a loaded user's agentNature is
                    // anything but ENTERPRISE; with no user loaded it stays visible.
                    if (fragment.userInfoBean != null && fragment.userInfoBean!!.agentNature != "ENTERPRISE") fragment.getBinding().rowOne3.isVisible = false
                }
                "agentInfo" -> fragment.getBinding().tvPersonalInfoTime.setOnClickListener(HomeMenuClickListener(2, fragment))
                "levelInfo" -> {
                    fragment.getBinding().tvMainPage.visibility = View.VISIBLE
                    fragment.getBinding().tvShenheDay.visibility = View.VISIBLE
                    fragment.getBinding().ivSend.visibility = View.VISIBLE
                    fragment.getBinding().ivSign.visibility = View.VISIBLE
                    fragment.getBinding().pb.visibility = View.VISIBLE
                    fragment.getBinding().tvProgress.visibility = View.VISIBLE
                }
                "protocol" -> fragment.fromMainFragment = true
                "more" -> fragment.getBinding().tvShenhe.visibility = View.VISIBLE
                "integral" -> {
                    fragment.getBinding().rowOne.isVisible = true
                    fragment.getBinding().rowOne.setOnClickListener(HomeMenuClickListener(5, menu))
                }
                "myWallet" -> fragment.getBinding().rowTwo3.isVisible = true
                "customerService" -> fragment.getBinding().ivEnd.visibility = View.VISIBLE
                "gzh" -> {
                    fragment.getBinding().tvHasCompleteDay.visibility = View.VISIBLE
                    fragment.getBinding().tvHasCompleteDay.setOnClickListener(HomeMenuClickListener(4, fragment))
                }
                "sourceDownload" -> {
                    fragment.getBinding().rowTwo.isVisible = true
                    fragment.getBinding().rowTwo.setOnClickListener(HomeMenuClickListener(3, menu))
                }
                "noviceTask" -> {
                    fragment.getBinding().tvProgressTime.visibility = View.VISIBLE
                    fragment.getBinding().tvProgressTime.setOnClickListener(HomeMenuClickListener(1, menu))
                }
                "myPolicy" -> {
                    fragment.getBinding().rowOne2.isVisible = true
                    // Unlike the others, myPolicy opens its entry through MyMenuClickListener.
                    fragment.getBinding().rowOne2.setOnClickListener(MyMenuClickListener(fragment, menu))
                }
            }
        }
        if(fragment.pendingRequests <= 0)
            fragment.getBinding().smartRefresh.finishRefresh(0)
    }
}
