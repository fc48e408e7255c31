package app.view

import com.fenvetix.haotk.model.resp.BankCardInfoBean
import com.fenvetix.haotk.model.resp.WalletInfo
import com.fenvetix.haotk.model.resp.WithdrawFeeBean

/**
 * Every data argument is non-null: the fee, balance, wallet and card arrive as the server sent them.
 */
interface WithdrawView {
    fun showWithdrawFee(data: WithdrawFeeBean)
    fun showBalance(response: Unit)
    fun showWalletInfo(wallet: WalletInfo)
    fun showBankCard(info: BankCardInfoBean)
    fun showEmpty()
    fun hideLoading()
}
