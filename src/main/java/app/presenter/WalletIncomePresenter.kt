/*
 * Loads paged wallet income data from three ApiClient endpoints for a date range and type, and
 * routes each result to the WalletView. Every method casts the view to BaseFragment to register
 * the request as a subscription and casts the payload to WalletIncomeBean. It then posts a
 * Runnable to the fragment's activity so the view is updated on the UI thread. Errors go to a view
 * method specific to each endpoint and, when non-empty, to a toast.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import app.config.ApiClient
import app.view.WalletView
import com.fenvetix.haotk.model.resp.WalletIncomeBean
import com.velrorio.base.BaseFragment

/**
 * 钱包收益 Presenter。
 *
 * 职责：
 *  - 按时间段与类型分页加载收益数据
 *  - 在 UI 线程将结果交给 WalletView 展示
 *
 * @param view 关联的 WalletView（须为 [BaseFragment]）
 */
class WalletIncomePresenter(val view: WalletView) {

    /**
     * 加载交易收益明细列表。
     *
     * @param start 起始日期
     * @param end   结束日期
     * @param type  类型
     */
    fun loadIncome(start: String, end: String, type: String, pageIndex: Int, pageSize: Int) {
        // The view must also be a BaseFragment; otherwise this cast throws before the request
        // starts.
        val fragment = view as BaseFragment<*, *>
        fragment.addSubscription(
            ApiClient.getApiService().getDebitDetail(start, end, type, pageIndex, pageSize),
            object : ResponseSubscriber2<Any?>() {
                override fun handleData(`object`: Any?) {
                    val bill = `object` as WalletIncomeBean
                    // The view update is posted through runOnUiThread rather than made directly;
                    // activity is asserted non-null, so a detached fragment throws here.
                    fragment.activity!!.runOnUiThread(WalletIncomeRunnable(this@WalletIncomePresenter, bill))
                }

                override fun showError(msg: String?) {
                    // The message is passed even when null or empty; only the toast below skips
                    // those.
                    view.showIncomeError(msg)
                    if (!TextUtils.isEmpty(msg)) {
                        if (!TextUtils.isEmpty(msg)) {
                            // Toasting requires a current activity in ActivityHolder.
                            ToastManager.showToast(msg!!, ActivityHolder.activity!!)
                        }
                    }
                }

                // finish does nothing, so the view hears only success or error.
                override fun finish() {
                }
            }
        )
    }

    /**
     * 加载收益明细。
     *
     * @param start 起始日期
     * @param end   结束日期
     * @param type  类型
     */
    fun loadMainAccountDetail(
        start: String,
        end: String,
        type: String,
        pageIndex: Int,
        pageSize: Int
    ) {
        // Uses the same subscription pattern as loadIncome, against the main account detail
        // endpoint.
        val fragment = view as BaseFragment<*, *>
        fragment.addSubscription(
            ApiClient.getApiService().getMainAccountDetail(start, end, type, pageIndex, pageSize),
            object : ResponseSubscriber2<Any?>() {
                override fun handleData(`object`: Any?) {
                    val bill = `object` as WalletIncomeBean
                    // This endpoint's result goes through WalletIncomeRunnable2 rather than
                    // WalletIncomeRunnable.
                    fragment.activity!!.runOnUiThread(WalletIncomeRunnable2(this@WalletIncomePresenter, bill))
                }

                override fun showError(msg: String?) {
                    // Errors here go to showWalletAlert, which receives the message unfiltered,
                    // null included.
                    view.showWalletAlert(msg)
                    if (!TextUtils.isEmpty(msg)) {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastManager.showToast(msg!!, ActivityHolder.activity!!)
                        }
                    }
                }

                override fun finish() {
                }
            }
        )
    }

    /**
     * 加载钱包收益概览。
     *
     * @param start 起始日期
     * @param end   结束日期
     * @param type  类型
     */
    fun loadMonthAccountDetail(
        start: String,
        end: String,
        type: String,
        pageIndex: Int,
        pageSize: Int
    ) {
        // Uses the same pattern again for the monthly account detail endpoint.
        val fragment = view as BaseFragment<*, *>
        fragment.addSubscription(
            ApiClient.getApiService().getMonthAccountDetail(start, end, type, pageIndex, pageSize),
            object : ResponseSubscriber2<Any?>() {
                override fun handleData(`object`: Any?) {
                    val bill = `object` as WalletIncomeBean
                    // This endpoint's result goes through WalletIncomeYRunnable.
                    fragment.activity!!.runOnUiThread(WalletIncomeYRunnable(this@WalletIncomePresenter, bill))
                }

                override fun showError(msg: String?) {
                    // Unlike the other two methods, the view is told only about non-null messages;
                    // an empty string still reaches showWalletTip.
                    msg?.let { view.showWalletTip(it) }
                    if (!TextUtils.isEmpty(msg)) {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastManager.showToast(msg!!, ActivityHolder.activity!!)
                        }
                    }
                }

                override fun finish() {
                }
            }
        )
    }

}
