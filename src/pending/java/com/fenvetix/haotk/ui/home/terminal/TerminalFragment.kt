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
import app.client.core.view.TerminalView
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

class TerminalFragment : BaseFragment<RefreshTerminalBinding, TerminalState>(), TerminalView {

    val menuBeans = ArrayList<HomeMenuBean>()
    /**
     * 绑定变量id
     */
    override val bindingVariableId = 33

    override fun getLayoutId(): Int = 2131427451


    /**
     * 设置Toolbar标题
     */
    override fun initView() {
        setToolbarTitle("终端管理")
    }


    lateinit var presenter: TerminalViewHolder

    /**
     * 设置默认数据等
     */
    override fun loadData() {
        val header = binding.header
        val colors = intArrayOf(
                ContextCompat.getColor(header.context, 2131034396),
                ContextCompat.getColor(header.context, 2131034282)
        )
        header.setColorSchemeColors(*colors)
        binding.tvActivationNum.setOnClickListener(this)
        binding.tvAllTerminalNum.setOnClickListener(this)
        binding.tvStockNum.setOnClickListener(this)
        binding.swipeLayout.setEnableLoadMore(false)
        binding.contentImage.setOnClickListener(this)
        binding.swipeLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // terminal totals of the current business group
                val countPresenter = presenter
                val countLayout = binding.swipeLayout
                // This cast throws ClassCastException if the presenter's view is not a
                // BaseFragment.
                val countFragment = countPresenter.view as BaseFragment<*, *>
                val map = TreeMap<String, String>()
                map["businessGroup"] = HomeFragment.currentTab
                val countObservable = ApiClient.apiService.queryTerminalAll(map)
                val countCallback = TerminalListCallback(countPresenter, countLayout)
                // Each refresh sends two independent requests, the totals and the menus, and both
                // callbacks receive the same swipe layout.
                countFragment.addSubscription(countObservable, countCallback)

                // menus of this page
                val menuPresenter = presenter
                // arguments!! throws if the fragment was created without arguments. A missing
                // "menuId" key makes getInt return 0, and that 0 is what gets sent.
                val menuId = arguments!!.getInt("menuId")
                val menuLayout = binding.swipeLayout
                val menuFragment = menuPresenter.view as BaseFragment<*, *>
                val menuObservable = ApiClient.apiService.getTerminalByMenu(menuId)
                val menuCallback = RefreshListCallback(menuPresenter, menuLayout)
                menuFragment.addSubscription(menuObservable, menuCallback)
            }
        })
        // presenter is lateinit, so the refresh callback above must not run before this line.
        // Reading it earlier would throw UninitializedPropertyAccessException.
        presenter = TerminalViewHolder(this)
        binding.swipeLayout.autoRefresh(0)


        binding.tmApply.setOnClickListener(this)
        binding.tivQuery.setOnClickListener(this)
        binding.tmTransfer.setOnClickListener(this)
    }

    override fun showTerminal(posBillUpdateBean: TerminalAllBean) {
        val terminalState = viewModel as TerminalState
        terminalState.terminalInfo = posBillUpdateBean
        terminalState.notifyPropertyChanged(28)
        // This reads back the value assigned just above from a non-null parameter.
        val terminalInfo = terminalState.terminalInfo!!
        binding.tvAllTerminalNum.text = terminalInfo.totalCount
        binding.tvActivationNum.text = terminalInfo.activeCount
        binding.tvStockNum.text = terminalInfo.stockCount
        binding.tvOpenNum.text = terminalInfo.openCount
        // The time shown is when this method ran, not when the data was produced. It is 24-hour
        // local time, so 14:05 gives "截止至14:05".
        binding.tvEndDate.text = "截止至" + SimpleDateFormat("HH:mm").format(Date())

    }

    override fun showHomeMenus(beans: List<HomeMenuBean>) {
        // Replacing the list and clearing titleBar lets repeated calls avoid piling up copies of
        // the beans or of the generated items from the else branch.
        menuBeans.clear()
        menuBeans.addAll(beans)
        binding.titleBar.removeAllViews()
        // the first argument of TerminalMenuClick selects the menu action
        for (bean in beans) {
            // Only the first matching branch runs. A menuDesc with no match becomes a generic
            // TerminalItemView in titleBar that uses action 3.
            when (bean.menuDesc) {
                "terminalQuery" -> {
                    binding.tivQuery.visibility = View.VISIBLE
                    binding.tivQuery.setOnClickListener(
                            TerminalMenuClick(
                                    8,
                                    this,
                                    bean
                            )
                    )
                }
                "terminalCallBack" -> {
                    binding.tivTranferBack.visibility = View.VISIBLE
                    binding.tivTranferBack.loadIcon(bean.iconUrl)
                    binding.tivTranferBack.setOnClickListener(
                            TerminalMenuClick(
                                    9,
                                    this,
                                    bean
                            )
                    )
                }
                "terminalCallBack" -> {
                    binding.tivTranferBack.visibility = View.VISIBLE
                    binding.tivTranferBack.loadIcon(bean.iconUrl)
                    binding.tivTranferBack.setOnClickListener(
                            TerminalMenuClick(
                                    10,
                                    this,
                                    bean
                            )
                    )
                }
                "validTerminalQuery" -> {
                    binding.tmValidMerchant.visibility = View.VISIBLE
                    binding.tmValidMerchant.loadIcon(bean.iconUrl)
                    binding.tmValidMerchant.setOnClickListener(
                            TerminalMenuClick(
                                    4,
                                    this,
                                    bean
                            )
                    )
                }
                "terminalCount" -> {
                    binding.tvAllTerminalNum.visibility = View.VISIBLE
                    binding.tvAllTerminalNum.setOnClickListener(
                            TerminalMenuClick(
                                    5,
                                    this,
                                    bean
                            )
                    )
                }
                "activationCount" -> {
                    // On the REAL tab the activation action (11) goes on bodyContainer, because
                    // onViewCreated hides rlActivation there. Other tabs use rlActivation with
                    // action 0.
                    if (HomeFragment.currentTab == "REAL") {
                        binding.bodyContainer.setOnClickListener(
                                TerminalMenuClick(
                                        11,
                                        this,
                                        bean
                                )
                        )
                    } else {
                        binding.rlActivation.setOnClickListener(
                                TerminalMenuClick(
                                        0,
                                        this,
                                        bean
                                )
                        )
                    }
                }
                "stockCount" -> {

                    binding.footerContainer.setOnClickListener(
                            TerminalMenuClick(
                                    1,
                                    this,
                                    bean
                            )
                    )
                }
                "terminalApply" -> {
                    // For this one telephone value the apply entry is set to GONE. Every other
                    // user gets it visible, with action 6.
                    if (UserSession.userInfo.telePhone != "13800000000") {
                        binding.tmApply.visibility = View.VISIBLE
                        binding.tmApply.setOnClickListener(
                                TerminalMenuClick(
                                        6,
                                        this,
                                        bean
                                )
                        )
                    } else {
                        binding.tmApply.visibility = View.GONE
                    }
                }
                "terminalTransfer" -> {
                    binding.tmTransfer.visibility = View.VISIBLE
                    binding.tmTransfer.setOnClickListener(
                            TerminalMenuClick(
                                    7,
                                    this,
                                    bean
                            )
                    )
                }
                "activitySwitch" -> {
                    binding.tmActivity.visibility = View.VISIBLE
                    binding.tmActivity.setOnClickListener(OpenTerminalClickListener(this))
                }
                "antiUnbound" -> {
                    binding.tmAntiUnbound.visibility = View.VISIBLE
                    binding.tmAntiUnbound.loadIcon(bean.iconUrl)
                    binding.tmAntiUnbound.setOnClickListener(
                            TerminalMenuClick(
                                    2,
                                    this,
                                    bean
                            )
                    )
                }
                else -> {
                    val view = TerminalItemView(context)
                    view.findViewById<TextView>(com.velrorio.base.R.id.tv_title).text = bean.menuName
                    view.loadIcon(bean.iconUrl)
                    binding.titleBar.addView(view)
                    view.setOnClickListener(TerminalMenuClick(3, this, bean))
                }
            }

        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_help -> {
                // Only "BUSINESS" gets TerminalRuleDialog. Any other tab value, including "REAL",
                // gets TerminalRealRuleDialog. fragmentManager!! throws if the fragment is
                // detached.
                if (HomeFragment.currentTab == "BUSINESS") {
                    val terminalRuleDialog = TerminalRuleDialog()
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
        // The REAL tab relabels the open/stock captions and hides the activation row. Other tabs
        // keep the labels and clear all four compound drawables on tvOpen.
        if (HomeFragment.currentTab == "REAL") {
            binding.tvOpen.text = "总开通数(台)"
            binding.tvStock.text = "未开通数(台)"
            binding.vStub.visibility = View.GONE
            binding.rlActivation.visibility = View.GONE
        } else {
            binding.tvOpen.setCompoundDrawables(null,null,null,null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
