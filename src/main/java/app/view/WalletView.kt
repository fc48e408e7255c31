package app.view

import com.fenvetix.haotk.model.resp.CSBean
import com.fenvetix.haotk.model.resp.WalletIncomeBean
import com.fenvetix.haotk.model.resp.WalletInfo

/**
 * Every WalletInfo and WalletIncomeBean argument may be null.
 */
interface WalletView {
    fun showWalletInfo(wallet: WalletInfo?)
    fun showIncome(income: WalletIncomeBean?)
    /**
     * These CS lists may be null, but their CSBean items are non-null, unlike the CS lists in
     * other views.
     */
    fun showWalletCs(list: List<CSBean>?)
    fun showWalletTip(msg: String?)
    fun showWalletCsList(list: List<CSBean>?)
    fun showIncomeSummary(income: WalletIncomeBean?)
    fun showIncomeDetail(income: WalletIncomeBean?)
    fun showIncomeError(msg: String?)
    fun showWalletError(msg: String?)
    fun showWalletAlert(msg: String?)
    fun showWalletMessage(msg: String?)
}
