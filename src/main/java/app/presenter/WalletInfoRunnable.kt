package app.presenter

import com.fenvetix.haotk.model.resp.WalletInfo

class WalletInfoRunnable(
    val holder: WalletInfoSubscriber,
    val info: WalletInfo
) : Runnable {
    /**
     * Posted to the UI thread by WalletInfoSubscriber. The view is updated before finishRefresh() is called.
     */
    override fun run() {
        holder.holder.view.showWalletInfo(info)
        holder.refreshLayout.finishRefresh()
    }
}
