/*
 * Loads the trading-day breakdown for one MonthCommissionBean. On success the view gets the bean
 * together with its days; on failure the view re-shows the bean alone. finish sets the bean's
 * isLoading flag back to false.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.MonthCommissionBean
import com.fenvetix.haotk.model.resp.TradingDayBean

class MonthCommissionCallback(val holder: ListViewHolder2, val bean: MonthCommissionBean) : ResponseSubscriber2<Any>() {

    override fun showError(s: String?) {
        if(!TextUtils.isEmpty(s)){
            ToastManager.showToast(s!!, ActivityHolder.activity!!)
        }
        holder.view!!.showMonthCommission(bean);
    }

    override fun finish() {
        bean.isLoading = false;
    }

    override fun handleData(t: Any) {
        val newItems = t as MutableList<TradingDayBean>
        holder.view!!.showDailyCommission(bean, newItems);
    }
}
