package app.haotk.main.ui.home.merchant

import android.view.View
import android.widget.ProgressBar
import app.async.ActivityHolder
import app.callback.ItemCallback
import app.config.ApiClient
import app.presenter.MonthCommissionCallback
import com.fenvetix.haotk.model.resp.MonthCommissionBean
import com.fenvetix.haotk.ui.home.merchant.MerchantTransDetailFragment

/**
 * A month row of the merchant transaction detail: an open month closes (its day rows go), a
 * closed one opens with its days, which are loaded (getDailyTrans) the first time.
 */
class MonthItemClickListener(
    val callback: ItemCallback<MonthCommissionBean>,
    val bean: MonthCommissionBean,
    val divider: View,
    val openView: View,
    val position: Int,
    val loadingView: ProgressBar
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val fragment = ActivityHolder.getCurrentFragment() as MerchantTransDetailFragment
        if (bean.open) {
            fragment.commissionMonths.removeAll { it.tradingDayBean != null && bean.tradingDayBeans.contains(it.tradingDayBean) }
            bean.open = false
            fragment.showMonthCommission(bean)
        } else if (bean.hasData) {
            fragment.showDailyCommission(bean, bean.tradingDayBeans)
        } else if (!bean.isLoading) {
            bean.isLoading = true
            fragment.mBinding.recyclerView.adapter!!.notifyDataSetChanged()
            val params = sortedMapOf("customerNo" to fragment.customerNo, "month" to bean.monthStr)
            fragment.addSubscription(ApiClient.getApiService().getDailyTrans(params), MonthCommissionCallback(fragment.presenter!!, bean))
        }
    }
}
