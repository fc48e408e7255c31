package app.view

import com.fenvetix.haotk.model.resp.MonthCommissionBean
import com.fenvetix.haotk.model.resp.TradingDayBean

interface CommissionView {
    fun showMonthCommission(result: MonthCommissionBean?)
    /**
     * Pairs a month result with a day list; either may be null.
     */
    fun showDailyCommission(result: MonthCommissionBean?, dailyList: List<TradingDayBean>?)
    fun showMonthCommissions(result: List<MonthCommissionBean>?)
}
