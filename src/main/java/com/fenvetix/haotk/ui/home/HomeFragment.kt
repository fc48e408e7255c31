/*
 * Home screen holding a pager of HomePagerFragment pages. On view creation it resets the shared
 * tab state and requests the sub menus for the argument menuId. It also listens for PushFlags
 * events on the RxEventBus. Each time it becomes visible it refreshes the current page or shows
 * that page's pending policy dialog, and it requests the sign status. updateAgentInfo pushes agent
 * figures into every page that has loaded.
 */
package com.fenvetix.haotk.ui.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.async.RxEventBus
import app.business.BusinessConfig
import app.config.ApiClient
import app.databinding.TabPagerBindingBase
import app.home.banner.HomeSubscribeAction
import app.home.banner.MenuListCallback
import app.home.banner.SignAddressCallback
import app.model.PushFlags
import app.state.CustomerState
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.HomeAgentBaseBean
import com.velrorio.base.BaseFragment
import rx.Subscription
import java.util.Objects

class HomeFragment : BaseFragment<TabPagerBindingBase, CustomerState>() {

    override fun initView() {
    }

    override fun loadData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // currentTab is shared by all instances through the companion. It and
        // BusinessConfig.type are cleared on every view creation.
        currentTab = ""
        BusinessConfig.type = ""
        // The !! throws if the fragment has no arguments; menuId is read as an int from them.
        val observable = ApiClient.getApiService().getSubMenus(arguments!!.getInt("menuId"))
        val callback = MenuListCallback(this)
        addSubscription(observable, callback)
        // This bus subscription is kept in subscriptions2 rather than added through
        // addSubscription, so onDestroy unsubscribes it here.
        subscriptions2.add(RxEventBus.getInstance().subject.ofType(PushFlags::class.java).subscribe(HomeSubscribeAction<PushFlags>(this)))
    }

    override fun onDestroy() {
        for (s in subscriptions2) {
            s.unsubscribe()
        }
        subscriptions2.clear()
        // The list is cleared before super.onDestroy, so the event handler stops receiving events
        // before base teardown.
        super.onDestroy()
    }

    private var ivBanner: ImageView? = null
    fun hideBanner() {
        // Throws NullPointerException when the fragment is not attached to a host.
        Objects.requireNonNull(host)
        if(ivBanner != null){
            ivBanner!!.visibility = View.GONE
        }
    }

    /**
     * False until the first onSupportVisible has finished, so the refresh block is skipped on the
     * first appearance and runs on each later one.
     */
    private var isLoaded = false
    private val subscriptions2 = ArrayList<Subscription>()
    var isVisibleToUser = true
    var signChecked = false
    var floatView: ImageView? = null
    val pagerFragments = ArrayList<BaseFragment<*, *>>()
    override fun onSupportVisible() {
        super.onSupportVisible()
        if (isBindingInitialized() && isLoaded) {
            if (!pagerFragments.isEmpty()) {
                // The page under the pager's current item is cast to HomePagerFragment; any other
                // page type would throw here.
                val currentFragment = pagerFragments[mBinding.viewPager.currentItem] as HomePagerFragment
                if (currentFragment.isBindingInitialized()) {
                    val policyDialog = currentFragment.policyDialog
                    // A pending policy dialog takes priority; when it is shown, no refresh happens
                    // on this pass.
                    if (policyDialog != null) {
                        policyDialog.show(currentFragment.fragmentManager!!, "policyDialog")
                    } else {
                        val userInfoBean = currentFragment.userInfoBean
                        if (userInfoBean != null && currentFragment.lastAgentBean != null) {
                            // Only an ENTERPRISE agent whose last sign status is FAIL gets a full
                            // autoRefresh of the page. Every other case, including missing user or
                            // agent data, gets refreshCurrentTab.
                            if (userInfoBean.agentNature == "ENTERPRISE") {
                                if (currentFragment.lastAgentBean!!.signStatus == "FAIL") {
                                    currentFragment.mBinding.refreshLayout.autoRefresh(0)
                                } else {
                                    currentFragment.refreshCurrentTab()
                                }
                            } else {
                                currentFragment.refreshCurrentTab()
                            }
                        } else {
                            currentFragment.refreshCurrentTab()
                        }
                    }
                }

            }
            if(ivBanner != null){
                ivBanner!!.visibility = View.VISIBLE
            }
        }
        isLoaded = true

        // The sign confirmation (getHjSign) is requested on every call, including the first.
        addSubscription(ApiClient.getApiService().getHjSign(), SignAddressCallback(this))
    }

    /**
     * Only pages with dataLoaded set are updated; pages that have not loaded are skipped. The
     * byData value is shown after the fixed prefix.
     */
    fun updateAgentInfo(bean: HomeAgentBaseBean) {
        if (!pagerFragments.isEmpty()) {
            for (fragment in pagerFragments) {
                val fragment1 = fragment as HomePagerFragment
                if (fragment1.dataLoaded) {
                    fragment1.mBinding.tvProfitCash.text = bean.profitNum
                    fragment1.mBinding.tvTradeCash.text = bean.transNum
                    fragment1.mBinding.tvMerchantNumber.text = bean.merchantsNum
                    fragment1.mBinding.tvTime.text = "截止至" + bean.byData
                    fragment1.mBinding.tvWithdrawCash.text = bean.withdraw
                }
            }
        }
    }

    override fun getBindingVariableId(): Int = 13

    override fun getLayoutId(): Int = R.layout.fragment_home

    companion object {

        /**
         * Shared by every HomeFragment instance; the initial value lasts only until the first
         * onViewCreated sets it to an empty string.
         */
        var currentTab = "BUSINESS"
    }
}
