/*
 * Shows one merchant's transaction commissions as an expandable list of months, with each month's
 * days shown beneath it. loadData reads the customer name and number from the arguments and
 * creates a ListViewHolder2 with this fragment as its view. It then wires pull-to-refresh to
 * request the monthly data and starts that refresh at once. Responses come back through the
 * CommissionView callbacks, which change the shared commissionMonths list that the
 * TradingDayAdapter binds and then call notifyDataSetChanged. Month rows and day rows live in one
 * flat list and are told apart by itemType; a month's day rows sit directly after it.
 */
package com.fenvetix.haotk.ui.home.merchant

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.adapter.TradingDayAdapter
import app.config.ApiClient
import app.haotk.main.databinding.FragmentMerchantTransDetailBinding
import app.presenter.ListViewHolder2
import app.presenter.LoadMoreListCallback
import app.haotk.main.ui.home.merchant.MonthItemClickListener
import app.view.CommissionView
import app.state.MerchantState
import androidx.core.content.ContextCompat
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.MonthCommissionBean
import com.fenvetix.haotk.model.resp.TradingDayBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.velrorio.base.BaseFragment
import com.velrorio.base.customview.ShadowLayout
import com.velrorio.base.customview.loadmorerecyclerview.manager.AnimRFLinearLayoutManager
import app.callback.ItemCallback

class MerchantTransDetailFragment :
    BaseFragment<FragmentMerchantTransDetailBinding, MerchantState>(), CommissionView {
    /**
     * Assigned in loadData; the refresh listener force-unwraps it, so a refresh must not fire
     * before loadData has run.
     */
    var presenter: ListViewHolder2? = null
    var customerNo = ""
    var customerName = ""

    override fun initView() {
    }

    override fun loadData() {
        setToolbarTitle("商户交易详情")
        mBinding.header.setColorSchemeColors(ContextCompat.getColor(mBinding.header.context, R.color.red), ContextCompat.getColor(mBinding.header.context, R.color.blue))
        // arguments!! throws if the fragment was created without a Bundle; a missing key falls
        // back to an empty string.
        customerName = arguments!!.getString("customerName", "")
        customerNo = arguments!!.getString("customerNo", "")
        mBinding.tvCustomerName.text = customerName
        mBinding.tvCustomerNo.text = customerNo

        presenter = ListViewHolder2(this)

        // Load-more is off, so the whole month list comes from a single refresh request.
        mBinding.swipeLayout.setEnableLoadMore(false)
        mBinding.swipeLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // sortedMapOf builds a TreeMap, so the request parameters are ordered by key:
                // customerNo, then platform.
                val params = sortedMapOf(
                    "platform" to "LKL",
                    "customerNo" to customerNo
                )
                // Request the monthly commissions through the presenter's fragment
                val currentPresenter = presenter!!
                // The cast holds because the presenter was built with this fragment as its view,
                // so the subscription is added to this fragment.
                val fragment = currentPresenter.view as BaseFragment<*, *>
                val observable = ApiClient.getApiService().getMonthlyTrans(params)
                fragment.addSubscription(observable, LoadMoreListCallback(currentPresenter, mBinding.recyclerView, mBinding.swipeLayout))
            }
        })

        mBinding.recyclerView.layoutManager = AnimRFLinearLayoutManager(context)
        // The adapter receives the commissionMonths list itself. The property is declared further
        // down, but it is initialised at construction, so it exists before loadData runs.
        val adapter = TradingDayAdapter(
                commissionMonths,
                R.layout.layout_item_month_commission,
                object : ItemCallback<MonthCommissionBean> {
                    // Binds one row by itemType: 0 is a month header, and the two inner types are
                    // day rows inserted by showDailyCommission.
                    override fun onItemClick(o: MonthCommissionBean?, v: View?, pos: Int) {
                        if (o!!.itemType == 0) {
                            val dividerView = v!!.findViewById<View>(R.id.divider)
                            val loadingView = v.findViewById<ProgressBar>(R.id.loadingView)
                            val openView = v.findViewById<View>(R.id.iv_open)
                            val monthView = v.findViewById<TextView>(R.id.tv_month)
                            val amountView = v.findViewById<TextView>(R.id.tv_amount)
                            val shadowLayout = v.findViewById<ShadowLayout>(R.id.shadow_layout)
                            monthView.text = o.monthStr
                            amountView.text = o.amountStr

                            // When a month is expanded, the arrow turns 90 degrees and the divider
                            // shows. The bottom corners and bottom shadow margin drop to zero so
                            // the header joins the day rows below it.
                            if (o.open) {
                                openView.visibility = View.VISIBLE
                                openView.rotation = 90F
                                loadingView.visibility = View.GONE
                                dividerView.visibility = View.VISIBLE
                                shadowLayout.setCornerRadiusBL(0F)
                                shadowLayout.setCornerRadiusBR(0F)
                                shadowLayout.setShadowMarginBottom(0)
                            } else {
                                // When a month is collapsed, the bottom corners and bottom shadow
                                // margin copy the top-left radius and top margin, giving the card
                                // the same shape at top and bottom.
                                openView.rotation = 0F
                                dividerView.visibility = View.GONE
                                shadowLayout.setCornerRadiusBL(shadowLayout.getCornerRadiusTL())
                                shadowLayout.setCornerRadiusBR(shadowLayout.getCornerRadiusTL())
                                shadowLayout.setShadowMarginBottom(shadowLayout.getShadowMarginTop())

                                // While the month's days are loading, the spinner takes the
                                // arrow's place.
                                if (o.loading) {
                                    loadingView.visibility = View.VISIBLE
                                    openView.visibility = View.GONE
                                } else {
                                    loadingView.visibility = View.GONE
                                    openView.visibility = View.VISIBLE
                                }
                            }

                            // The listener is set again on every bind, so it always holds the bean
                            // and position currently shown in this recycled view.
                            v.setOnClickListener(MonthItemClickListener(this, o, dividerView, openView, pos, loadingView))
                        } else if (o.itemType == TradingDayBean.ItemType.INNER_DEFAULT) {
                            val dayView = v!!.findViewById<TextView>(R.id.tv_month)
                            val amountView = v.findViewById<TextView>(R.id.tv_amount)
                            dayView.text = o.tradingDayBean!!.dayStr
                            amountView.text = o.tradingDayBean!!.amountStr

                        } else if (o.itemType == TradingDayBean.ItemType.INNER_LAST) {
                            val dayView = v!!.findViewById<TextView>(R.id.tv_month)
                            val amountView = v.findViewById<TextView>(R.id.tv_amount)
                            dayView.text = o.tradingDayBean!!.dayStr
                            amountView.text = o.tradingDayBean!!.amountStr
                        }
                    }

                })
        adapter.showPlaceholder = false

        mBinding.recyclerView.adapter = adapter
        // A delay of 0 fires the refresh listener at once. This runs after the adapter is
        // attached, so the response callbacks can call notifyDataSetChanged on it.
        mBinding.swipeLayout.autoRefresh(0)

        // The RecyclerView's own refresh and load-more are turned off; only the swipe layout
        // drives refreshing.
        mBinding.recyclerView.setLoadMoreEnable(false)
        mBinding.recyclerView.setRefreshEnable(false)

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_merchant_trans_detail
    }

    override fun getBindingVariableId(): Int {
        return 9
    }

    /**
     * A flat list of month headers plus any day rows inserted after an expanded month.
     */
    var commissionMonths: ArrayList<MonthCommissionBean> = ArrayList()

    /**
     * Inserts the day rows directly after their month. For example, a month at index 2 with 3
     * days: indexOf is incremented before each add, so the days land at 3, 4 and 5, and the third
     * is tagged INNER_LAST. If the month is not in the list, indexOf starts at -1 and the days go
     * to the top. An empty day list leaves the month's flags unchanged but still refreshes the
     * adapter.
     */
    override fun showDailyCommission(
        monthCommissionBean: MonthCommissionBean,
        tradingDayBeans: MutableList<TradingDayBean>
    ) {
        if (tradingDayBeans.isNotEmpty()) {
            var indexOf = commissionMonths.indexOf(monthCommissionBean)
            for ((index, day) in tradingDayBeans.withIndex()) {
                indexOf++
                val innerDay = MonthCommissionBean()
                innerDay.tradingDayBean = day

                if (index == tradingDayBeans.size - 1) {
                    innerDay.itemType = TradingDayBean.ItemType.INNER_LAST
                } else {
                    innerDay.itemType = TradingDayBean.ItemType.INNER_DEFAULT
                }
                commissionMonths.add(indexOf, innerDay)
            }
            monthCommissionBean.tradingDayBeans = tradingDayBeans
            monthCommissionBean.hasData = true
            monthCommissionBean.open = true
            monthCommissionBean.loading = false
        }
        mBinding.recyclerView.adapter!!.notifyDataSetChanged()
    }

    /**
     * This replaces the whole list, so any day rows inserted for expanded months are dropped.
     */
    override fun showMonthCommissions(monthCommissionBeans: MutableList<MonthCommissionBean>) {
        commissionMonths.clear()
        commissionMonths.addAll(monthCommissionBeans)
        mBinding.recyclerView.adapter!!.notifyDataSetChanged()
    }

    /**
     * Only clears the spinner flag; no rows are added or removed.
     */
    override fun showMonthCommission(monthCommissionBean: MonthCommissionBean) {
        monthCommissionBean.loading = false
        mBinding.recyclerView.adapter!!.notifyDataSetChanged()
    }

}
