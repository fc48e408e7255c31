/*
 * Passes income, which must be non-null, to showMonthAccountDetail on the owning presenter's view.
 */
package app.presenter

import com.fenvetix.haotk.model.resp.WalletIncomeBean

internal class WalletIncomeYRunnable(val owner: WalletIncomePresenter, val income: WalletIncomeBean?) : Runnable {
    override fun run() {
        owner.view.showMonthAccountDetail(income!!)
    }
}
