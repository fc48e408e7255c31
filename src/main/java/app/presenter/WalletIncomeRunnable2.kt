/*
 * Shows the main account detail on the presenter's view, so income must be non-null by the time
 * run executes.
 */
package app.presenter

import com.fenvetix.haotk.model.resp.WalletIncomeBean

internal class WalletIncomeRunnable2(val owner: WalletIncomePresenter, val income: WalletIncomeBean?) : Runnable {
    override fun run() {
        owner.view.showMainAccountDetail(income!!)
    }
}
