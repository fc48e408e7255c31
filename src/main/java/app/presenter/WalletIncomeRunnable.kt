package app.presenter

import com.fenvetix.haotk.model.resp.WalletIncomeBean

/**
 * 切换到 UI 线程执行 [app.view.WalletView.showIncome] 回调的任务。
 *
 * 用于在 RxJava 线程收到数据后，于主线程驱动 UI 刷新。
 *
 * @param presenter 关联的 [WalletIncomePresenter]
 * @param bean      页面展示所需数据
 */
class WalletIncomeRunnable(private val presenter: WalletIncomePresenter, private val bean: WalletIncomeBean) :
    Runnable {
    /**
     * Holds the bean so this view call can be posted to the UI thread.
     */
    override fun run() {
        presenter.view.showIncome(bean)
    }
}
