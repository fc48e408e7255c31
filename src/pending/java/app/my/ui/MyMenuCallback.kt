package app.my.ui

import android.view.View
import androidx.core.view.isVisible
import app.auth.refresh.ResponseSubscriber2
import app.databinding.ProgressBindingBase
import com.fenvetix.haotk.model.resp.HomeMenuBean
import com.fenvetix.haotk.ui.my.MyFragment
import unnamed.HomeMenuClickListener

/**
 * The fragment counts its outstanding requests; the refresh layout's finishRefresh(0) runs only once that
 * count reaches zero or below.
 */
class MyMenuCallback(val fragment: MyFragment) : ResponseSubscriber2<List<HomeMenuBean>>() {
    override fun showError(message: String) {
        // Both the error and the finish paths decrement, so the counter drops once for each
        // callback that fires.
        fragment.pendingRequests--
        if(fragment.pendingRequests <= 0)
            MyFragment.bindingOf(fragment).refreshLayout.finishRefresh(0)
    }

    override fun finish() {
        fragment.pendingRequests--
        if(fragment.pendingRequests <= 0)
            MyFragment.bindingOf(fragment).refreshLayout.finishRefresh(0)
    }

    override fun handleData(list: List<HomeMenuBean>) {
        // Decremented before the loop, so an empty list still counts toward finishing the refresh.
        fragment.pendingRequests--
        for (menu in list) {
            // Visibility follows the server's menu list: unknown menuDesc values are skipped, and
            // a repeated entry reapplies its settings with the last listener winning.
            when (menu.menuDesc) {
                "personalInfo" -> fragment.getBinding<ProgressBindingBase>().rowLayout.isVisible = true
                "information" -> {
                    fragment.getBinding<ProgressBindingBase>().textFourth.isVisible = true
                    fragment.getBinding<ProgressBindingBase>().textFourth.setOnClickListener(HomeMenuClickListener(0, menu))
                }
                "signContract" -> {
                    fragment.getBinding<ProgressBindingBase>().rowFive.isVisible = true
                    // The contract row stays visible while userInfoBean is null and is hidden only
                    // for a known non-"ENTERPRISE" agent.
                    if (fragment.userInfoBean != null && fragment.userInfoBean!!.agentNature != "ENTERPRISE") fragment.getBinding<ProgressBindingBase>().rowFive.isVisible = false
                }
                "agentInfo" -> fragment.getBinding<ProgressBindingBase>().textSixth.setOnClickListener(HomeMenuClickListener(2, fragment))
                "levelInfo" -> {
                    fragment.getBinding<ProgressBindingBase>().textSecond.visibility = View.VISIBLE
                    fragment.getBinding<ProgressBindingBase>().textTenth.visibility = View.VISIBLE
                    fragment.getBinding<ProgressBindingBase>().imageTwo.visibility = View.VISIBLE
                    fragment.getBinding<ProgressBindingBase>().imageThree.visibility = View.VISIBLE
                    fragment.getBinding<ProgressBindingBase>().progressBar.visibility = View.VISIBLE
                    fragment.getBinding<ProgressBindingBase>().textEleventh.visibility = View.VISIBLE
                }
                "protocol" -> fragment.fromMainFragment = true
                "more" -> fragment.getBinding<ProgressBindingBase>().textEighth.visibility = View.VISIBLE
                "integral" -> {
                    fragment.getBinding<ProgressBindingBase>().rowThree.isVisible = true
                    fragment.getBinding<ProgressBindingBase>().rowThree.setOnClickListener(HomeMenuClickListener(5, menu))
                }
                "myWallet" -> fragment.getBinding<ProgressBindingBase>().rowSeven.isVisible = true
                "customerService" -> fragment.getBinding<ProgressBindingBase>().imageSix.visibility = View.VISIBLE
                "gzh" -> {
                    fragment.getBinding<ProgressBindingBase>().textSixteenth.visibility = View.VISIBLE
                    fragment.getBinding<ProgressBindingBase>().textSixteenth.setOnClickListener(HomeMenuClickListener(4, fragment))
                }
                "sourceDownload" -> {
                    fragment.getBinding<ProgressBindingBase>().rowTwo.isVisible = true
                    fragment.getBinding<ProgressBindingBase>().rowTwo.setOnClickListener(HomeMenuClickListener(3, menu))
                }
                "noviceTask" -> {
                    fragment.getBinding<ProgressBindingBase>().textTwelfth.visibility = View.VISIBLE
                    fragment.getBinding<ProgressBindingBase>().textTwelfth.setOnClickListener(HomeMenuClickListener(1, menu))
                }
                "myPolicy" -> {
                    fragment.getBinding<ProgressBindingBase>().rowFour.isVisible = true
                    // This row opens the menu's web page, not a HomeMenuClickListener.
                    fragment.getBinding<ProgressBindingBase>().rowFour.setOnClickListener(MyMenuClickListener(fragment, menu))
                }
            }
        }
        if(fragment.pendingRequests <= 0)
            fragment.getBinding<ProgressBindingBase>().refreshLayout.finishRefresh(0)
    }
}
