/*
 * Drives a wallet screen that shows balance figures and three paged record lists, one per tab,
 * filtered by a date range and by a type chosen in a side drawer. onViewCreated wires the views,
 * sets a default seven-day range, and starts the balance refresh plus five type and list requests
 * through WalletIncomePresenter, which answers through the WalletView callbacks below. Each tab
 * keeps its own page counter, its own accumulated list and its own has-more flag. The record
 * adapter shows only the shared result list, so each callback copies its tab's list into result
 * only while that tab is current. pendingRequests counts the requests still outstanding, so
 * hideLoading can stop the pull-to-refresh once they have reported.
 */
package com.fenvetix.haotk.ui.my

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import app.callback.ItemCallback
import app.adapter.CSAdapter
import app.adapter.WalletIncomeAdapter
import app.common.PickerDialogs
import app.callback2.StringListCallback
import app.config.ApiClient
import app.config.ApiService
import app.databinding.BaseDrawerBinding
import app.presenter.FragmentListSubscriber
import app.presenter.ListUiCallback
import app.presenter.WalletIncomePresenter
import app.presenter.WalletInfoSubscriber
import app.my.ui.WalletCoinClickListener
import app.my.ui.WalletRecordClickListener
import app.state.ShareState
import app.view.WalletView
import com.fenvetix.haotk.BR
import com.fenvetix.haotk.R
import com.fenvetix.haotk.dailog.TipsDialog
import com.fenvetix.haotk.model.resp.CSBean
import com.fenvetix.haotk.model.resp.WalletIncomeBean
import com.fenvetix.haotk.model.resp.WalletInfo
import com.flyco.tablayout.listener.OnTabSelectListener
import com.velrorio.base.BaseFragment
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView
import com.velrorio.base.customview.loadmorerecyclerview.manager.AnimRFLinearLayoutManager
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Implements WalletView so that the presenter created in onViewCreated can push data and errors
 * back here; view clicks reach onClick through the listeners registered in loadData.
 */
class WalletFragment : BaseFragment<BaseDrawerBinding, ShareState>(), WalletView {

    override fun getLayoutId(): Int = R.layout.fragment_wallet
    override fun getBindingVariableId(): Int = BR.walletModel

    var presenter: WalletIncomePresenter? = null
    /**
     * Requests still expected to report: onViewCreated sets it to 5, requestList sets it to 1, and
     * hideLoading decrements it.
     */
    var pendingRequests = 0
    var tipsDialog: TipsDialog? = null
    /**
     * onViewCreated sets these in yyyy.MM.dd form, and dots become dashes before they are sent;
     * the picker callback stores its strings as given.
     */
    var startDate = ""
    var endDate = ""

    // RecyclerView 数据列表
    val CS = ArrayList<CSBean>()
    val month = ArrayList<CSBean>()
    /**
     * Backing list of the type grid adapter; tab switching refills it from CS on the first two
     * tabs and from month on the third.
     */
    val gvData = ArrayList<CSBean>()
    /**
     * Accumulated pages per tab: incomeLists for the first, returnLists for the second,
     * cashOutLists for the third. Each grows with every page loaded and is cleared only by a
     * pull-to-refresh on its own tab.
     */
    val returnLists = ArrayList<WalletIncomeBean.RecordsBean>()
    val incomeLists = ArrayList<WalletIncomeBean.RecordsBean>()
    val cashOutLists = ArrayList<WalletIncomeBean.RecordsBean>()
    /**
     * Shared list shown by the record adapter; it holds a copy of the current tab's accumulated
     * list.
     */
    val result = ArrayList<WalletIncomeBean.RecordsBean>()

    //收入、月结、待调账项目
    val TAB_TITLES = arrayOf("收支明细", "月结明细", "待调账明细")
    /**
     * Type key sent with every list request; the drawer's reset action sets it back to empty.
     */
    var mType = ""
    /**
     * Time suffix added to both range bounds, so yyyy-MM-dd becomes yyyy-MM-dd 00:00:00; the end
     * bound therefore also starts at midnight.
     */
    var selectEndDate = " 00:00:00"


    // 各 Tab 分页与加载状态
    var shouRuPage = 1
    var yueJiePage = 1
    var dengDai = 1
    /**
     * Load-more flags for the second, first and third tab. A page shorter than pageSize clears the
     * flag, and a tab switch applies it to the recycler view again.
     */
    var hasMoreData = true
    var hasMores = true
    var hasMoree = true

    override fun loadData() {
        mBinding.headerLayout.setOnClickListener(this)
        mBinding.timeText.setOnClickListener(this)
        mBinding.bottomLayout.setOnClickListener(this)
        mBinding.priceText.setOnClickListener(this)
        mBinding.subtitleText.setOnClickListener(this)
        mBinding.iconView.setOnClickListener(this)
    }

    override fun initView() {
        setToolbarTitle("钱包")
    }

    // 所有请求结束后停止刷新
    fun hideLoading() {
        // Pre-decrement, so the last expected report takes the count to zero. The <= 0 test keeps
        // stopping the refresh for extra reports: with a count of 1 the first call gives 0 and
        // finishes, and a second call gives -1 and finishes again.
        if (--pendingRequests <= 0)
            mBinding.refreshLayout.finishRefresh()
    }

    // 按当前 Tab 请求对应列表
    fun requestList() {
        // Only one list request starts here, so the counter is set to 1 rather than increased.
        pendingRequests = 1
        // The current tab's title picks the presenter call, which receives that tab's own page
        // counter together with the dashed, time-suffixed range bounds.
        when (TAB_TITLES[mBinding.tabLayout.currentTab]) {
            TAB_TITLES[0] -> presenter!!.loadMainAccountDetail(
                toDateTime(startDate.replace(".", "-")),
                toDateTime(endDate.replace(".", "-")), mType,
                shouRuPage, mBinding.recyclerView.pageSize
            )
            TAB_TITLES[1] -> presenter!!.loadMonthAccountDetail(
                toDateTime(startDate.replace(".", "-")),
                toDateTime(endDate.replace(".", "-")), mType,
                yueJiePage, mBinding.recyclerView.pageSize
            )
            TAB_TITLES[2] -> presenter!!.loadIncome(
                toDateTime(startDate.replace(".", "-")),
                toDateTime(endDate).replace(".", "-"), mType,
                dengDai, mBinding.recyclerView.pageSize
            )
        }
    }

    // 日期后拼接时间部分
    fun toDateTime(date: String): String {
        // Plain concatenation with selectEndDate; the date is not parsed or checked.
        return date + selectEndDate
    }

    /**
     * These callbacks only free a pending slot so the refresh spinner can stop; the text passed in
     * is not displayed.
     */
    override fun showWalletError(error: String?) {
        hideLoading()
    }

    override fun showWalletMessage(msg: String?) {
        hideLoading()
    }

    override fun showWalletAlert(error: String?) {
        hideLoading()
    }

    override fun showWalletTip(msg: String?) {
    }

    override fun showWalletInfo(info: WalletInfo) {
        mBinding.tvAllNum.text = info.freeze
        mBinding.tvProfit.text = info.profit
        mBinding.tvRebate.text = info.rebate
        // The withdraw card is shown only when withdraw control is on; GONE also removes the card
        // from the layout.
        if (info.isWithdrawControl) {
            mBinding.cardWidthdarw.visibility = View.VISIBLE
            mBinding.tvWithdrawCash.text = info.withdraw.toString()
        } else {
            mBinding.cardWidthdarw.visibility = View.GONE
        }

    }

    override fun showWalletCsList(bean: List<CSBean>) {
        // If CS and gvData both already hold items, only CS is replaced by the new items, and
        // gvData and the grid stay as they were. Otherwise the "全部" entry and the items are
        // appended to CS, all of CS is appended to gvData, and the grid is refreshed. For example,
        // a first call with 3 items leaves 4 entries in both lists.
        if (CS.size != 0 && gvData.size != 0) {
            CS.clear()
            CS.addAll(bean)
        } else {
            CS.add(CSBean("", "全部"))
            CS.addAll(bean)
            gvData.addAll(CS)
            mBinding.gvReturn.adapter!!.notifyDataSetChanged()
        }
        hideLoading()
    }

    override fun showWalletCs(bean: List<CSBean>) {
        // Rebuilt on every call with the "全部" entry first; it reaches the grid only when the third
        // tab is selected.
        month.clear()
        month.add(CSBean("", "全部"))
        month.addAll(bean)
        hideLoading()
    }

    override fun showMainAccountDetail(bean: WalletIncomeBean) {
        // Records are appended even while another tab is current, so pages loaded in the
        // background are ready when this tab is shown.
        incomeLists.addAll(bean.records)
        // result, the adapter and hideLoading are touched only if the first tab is current.
        when (TAB_TITLES[mBinding.tabLayout.currentTab]) {
            TAB_TITLES[0] -> {
                result.clear()
                result.addAll(incomeLists)
                hideLoading()
                mBinding.recyclerView.loadMoreComplete()
                mBinding.recyclerView.adapter!!.notifyDataSetChanged()
                // A short page ends paging. With pageSize 20, a page of 12 records turns load-more
                // off, while a page of exactly 20 leaves it on and the next page may return 0.
                if (bean.records.size < mBinding.recyclerView.pageSize) {
                    hasMores = false
                    mBinding.recyclerView.setLoadMoreEnable(hasMores)
                }
            }
        }
    }


    /**
     * Same flow as showMainAccountDetail for the second tab, collecting into returnLists and
     * clearing hasMoreData on a short page.
     */
    override fun showMonthAccountDetail(bean: WalletIncomeBean) {
        returnLists.addAll(bean.records)
        when (TAB_TITLES[mBinding.tabLayout.currentTab]) {
            TAB_TITLES[1] -> {
                result.clear()
                result.addAll(returnLists)
                mBinding.recyclerView.adapter!!.notifyDataSetChanged()
                hideLoading()
                mBinding.recyclerView.loadMoreComplete()
                if (bean.records.size < mBinding.recyclerView.pageSize) {
                    hasMoreData = false
                    mBinding.recyclerView.setLoadMoreEnable(hasMoreData)
                }
            }

        }
    }

    /**
     * Same flow for the third tab, using cashOutLists and hasMoree.
     */
    override fun showIncome(bean: WalletIncomeBean) {
        cashOutLists.addAll(bean.records)
        when (TAB_TITLES[mBinding.tabLayout.currentTab]) {
            TAB_TITLES[2] -> {
                result.clear()
                result.addAll(cashOutLists)
                mBinding.recyclerView.adapter!!.notifyDataSetChanged()
                hideLoading()
                mBinding.recyclerView.loadMoreComplete()
                if (bean.records.size < mBinding.recyclerView.pageSize) {
                    hasMoree = false
                    mBinding.recyclerView.setLoadMoreEnable(hasMoree)
                }
            }
        }
    }

    /**
     * Only frees a pending slot; the lists stay unchanged.
     */
    override fun showIncomeError(error: String?) {
        hideLoading()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            mBinding.iconView.id -> {
                // The dialog is created once and reused, and the isAdded check stops a second show
                // while it is already attached. The URL is the environment's web base plus a
                // tooltip path.
                if (tipsDialog == null)
                    tipsDialog = TipsDialog()
                if (tipsDialog!!.isAdded)
                    return
                tipsDialog!!.show(
                    fragmentManager!!, ApiService.environment.webUrl + "tooltip/wallet"
                )
            }

            // Opens the filter drawer, footerLayout, with animation.
            mBinding.headerLayout.id -> mBinding.drawerLayout.openDrawer(mBinding.footerLayout, true)

            mBinding.priceText.id -> {
                val fragment = WithdrawFragment()
                fragment.arguments = null
                // The withdraw screen's result comes back through onFragmentResult.
                startForResult(fragment, 100)
            }

            mBinding.timeText.id -> {
                // The picker returns start then end. They are stored as given, the current tab is
                // refreshed, and the header shows them with dashes turned into dots.
                PickerDialogs.showTimeDialog(context!!,
                    object : StringListCallback {
                        override fun onListReady(dates: MutableList<String>?) {
                            startDate = dates!![0]
                            endDate = dates[1]
                            mBinding.refreshLayout.autoRefresh(0)
                            mBinding.tvTime.text =
                                dates[0].replace("-", ".") + "—" + dates[1].replace("-", ".")
                        }
                    })
            }

            // Confirms the drawer: closes it and refreshes the current tab with the filters now
            // set.
            mBinding.subtitleText.id -> {
                mBinding.drawerLayout.closeDrawer(mBinding.footerLayout)
                mBinding.refreshLayout.autoRefresh(0)
            }

            mBinding.bottomLayout.id -> {
                // Reset unchecks every grid entry, checks the first, clears the type key and then
                // refreshes. The loop variable shadows the field, so only the later assignment
                // changes the field.
                if (gvData.size > 0) {
                    for (mType in gvData)
                        mType.checked = false
                    gvData[0].checked = true
                    mBinding.gvReturn.adapter!!.notifyDataSetChanged()
                    mType = ""
                }
                // The refresh runs even when the grid is empty.
                mBinding.refreshLayout.autoRefresh(0)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter must exist before any request below, because each one dereferences it with
        // !!.
        presenter = WalletIncomePresenter(this)
        mBinding.tabLayout.setTabData(TAB_TITLES)
        val calendar = Calendar.getInstance()
        val date = calendar.time
        // Start is six days before today, so the default range covers seven calendar days
        // including today.
        calendar.add(Calendar.DAY_OF_MONTH, -6)
        val dateFormat = SimpleDateFormat("yyyy.MM.dd")
        endDate = dateFormat.format(date)
        startDate = dateFormat.format(calendar.time)
        mBinding.tvTime.text = "$startDate—$endDate"
        // Top swipe refresh reloads the wallet figures through WalletInfoSubscriber, which
        // receives the presenter, this fragment and the layout; pendingRequests does not count it.
        mBinding.swipeLayoutTop.setOnRefreshListener {
            val infoPresenter = presenter!!
            val swipLayout = mBinding.swipeLayoutTop
            val fragment = infoPresenter.view as BaseFragment<*, *>
            fragment.addSubscription(
                ApiClient.getApiService().getWalletInfo(),
                WalletInfoSubscriber(infoPresenter, fragment, swipLayout)
            )
        }
        // Fires that listener once so the figures load when the screen opens.
        mBinding.swipeLayoutTop.autoRefresh()

        // Five requests follow: two type lists and the first page of each of the three tabs.
        pendingRequests = 5
        val csPresenter = presenter!!
        val csFragment = csPresenter.view as BaseFragment<*, *>
        csFragment.addSubscription(
            ApiClient.getApiService().getDebitTypes(),
            FragmentListSubscriber(csPresenter, csFragment)
        )
        val csListPresenter = presenter!!
        val csListFragment = csListPresenter.view as BaseFragment<*, *>
        csListFragment.addSubscription(
            ApiClient.getApiService().getAccountDetailTypes(),
            ListUiCallback(csListPresenter, csListFragment)
        )
        // All three tabs load up front with the default range, and shouRuPage (1 at this point) is
        // passed to each, so a tab switch can show data without a new request.
        presenter!!.loadMainAccountDetail(
            (startDate.replace(".", "-") + selectEndDate),
            (endDate.replace(".", "-") + selectEndDate), mType,
            shouRuPage, mBinding.recyclerView.pageSize
        )
        presenter!!.loadMonthAccountDetail(
            (startDate.replace(".", "-") + selectEndDate),
            (endDate.replace(".", "-") + selectEndDate), mType,
            shouRuPage, mBinding.recyclerView.pageSize
        )
        presenter!!.loadIncome(
            (startDate.replace(".", "-") + selectEndDate),
            (endDate.replace(".", "-") + selectEndDate), mType,
            shouRuPage, mBinding.recyclerView.pageSize
        )

        // The recycler view handles only load-more; pull-to-refresh comes from refreshLayout.
        mBinding.recyclerView.setPage(1)
        mBinding.recyclerView.setRefreshEnable(false)
        mBinding.recyclerView.setLoadMoreEnable(true)
        // Pull-to-refresh on the current tab resets its page to 1, drops its accumulated list and
        // result, turns load-more back on, then requests the first page.
        mBinding.refreshLayout.setOnRefreshListener {
            when (TAB_TITLES[mBinding.tabLayout.currentTab]) {
                TAB_TITLES[0] -> {
                    shouRuPage = 1
                    incomeLists.clear()
                    result.clear()
                    hasMores = true
                    mBinding.recyclerView.setLoadMoreEnable(hasMores)
                }
                TAB_TITLES[1] -> {
                    yueJiePage = 1
                    returnLists.clear()
                    result.clear()
                    hasMoreData = true
                    mBinding.recyclerView.setLoadMoreEnable(hasMoreData)
                }
                TAB_TITLES[2] -> {
                    dengDai = 1
                    cashOutLists.clear()
                    result.clear()
                    hasMoree = true
                    mBinding.recyclerView.setLoadMoreEnable(hasMoree)
                }
            }
            mBinding.recyclerView.setLoadMoreEnable(true)
            requestList()
        }
        // Load-more advances only the current tab's counter before requestList, so each tab pages
        // on its own.
        mBinding.recyclerView.setLoadDataListener(object : LoadMoreRecyclerView.LoadDataListener {
            override fun onLoadMore() {
                //加载更多
                when (TAB_TITLES[mBinding.tabLayout.currentTab]) {
                    TAB_TITLES[0] -> shouRuPage++
                    TAB_TITLES[1] -> yueJiePage++
                    TAB_TITLES[2] -> dengDai++
                }
                requestList()
            }

            override fun onRefresh() {

            }
        })
        mBinding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            // A tab switch resets the recycler's page, fills the grid from CS (first two tabs) or
            // month (third), copies the tab's list into result, scrolls to the top and restores
            // the tab's load-more flag. It sends no request and shows what was loaded earlier.
            override fun onTabSelect(position: Int) {
                mBinding.recyclerView.setPage(1)
                when (position) {
                    0 -> {
                        gvData.clear()
                        gvData.addAll(CS)
                        mBinding.gvReturn.adapter!!.notifyDataSetChanged()
                        result.clear()
                        result.addAll(incomeLists)
                        mBinding.recyclerView.adapter!!.notifyDataSetChanged()
                        mBinding.recyclerView.scrollToPosition(0)
                        mBinding.recyclerView.setLoadMoreEnable(hasMores)
                    }
                    1 -> {
                        gvData.clear()
                        gvData.addAll(CS)
                        mBinding.gvReturn.adapter!!.notifyDataSetChanged()
                        result.clear()
                        result.addAll(returnLists)
                        mBinding.recyclerView.adapter!!.notifyDataSetChanged()
                        mBinding.recyclerView.scrollToPosition(0)
                        mBinding.recyclerView.setLoadMoreEnable(hasMoreData)
                    }
                    2 -> {
                        gvData.clear()
                        gvData.addAll(month)
                        mBinding.gvReturn.adapter!!.notifyDataSetChanged()
                        result.clear()
                        result.addAll(cashOutLists)
                        mBinding.recyclerView.adapter!!.notifyDataSetChanged()
                        mBinding.recyclerView.scrollToPosition(0)
                        mBinding.recyclerView.setLoadMoreEnable(hasMoree)
                    }
                }
            }

            override fun onTabReselect(position: Int) {
            }
        })
        // Three-column type grid. The callback receives each entry with its view, sets the label,
        // styles the cell by its checked flag and attaches a WalletCoinClickListener.
        mBinding.gvReturn.layoutManager = GridLayoutManager(context, 3)
        mBinding.gvReturn.adapter =
            CSAdapter(
                gvData,
                R.layout.item_wallet_grid,
                object : ItemCallback<CSBean> {
                    override fun onItemClick(csType: CSBean, v: View, position: Int) {
                        val textView = v.findViewById<TextView>(R.id.textView)
                        textView.text = csType.value
                        if (csType.checked) {
                            textView.setTextColor(resources.getColor(R.color.primary_text_color))
                            textView.setBackgroundResource(R.drawable.shape_wallet_grid_textview_bg)
                        } else {
                            textView.setTextColor(resources.getColor(R.color.secondary_text_color))
                            textView.setBackgroundResource(R.drawable.shape_wallet_grid_textview_non_bg)
                        }
                        v.setOnClickListener(WalletCoinClickListener(this@WalletFragment, csType))
                    }
                })
        // Records show from result, so changing result and then calling notifyDataSetChanged is
        // how each tab's data reaches the screen.
        mBinding.recyclerView.layoutManager = AnimRFLinearLayoutManager(context)
        val adapter = WalletIncomeAdapter(
            result,
            R.layout.item_wallet_recyclerview,
            RecordItemBinder
        )
        mBinding.recyclerView.adapter = adapter
        adapter.stripedBackground = false
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // After a successful result, both the current tab and the wallet figures reload; the
        // request code is not checked.
        if (resultCode == Activity.RESULT_OK) {
            mBinding.refreshLayout.autoRefresh(0)
            mBinding.swipeLayoutTop.autoRefresh()
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // Back first closes an open drawer and consumes the event; otherwise the base handling
        // runs and false is returned.
        if (mBinding.drawerLayout.isDrawerOpen(mBinding.footerLayout)) {
            mBinding.drawerLayout.closeDrawer(mBinding.footerLayout)
            return true
        }
        super.onBackPressedSupport()
        return false
    }

    /**
     * Fills one record row with the subtype, the signed amount and the business time, and attaches
     * a click listener that carries the record.
     */
    object RecordItemBinder : ItemCallback<WalletIncomeBean.RecordsBean> {
        override fun onItemClick(
            record: WalletIncomeBean.RecordsBean,
            v: View,
            position: Int
        ) {
            val tvRecordState = v.findViewById<TextView>(R.id.tvRecordState)
            val tvRecordPrice = v.findViewById<TextView>(R.id.tvRecordPrice)
            val tvRecordTime = v.findViewById<TextView>(R.id.tvRecordTime)
            tvRecordState.text = record.subType.toString()
            // Amounts whose text already contains a minus are shown as they are, and all others
            // get a plus prefix. For example, 5.5 shows +5.5, -3 shows -3, and zero also gets a
            // plus.
            tvRecordPrice.text =
                if (record.operateAmount.toString().contains("-")) record.operateAmount.toString()
                else "+" + record.operateAmount
            tvRecordTime.text = record.businessTime.toString()
            v.setOnClickListener(WalletRecordClickListener(record))
        }
    }
}
