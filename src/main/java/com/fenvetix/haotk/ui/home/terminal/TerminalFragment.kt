/*
 * Shows terminal totals for the current business group and builds the page's menu of terminal
 * actions. A pull-to-refresh on headerLayout sends two requests through the presenter: terminal
 * stats filtered by HomeFragment.currentTab, and the sub-menus for the "menuId" argument.
 * showTerminal and showHomeMenus, the TerminalView2 entry points, take the loaded totals and menu
 * list and write them into the binding. The static HomeFragment.currentTab is read in several
 * places to switch between the "REAL" and other layouts. presenter must be assigned before the
 * first refresh starts, because the refresh listener reads it.
 */
package com.fenvetix.haotk.ui.home.terminal

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import app.async.UserSession
import app.databinding.RefreshTerminalBinding
import app.config.ApiClient
import app.presenter.RefreshListCallback
import app.presenter.TerminalListCallback
import app.presenter.TerminalViewHolder
import app.state.TerminalState
import app.terminal.listener.OpenTerminalClickListener
import app.view.TerminalView2
import com.fenvetix.haotk.R
import com.fenvetix.haotk.dailog.TerminalRealRuleDialog
import com.fenvetix.haotk.dailog.TerminalRuleDialog
import com.fenvetix.haotk.model.resp.HomeMenuBean
import com.fenvetix.haotk.model.resp.TerminalAllBean
import com.fenvetix.haotk.ui.home.HomeFragment
import com.velrorio.base.BaseFragment
import com.velrorio.base.customview.TerminalItemView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TreeMap
import unnamed.TerminalMenuClick

class TerminalFragment : BaseFragment<RefreshTerminalBinding, TerminalState>(), TerminalView2 {

    /**
     * Holds the most recent menu list; showHomeMenus clears and refills it on every call, so it
     * never mixes entries from two refreshes.
     */
    val menuBeans = ArrayList<HomeMenuBean>()
    /**
     * 绑定变量id
     */
    override fun getBindingVariableId() = 33

    override fun getLayoutId(): Int = 2131427451


    /**
     * 设置Toolbar标题
     */
    override fun initView() {
        setToolbarTitle("终端管理")
    }


    /**
     * Assigned in loadData just before autoRefresh; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var presenter: TerminalViewHolder

    /**
     * 设置默认数据等
     */
    override fun loadData() {
        val header = mBinding.balanceCopy
        val colors = intArrayOf(
                ContextCompat.getColor(header.context, 2131034396),
                ContextCompat.getColor(header.context, 2131034282)
        )
        // The two resolved colors are spread into the vararg call, in the order they appear in the
        // array.
        header.setColorSchemeColors(*colors)
        // The fragment itself is the listener, but onClick only acts on balanceText, so these
        // views do nothing until showHomeMenus replaces their listeners with TerminalMenuClick for
        // the matching menu entries.
        mBinding.pdaDeviceValue.setOnClickListener(this)
        mBinding.termPositionValue.setOnClickListener(this)
        mBinding.tranTypeValue.setOnClickListener(this)
        // Only pull-down refresh is used; paging is turned off.
        mBinding.headerLayout.setEnableLoadMore(false)
        mBinding.balanceText.setOnClickListener(this)
        mBinding.headerLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // terminal totals of the current business group
                val countPresenter = presenter
                val countLayout = mBinding.headerLayout
                // addSubscription is reached through the presenter's view, which is this fragment,
                // so the request is registered on the fragment.
                val countFragment = countPresenter.view as BaseFragment<*, *>
                // currentTab is read at refresh time, so a refresh after the tab changes requests
                // stats for the new business group.
                val map = TreeMap<String, String>()
                map["businessGroup"] = HomeFragment.currentTab
                val countObservable = ApiClient.getApiService().getTerminalStats(map)
                val countCallback = TerminalListCallback(countPresenter, countLayout)
                countFragment.addSubscription(countObservable, countCallback)

                // menus of this page
                val menuPresenter = presenter
                // Throws if the fragment has no arguments; if "menuId" is absent, getInt returns 0
                // and that id is requested.
                val menuId = arguments!!.getInt("menuId")
                val menuLayout = mBinding.headerLayout
                val menuFragment = menuPresenter.view as BaseFragment<*, *>
                val menuObservable = ApiClient.getApiService().getSubMenus(menuId)
                // Both callbacks get the same refresh layout.
                val menuCallback = RefreshListCallback(menuPresenter, menuLayout)
                menuFragment.addSubscription(menuObservable, menuCallback)
            }
        })
        presenter = TerminalViewHolder(this)
        // A zero delay starts the refresh, and with it both requests, as soon as the data load
        // begins.
        mBinding.headerLayout.autoRefresh(0)


        // Like the listeners above, these may be overwritten once the menu response arrives.
        mBinding.paymentStatusValue.setOnClickListener(this)
        mBinding.paymentTime.setOnClickListener(this)
        mBinding.tranTimeValue.setOnClickListener(this)
    }

    /**
     * Stores the bean in the state object and notifies data binding, then also sets the four count
     * fields directly from the same bean.
     */
    override fun showTerminal(posBillUpdateBean: TerminalAllBean) {
        val terminalState = viewModel as TerminalState
        terminalState.terminalInfo = posBillUpdateBean
        terminalState.notifyPropertyChanged(28)
        // Reads back the value assigned two lines earlier, which comes from a non-null parameter.
        val terminalInfo = terminalState.terminalInfo!!
        mBinding.termPositionValue.text = terminalInfo.totalCount
        mBinding.pdaDeviceValue.text = terminalInfo.activeCount
        mBinding.tranTypeValue.text = terminalInfo.stockCount
        mBinding.tranAmtValue.text = terminalInfo.openCount
        // The time is the device clock when the response is shown, not a server value; at 14:05
        // the label reads "截止至14:05".
        mBinding.termSnValue.text = "截止至" + SimpleDateFormat("HH:mm").format(Date())

    }

    /**
     * Fixed views matched below are made visible but are not hidden again on a later call, while
     * buttonLayout is emptied first so dynamic items do not pile up across refreshes.
     */
    override fun showHomeMenus(beans: List<HomeMenuBean>) {
        menuBeans.clear()
        menuBeans.addAll(beans)
        mBinding.buttonLayout.removeAllViews()
        // the first argument of TerminalMenuClick selects the menu action
        for (bean in beans) {
            when (bean.menuDesc) {
                "terminalQuery" -> {
                    mBinding.paymentTime.visibility = View.VISIBLE
                    mBinding.paymentTime.setOnClickListener(
                            TerminalMenuClick(
                                    8,
                                    this,
                                    bean
                            )
                    )
                }
                "terminalCallBack" -> {
                    mBinding.pdaDevice.visibility = View.VISIBLE
                    mBinding.pdaDevice.loadIcon(bean.iconUrl)
                    mBinding.pdaDevice.setOnClickListener(
                            TerminalMenuClick(
                                    9,
                                    this,
                                    bean
                            )
                    )
                }
                "terminalCallBack" -> {
                    mBinding.pdaDevice.visibility = View.VISIBLE
                    mBinding.pdaDevice.loadIcon(bean.iconUrl)
                    mBinding.pdaDevice.setOnClickListener(
                            TerminalMenuClick(
                                    10,
                                    this,
                                    bean
                            )
                    )
                }
                "validTerminalQuery" -> {
                    mBinding.sn.visibility = View.VISIBLE
                    mBinding.sn.loadIcon(bean.iconUrl)
                    mBinding.sn.setOnClickListener(
                            TerminalMenuClick(
                                    4,
                                    this,
                                    bean
                            )
                    )
                }
                "terminalCount" -> {
                    mBinding.termPositionValue.visibility = View.VISIBLE
                    mBinding.termPositionValue.setOnClickListener(
                            TerminalMenuClick(
                                    5,
                                    this,
                                    bean
                            )
                    )
                }
                "activationCount" -> {
                    // REAL uses failTip with code 11; other tabs use failButton with code 0, which
                    // onViewCreated hides under REAL.
                    if (HomeFragment.currentTab == "REAL") {
                        mBinding.failTip.setOnClickListener(
                                TerminalMenuClick(
                                        11,
                                        this,
                                        bean
                                )
                        )
                    } else {
                        mBinding.failButton.setOnClickListener(
                                TerminalMenuClick(
                                        0,
                                        this,
                                        bean
                                )
                        )
                    }
                }
                "stockCount" -> {

                    // stockCount only attaches a listener; visibility of failResult is left as it
                    // is.
                    mBinding.failResult.setOnClickListener(
                            TerminalMenuClick(
                                    1,
                                    this,
                                    bean
                            )
                    )
                }
                "terminalApply" -> {
                    // When the user's phone equals this fixed string, the apply entry is hidden
                    // instead of wired.
                    if (UserSession.userInfo.telePhone != "13800000000") {
                        mBinding.paymentStatusValue.visibility = View.VISIBLE
                        mBinding.paymentStatusValue.setOnClickListener(
                                TerminalMenuClick(
                                        6,
                                        this,
                                        bean
                                )
                        )
                    } else {
                        mBinding.paymentStatusValue.visibility = View.GONE
                    }
                }
                "terminalTransfer" -> {
                    mBinding.tranTimeValue.visibility = View.VISIBLE
                    mBinding.tranTimeValue.setOnClickListener(
                            TerminalMenuClick(
                                    7,
                                    this,
                                    bean
                            )
                    )
                }
                "activitySwitch" -> {
                    mBinding.orderNo.visibility = View.VISIBLE
                    // This entry uses its own listener and does not pass the menu bean.
                    mBinding.orderNo.setOnClickListener(OpenTerminalClickListener(this))
                }
                "antiUnbound" -> {
                    mBinding.pdaType.visibility = View.VISIBLE
                    mBinding.pdaType.loadIcon(bean.iconUrl)
                    mBinding.pdaType.setOnClickListener(
                            TerminalMenuClick(
                                    2,
                                    this,
                                    bean
                            )
                    )
                }
                else -> {
                    // Any menuDesc not matched above becomes a new item in buttonLayout, titled
                    // with menuName, showing iconUrl and using code 3.
                    val view = TerminalItemView(context)
                    view.findViewById<TextView>(com.velrorio.base.R.id.tv_title).text = bean.menuName
                    view.loadIcon(bean.iconUrl)
                    mBinding.buttonLayout.addView(view)
                    view.setOnClickListener(TerminalMenuClick(3, this, bean))
                }
            }

        }
    }

    /**
     * Other clicked views fall through the when with no action.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            mBinding.balanceText.id -> {
                // Only the exact value "BUSINESS" opens the business rule dialog; every other tab
                // value opens the real-rule dialog.
                if (HomeFragment.currentTab == "BUSINESS") {
                    val terminalRuleDialog = TerminalRuleDialog()
                    // Throws if the fragment is no longer attached to a fragment manager.
                    terminalRuleDialog.show(fragmentManager!!, "terminalRuleDialog")
                } else {
                    val terminalRuleDialog = TerminalRealRuleDialog()
                    terminalRuleDialog.show(fragmentManager!!, "terminalRealRuleDialog")
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Labels and hidden views are chosen once, when the view is created; a later tab change is
        // not applied here.
        if (HomeFragment.currentTab == "REAL") {
            mBinding.thirdNoValue.text = "总开通数(台)"
            mBinding.tranStatusValue.text = "未开通数(台)"
            mBinding.topHeader.visibility = View.GONE
            mBinding.failButton.visibility = View.GONE
        } else {
            // Non-REAL tabs keep the default labels but lose any compound drawables on this view.
            mBinding.thirdNoValue.setCompoundDrawables(null,null,null,null)
        }
    }

    /**
     * Only delegates to the base class; nothing extra is released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }

}
