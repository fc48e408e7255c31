package app.view

import com.fenvetix.haotk.model.resp.CSBean
import com.fenvetix.haotk.model.resp.WalletIncomeBean
import com.fenvetix.haotk.model.resp.WalletInfo

/**
 * The WalletInfo and WalletIncomeBean arguments are never null; messages may be.
 */
interface WalletView {
    fun showWalletInfo(wallet: WalletInfo)
    fun showIncome(income: WalletIncomeBean)
    /**
     * These CS lists and their CSBean items are non-null, unlike the CS lists in other views.
     */
    fun showWalletCs(list: List<CSBean>)
    fun showWalletTip(msg: String?)
    fun showWalletCsList(list: List<CSBean>)
    fun showMainAccountDetail(income: WalletIncomeBean)
    fun showMonthAccountDetail(income: WalletIncomeBean)
    fun showIncomeError(msg: String?)
    fun showWalletError(msg: String?)
    fun showWalletAlert(msg: String?)
    fun showWalletMessage(msg: String?)
}
