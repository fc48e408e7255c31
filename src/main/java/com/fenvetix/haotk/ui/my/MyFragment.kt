/*
 * Shows the signed-in agent's profile page. A pull-to-refresh header starts four loads: agent
 * info, level progress, an integral account balance and a submenu list. Tapping one of several
 * views opens a message, web, more or personal-info screen. A refresh sets pendingRequests to the
 * number of requests it starts, and each view callback that decrements it calls finishRefresh once
 * the count drops to zero or below. showUser keeps the loaded UserInfoBean in this fragment and in
 * UserSession, where the click handlers later read it. The event-bus subscription made in
 * onViewCreated is kept in subscriptions7 and released in onDestroy.
 */
package com.fenvetix.haotk.ui.my

import app.callback.StringCallback
import app.async.ActivityHolder
import app.async.RxEventBus
import app.async.UserSession
import app.config.ApiClient
import app.config.ApiService
import app.databinding.ProgressBindingBase
import app.model.PushState
import app.presenter.JsonCallback
import app.presenter.UserInfoCallback
import app.presenter.UserLevelPresenter
import app.common.TokenCallbackAdapter
import app.state.PosTransferState
import app.my.ui.ImageRefreshSubscriber
import app.my.ui.MyMenuCallback
import app.view.ProfileView
import app.router.bridge.RouterRegistry
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.JsonObject
import com.fenvetix.haotk.dailog.TipsDialog
import com.fenvetix.haotk.model.resp.LevelBean
import com.fenvetix.haotk.ui.main.MainFragment
import com.fenvetix.haotk.ui.message.MessageFragment
import com.fenvetix.haotk.ui.my_more.MoreFragment
import com.fenvetix.wtb.router.IAppRouter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.velrorio.base.BaseFragment
import com.velrorio.base.basic.NoToolBarWebFragment
import com.velrorio.base.basic.WebFragment
import com.velrorio.base.dialog.DialogUtil
import com.velrorio.base.model.UserInfoBean
import me.yokeyword.fragmentation.SupportFragment
import rx.Subscription
import shared.ext.helpers.parseParams

/**
 * Implements ProfileView, and UserLevelPresenter is built with this fragment as its view, so
 * results come back through the show methods below.
 */
class MyFragment : BaseFragment<ProgressBindingBase, PosTransferState>(), ProfileView {

    /**
     * Subscriptions to RxEventBus made by this fragment; onDestroy unsubscribes each one and
     * empties the list.
     */
    val subscriptions7 = ArrayList<Subscription>()
    /**
     * When true, the more-page click reads moreUrl from the parent cast to MainFragment, so it
     * should only be set when the parent really is one, or that cast throws.
     */
    var fromMainFragment = false
    /**
     * Last agent record received in showUser; it stays null until then, and the signing click
     * returns early while it is null.
     */
    var userInfoBean: UserInfoBean? = null
    /**
     * Created in onLazyInitView before the refresh listener is installed; the listener
     * dereferences it with !!.
     */
    var presenter: UserLevelPresenter? = null
    /**
     * Created on first use and then reused for every later tap.
     */
    var tipsDialog: TipsDialog? = null
    fun isShowTitleBar(): Boolean = false
    override fun initView() {}
    override fun dismissLoading() {}
    override fun getLayoutId() = 2131427440
    override fun loadData() {}
    override fun getBindingVariableId() = 23

    /**
     * Number of refresh responses still awaited. onRefresh sets it to 4, and the callbacks compare
     * with <= 0 rather than == 0, so a response arriving after the count already reached zero
     * still finishes the refresh. Example: four callbacks take it from 4 down to 0, and the fourth
     * one calls finishRefresh(0).
     */
    var pendingRequests = 0

    override fun showProfileJson(jsonObject: JsonObject?) {
        // Both the object and its balance entry must be present, since a null object or a missing
        // key throws here; the value is read as an Int.
        mBinding.tvPersonalInfo.text = jsonObject!!.get("balance").asInt.toString()
    }
    override fun showLevel(levelBean: LevelBean?) {
        pendingRequests--
        mBinding.tvMainPageTime.text= levelBean!!.currentVolume.toString()+"元"
        // The left icon shows the current level. skipMemoryCache makes each load bypass Glide's
        // memory cache, so a repeat load is served from the disk cache or the network.
        Glide.with(context!!)
            .load(ApiService.levelIconUrl("khydblv", levelBean.leftLevel.toString()))
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(mBinding.ivSign)
        mBinding.tvProgress.text="（还需"+ levelBean.nextNeedVolume.toString()+"元）"
        // Only the exact string "YES" counts as top level. Then the right icon uses the other key
        // and the remaining-amount text is hidden; any other value takes the else branch.
        if (levelBean.isTopLevel == "YES"){
            Glide.with(context!!)
                .load(ApiService.levelIconUrl("khydblv", levelBean.rightLevel.toString()))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mBinding.ivSend)
            mBinding.tvProgress.visibility= View.GONE
        }else{
            mBinding.tvProgress.visibility= View.VISIBLE
            mBinding.tvProgress.text="（还需"+ levelBean.nextNeedVolume.toString()+"元）"
            Glide.with(context!!)
                .load(ApiService.levelIconUrl("khwdblv", levelBean.rightLevel.toString()))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mBinding.ivSend)
        }
        mBinding.tvMainPage.text= levelBean.levelVolume.toString()+"元"
        mBinding.tvShenheDay.text= levelBean.nextVolume.toString()+"元"
        // speed is multiplied by 100 and truncated toward zero, for example 0.375 becomes 37.5 and
        // then 37.
        mBinding.pb.progress=  (levelBean.speed*100).toInt()
        // The last outstanding response ends the pull-to-refresh animation with no delay.
        if (pendingRequests <= 0) {
            mBinding.smartRefresh.finishRefresh(0)
        }
    }

    override fun showNone() {
        // An empty result still counts as a finished request, otherwise the count would never
        // reach zero.
        pendingRequests--
        if (pendingRequests <= 0) {
            mBinding.smartRefresh.finishRefresh(0)
        }
    }

    override fun showFailure(message: String?) {
        Log.e("mysucc", "onGetLevelFailed: ===$message")
        // Failures are counted too, so a failed request does not leave the refresh spinning.
        pendingRequests--
        if (pendingRequests <= 0) {
            mBinding.smartRefresh.finishRefresh(0)
        }
    }

    /**
     * 刷新登录商户信息
     */
    @SuppressLint("SetTextI18n")
    override fun showUser(userInfoModel: UserInfoBean?) {
        pendingRequests--
        userInfoBean = userInfoModel
        // userInfoModel must not be null. For non-enterprise agents the row is hidden; this method
        // never makes it visible.
        if (userInfoModel!!.agentNature != "ENTERPRISE"){
            mBinding.rowOne3.visibility= View.GONE
        }
        // The record is also stored in the shared UserSession, which the customer service click
        // checks before opening anything.
        val userInfo = UserSession.userInfo
        userInfo.userInfoModel = userInfoModel
        userInfo.AGENT_NO = userInfoModel.agentNo.toString()
        mBinding.tvShenheTime.text = userInfoModel.fullName
        mBinding.tvCaption.text = userInfoModel.agentNo
        mBinding.tvHasCompleteTime.text =
            "余额：" + userInfoModel.balance.toString() + "元"
        mBinding.tvHasComplete.text =
            userInfoModel.levelName.toString() + userInfoModel.userLevel.toString()
        // Shown only for enterprise agents, the same test that hides rowOne3 for everyone else.
        mBinding.tvPersonalInfoTime.visibility = if (userInfoModel.agentNature == "ENTERPRISE") View.VISIBLE else View.GONE
        Glide.with(context!!)
            .load(ApiService.levelIconUrl("wodelv", userInfoModel.userLevel))
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(mBinding.ivRequest)
        if (pendingRequests <= 0) {
            mBinding.smartRefresh.finishRefresh(0)
        }

    }

    /**
     * The text itself is ignored; this callback only counts toward the refresh total.
     */
    override fun showMessageText(text: String?) {
        pendingRequests--
        if (pendingRequests <= 0) {
            mBinding.smartRefresh.finishRefresh(0)
        }
    }


    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // Only pull-to-refresh is used; loading more is turned off.
        mBinding.smartRefresh.setEnableLoadMore(false)
        // Must exist before autoRefresh below, because that runs onRefresh, which dereferences
        // presenter.
        presenter = UserLevelPresenter(this)
        mBinding.smartRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // One count for each request started below: agent info, user level, integral
                // account and submenus.
                this@MyFragment.pendingRequests = 4
                // 用户信息
                val userInfoPresenter = presenter!!
                // The request is registered through the presenter's view cast to BaseFragment, and
                // that cast throws if the view is not one.
                val userInfoFragment = userInfoPresenter.view as BaseFragment<*, *>
                userInfoFragment.addSubscription(
                    ApiClient.getApiService().getAgentInfo(),
                    UserInfoCallback(userInfoPresenter)
                )
                presenter!!.loadUserLevel()
                // 消息数
                val countPresenter = presenter!!
                val countFragment = countPresenter.view as BaseFragment<*, *>
                countFragment.addSubscription(
                    ApiClient.getApiService().getIntegralAccount(),
                    JsonCallback(countPresenter)
                )
                // 菜单
                this@MyFragment.addSubscription(
                    ApiClient.getApiService().getSubMenus(this@MyFragment.arguments!!.getInt("menuId")),
                    MyMenuCallback(this@MyFragment)
                )
            }

        })

        // Starts the first load right away by triggering onRefresh.
        mBinding.smartRefresh.autoRefresh()
        // Every listed view shares onClick, which dispatches on the view id.
        mBinding.tvProgressDay.setOnClickListener(this)
        mBinding.tvShenhe.setOnClickListener(this)
        mBinding.tvPersonalInfoDay.setOnClickListener(this)
        mBinding.rowOne3.setOnClickListener(this)
        mBinding.rowTwo3.setOnClickListener(this)
        mBinding.ivMainPage.setOnClickListener(this)
        mBinding.tvPersonalInfoDay.setOnClickListener(this)
        mBinding.ivEnd.setOnClickListener(this)
        mBinding.ivShenhe.setOnClickListener(this)
        mBinding.rowTwo2.setOnClickListener(this)
    }

    /**
     * 根据 isSign 切换图标
     * @param isSign boolean
     */
    fun updateSignIcon(isSign: Boolean) {
        if (isSign) {
            // Chooses between two image resources by the value of isSign.
            mBinding.ivMainPage.setImageResource(2131492927)
        } else {
            mBinding.ivMainPage.setImageResource(2131492929)
        }
    }
    /**
     * 未处于刷新状态时重新加载等级信息
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        // The visible callback can arrive before the binding exists, and touching mBinding then
        // would fail.
        if (isBindingInitialized()) {
            // While a refresh is running, onRefresh has already requested the level, so no second
            // request is made.
            if (mBinding.smartRefresh.state != RefreshState.Refreshing) {
                presenter?.loadUserLevel()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //设置主体色彩
        val header = mBinding.header
        // The two colors are resolved against the header's own context and passed as its color
        // scheme.
        val colors = intArrayOf(
            ContextCompat.getColor(header.context, 2131034396),
            ContextCompat.getColor(header.context, 2131034282)
        )
        header.setColorSchemeColors(*colors)
        Glide.with(mBinding.imageTop).load(2131492866).into(mBinding.imageTop)
        // Only PushState events reach ImageRefreshSubscriber; the subscription is kept so that
        // onDestroy can end it.
        subscriptions7.add(
            RxEventBus.getInstance().subject
                .ofType(PushState::class.java)
                .subscribe(ImageRefreshSubscriber<PushState>(this)))
    }

    override fun onClick(v: View?) {
        // v must not be null. Each branch handles one view id, and any other id does nothing.
        when (v!!.id) {
            2131231060 -> {
                // New screens are pushed on the parent's stack, so this fragment must sit inside a
                // SupportFragment parent.
                val fragment = parentFragment as SupportFragment
                val messageFragment = MessageFragment()
                messageFragment.arguments = null
                fragment.start(messageFragment)
            }
            2131231065 -> {
                if (tipsDialog == null) {
                    tipsDialog =
                        TipsDialog()
                }
                // isAdded means the dialog is already attached, so a repeat tap while it is open
                // returns without showing it again.
                if (tipsDialog!!.isAdded) {
                    return
                }
                tipsDialog!!.show(
                    fragmentManager!!,
                    ApiService.environment.webUrl + "tooltip/tradingnum"
                )
            }
            2131231074 -> {
                /*在线客服*/
                val userInfo = UserSession.userInfo
                // Nothing opens until showUser has stored a user model in UserSession, and a null
                // LEVEL also opens nothing. Either non-null LEVEL value opens the same customer
                // service page.
                if (userInfo.userInfoModel == null) {
                    return
                }
                if (userInfo.LEVEL != null) {
                    if (userInfo.LEVEL != "1") {
                        val fragment = parentFragment as SupportFragment
                        val bundle = Bundle()
                        bundle.putString("keyWebUrl", "https://service.example/customerService")
                        bundle.putString("key_web_title", "在线客服")
                        val webFragment = WebFragment()
                        webFragment.arguments = bundle
                        fragment.start(webFragment)
                    } else {
                        val fragment = parentFragment as SupportFragment
                        val bundle = Bundle()
                        bundle.putString("keyWebUrl", "https://service.example/customerService")
                        bundle.putString("key_web_title", "在线客服")
                        val webFragment = WebFragment()
                        webFragment.arguments = bundle
                        fragment.start(webFragment)
                    }
                }
            }
            2131231146 -> {
                // The signing page needs signUrl from showUser, so the click is ignored until that
                // record has arrived.
                if (userInfoBean == null) {
                    return
                }
                // Runs with the fetched token, which is appended to signUrl. If the nativeBar
                // parameter in that URL equals "0", the page opens without a toolbar; any other
                // value, or no such parameter, opens it with one.
                val authCallback = object : StringCallback {
                    override fun onResult(token: String) {
                        val signUrl = userInfoBean!!.signUrl + token
                        if ("0" == parseParams(signUrl)["nativeBar"]) {
                            NoToolBarWebFragment.startWithUrl(
                                ActivityHolder.getCurrentFragment()!!,
                                signUrl,
                                "安全验证"
                            )
                        } else {
                            WebFragment.startWebFragmentWithUrl(
                                ActivityHolder.getCurrentFragment()!!,
                                signUrl,
                                "安全验证"
                            )
                        }
                    }
                }
                // The loading dialog and the callback go to TokenCallbackAdapter. The request is
                // subscribed through the current fragment from ActivityHolder, which must be a
                // BaseFragment.
                val dialog = DialogUtil.getLoadingDialog((ActivityHolder.getCurrentFragment() as SupportFragment).fragmentManager)
                val observable = ApiClient.getApiService().getSignToken(
                    ApiService.environment.apiUrl
                            + "temporary/token"
                )
                val subscriber = TokenCallbackAdapter(authCallback, dialog)
                val fragment = ActivityHolder.getCurrentFragment() as BaseFragment<*, *>
                fragment.addSubscription(observable, subscriber)
            }
            2131231155 -> {
                /*交易量数据*/
                val bundle = Bundle()
                bundle.putString("key_web_title", "交易量数据")
                // The router is looked up by class name and cast to IAppRouter, and its web URL
                // plus trans-volume becomes the page address.
                val router = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
                bundle.putString("keyWebUrl", router.getWebUrl() + "trans-volume")
                val fragment = parentFragment as SupportFragment
                val webFragment = WebFragment()
                webFragment.arguments = bundle
                fragment.start(webFragment)
            }
            2131231156 -> {
                /*我的钱包*/
                val bundle = Bundle()
                bundle.putString("key_web_title", "我的钱包")
                bundle.putString("keyWebUrl", ApiService.environment.webUrl + "accounting")
                val fragment = parentFragment as SupportFragment
                // Unlike the other web pages here, the wallet opens in the fragment without a
                // toolbar.
                val webFragment = NoToolBarWebFragment()
                webFragment.arguments = bundle
                fragment.start(webFragment)
            }
            2131231552 -> {
                val fragment = parentFragment as SupportFragment
                val messageFragment = MessageFragment()
                messageFragment.arguments = null
                fragment.start(messageFragment)
            }
            2131231556 -> {
                val bundle = Bundle()
                // Outside MainFragment the bundle stays empty, so MoreFragment receives no
                // keyWebUrl.
                if (fromMainFragment) {
                    bundle.putString("keyWebUrl", (parentFragment as MainFragment).moreUrl)
                }
                val fragment = parentFragment as SupportFragment
                val moreFragment = MoreFragment()
                moreFragment.arguments = bundle
                fragment.start(moreFragment)
            }
            2131231586 -> {
                val bundle = Bundle()
                // userInfoBean is still null if showUser has not run yet, and it is passed as it
                // is.
                bundle.putSerializable("userinfo", userInfoBean)
                val fragment = parentFragment as SupportFragment
                val personalInfoFragment = PersonalInfoFragment()
                personalInfoFragment.arguments = bundle
                fragment.start(personalInfoFragment)
            }
        }
    }

    override fun onDestroy() {
        // Each subscription is ended before super.onDestroy, and the list is cleared so a later
        // pass does not unsubscribe them again.
        for (subscription in subscriptions7) {
            subscription.unsubscribe()
        }
        subscriptions7.clear()
        super.onDestroy()
    }
}
