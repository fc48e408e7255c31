/*
 * Three callbacks deliver one month's commission, a month together with its daily list, or many
 * months; both lists arrive mutable.
 */
package app.view

import com.fenvetix.haotk.model.resp.MonthCommissionBean
import com.fenvetix.haotk.model.resp.TradingDayBean

interface CommissionView {
    fun showMonthCommission(result: MonthCommissionBean)
    fun showDailyCommission(result: MonthCommissionBean, dailyList: MutableList<TradingDayBean>)
    fun showMonthCommissions(result: MutableList<MonthCommissionBean>)
}
