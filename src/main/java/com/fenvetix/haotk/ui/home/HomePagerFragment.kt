/*
 * Runs the home pager: a tab strip of daily, monthly and total agent statistics, a banner of
 * activities, a grid of menu entries, and the sign, real-name, channel-auth and location checks
 * that guard opening those entries. A pull on swipeLayout fires a batch of requests and sets
 * pendingRefreshes to 6. Each onRefresh or hideProgress call takes one off the count, and the
 * spinner stops and queued toast text is shown only once it reaches zero. Answers arrive through
 * the view methods and fill shared fields: agentBean and userInfoBean both feed
 * checkEnterpriseSign, which fires once per pull. initViews must run before anything touches
 * presenter or the adapters. onViewCreated calls it when startMode is 0 and loadData calls it when
 * startMode is above 0. The AMap location client is built on first use, stops after each fix, and
 * is torn down in onDestroy together with the event-bus subscriptions.
 */
package com.fenvetix.haotk.ui.home

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.flyco.tablayout.listener.CustomTabEntity
import com.google.gson.JsonParser
import com.hjq.permissions.OnPermission
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.fenvetix.haotk.dailog.AdDialog
import com.fenvetix.haotk.dailog.RealNamePerDialog
import com.fenvetix.haotk.dailog.RealNameQYDialog
import com.fenvetix.haotk.dailog.SignDialog
import com.fenvetix.haotk.dailog.SignUpEntDialog
import com.fenvetix.haotk.dailog.SignUpPERDialog
import com.fenvetix.haotk.dailog.ThirdAuthDialog
import com.fenvetix.haotk.dailog.TipsDialog
import com.fenvetix.haotk.dailog.UnSignPolicyDialog
import com.fenvetix.haotk.model.resp.AgentAssistantActivityBean
import com.fenvetix.haotk.model.resp.CardSignStatusBean
import com.fenvetix.haotk.model.resp.HomeActivityBean
import com.fenvetix.haotk.model.resp.HomeAgentBaseBean
import com.fenvetix.haotk.model.resp.HomeMenuBean
import com.fenvetix.haotk.model.resp.MessageBean
import com.fenvetix.haotk.model.resp.ProtocolUnSignedBean
import com.fenvetix.haotk.model.resp.ThirdAuthBean
import com.fenvetix.haotk.ui.IDFragment
import com.fenvetix.haotk.ui.IDQYFragment
import com.fenvetix.haotk.ui.main.MainFragment
import com.fenvetix.wtb.router.IAppRouter
import com.velrorio.base.BaseFragment
import com.velrorio.base.basic.NoToolBarWebFragment
import com.velrorio.base.basic.WebFragment
import com.velrorio.base.customview.loadmorerecyclerview.manager.AnimRFLinearLayoutManager
import com.velrorio.base.dialog.DialogUtil
import com.velrorio.base.dialog.LoadingDialog
import com.velrorio.base.model.UserInfoBean
import com.umeng.analytics.MobclickAgent
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.TreeMap
import kotlin.jvm.internal.Ref
import me.yokeyword.fragmentation.SupportFragment
import org.json.JSONObject
import shared.ext.helpers.parseParams
import shared.ext.helpers.runWithPermissions
import retrofit2.Response
import rx.Subscription
import rx.functions.Action1
import app.async.ActivityHolder
import app.async.RxEventBus
import app.async.ToastManager
import app.async.UserSession
import app.adapter.AgentAssistantAdapter
import app.adapter.HomeBannerAdapter
import app.adapter.HomeMenuGridAdapter
import app.config.ApiClient
import app.config.ApiService
import app.databinding.HomeBindingBase
import app.home.banner.ActivityDataCallback
import app.home.banner.AdAnimationListener
import app.home.banner.DateTabSelectListener
import app.home.banner.HomeDataCallback
import app.home.banner.HomeMenuClickListener
import app.home.banner.HomeMenuCallback
import app.home.banner.HomeNoticeCallback
import app.home.banner.HomePagerRefreshAction
import app.home.banner.MenuAuthRequester
import app.home.banner.PermissionRequester
import app.home.banner.SecurityVerifyCallback
import app.home.banner.SignStatusCallback
import app.home.banner.SignUpCallback
import app.home.banner.ThirdAuthSubscriber
import app.home.banner.UnreadCountCallback
import app.model.EmptyModel
import app.model.PushChannelInfo
import app.model.PushEventBase
import app.model.PushFlags
import app.model.PushPayload
import app.model.PushQueue
import app.callback.ItemCallback
import app.callback.LoginStateListener
import app.callback.SuccessFailureCallback
import app.callback3.OnItemSelectedListener
import app.presenter.CardSignCallback
import app.presenter.ChildListCallback
import app.presenter.HomePresenter
import app.presenter.MenuCardSignCallback
import app.presenter.UserInfoCallback2
import app.prefs.AppPrefs
import app.router.bridge.RouterRegistry
import app.router.callback.RouterCallback
import app.state.CustomerState
import app.view.HomeView
import app.auth.refresh.ApiServiceFactory
import app.auth.refresh.ResponseSubscriber2
import app.common.TokenCallbackAdapter
import app.common.TokenFetchTask

/**
 * pageType is sent as the page key to getAdvertise and getSubMenus on every pull; startMode only
 * picks which lifecycle callback runs initViews.
 */
class HomePagerFragment(var pageType: Int, var startMode: Int) :
    BaseFragment<HomeBindingBase, CustomerState>(), HomeView {

    companion object {
        /**
         * Animates shadowView so that it shrinks to sourceView's size while its center travels
         * onto sourceView's on-screen center. The target translation assumes shadowView's
         * untranslated top-left sits at the screen origin. For example, take a 200x200 shadow and
         * a 40x40 source at screen (100, 400). Then targetX is 20 + 100 - 100 = 20 and targetY is
         * 20 + 400 - 100 = 320. At the end, translationY is 320 + (200 - 40) / 2 = 400, so the
         * 40-pixel view is centered at y 420, which matches the source.
         */
        fun animateView(o: HomePagerFragment, shadowView: View, sourceView: View, listener: Animator.AnimatorListener) {
            val location = IntArray(2)
            sourceView.getLocationOnScreen(location)
            // Top edge for a shadow of the current height whose center lines up with the source's
            // vertical center.
            val targetY = sourceView.height / 2 + location[1] - shadowView.height / 2
            val originalHeight = shadowView.height
            val originalWidth = shadowView.width
            val targetX = sourceView.width / 2 + location[0] - shadowView.width / 2
            val animatorSet = AnimatorSet()
            val heightAnimator =
                ValueAnimator.ofInt(shadowView.height, sourceView.height)
            val widthAnimator =
                ValueAnimator.ofInt(shadowView.width, sourceView.width)
            // Shrinks the view while keeping its center moving onto the target's center
            heightAnimator.addUpdateListener { animation ->
                val newHeight = animation.animatedValue as Int
                val layoutParams = shadowView.layoutParams
                layoutParams.height = newHeight
                shadowView.layoutParams = layoutParams
                // Each frame writes layoutParams, which triggers a relayout. The (originalHeight -
                // newHeight) / 2 term offsets the shrink, which otherwise pulls the box toward its
                // top edge. At fraction 0.5 the height is halfway, and the view has covered half
                // of targetY plus that offset.
                shadowView.translationY = targetY * animation.animatedFraction + (originalHeight - newHeight) / 2f
            }
            widthAnimator.addUpdateListener { animation ->
                val newWidth = animation.animatedValue as Int
                val layoutParams = shadowView.layoutParams
                layoutParams.width = newWidth
                shadowView.layoutParams = layoutParams
                shadowView.translationX = targetX * animation.animatedFraction + (originalWidth - newWidth) / 2f
            }
            // The caller's listener hangs only on the height animator. The set gives both
            // animators the same 500 ms duration and interpolator and starts them together, so its
            // end callback coincides with the end of the width animation.
            heightAnimator.addListener(listener)
            animatorSet.duration = 500
            animatorSet.interpolator =
                AccelerateDecelerateInterpolator()
            animatorSet.playTogether(heightAnimator, widthAnimator)
            animatorSet.start()
        }

        /**
         * Shows an AdDialog for the first activity of the list and does nothing for a null or
         * empty list. The whole list goes to AdAnimationListener, together with a Ref holding the
         * dialog, so the listener can reach the dialog instance after it is shown. The dialog is
         * added under the tag "adDialog" with the fragment's own fragmentManager, which must not
         * be null at this point.
         */
        fun showAdDialog(o: HomePagerFragment, activities: List<HomeActivityBean>?) {
            if (activities == null || activities.isEmpty()) {
                return
            }
            val dialog = AdDialog()
            val primaryActivity = activities[0]
            val dialogRef = Ref.ObjectRef<AdDialog>()
            dialogRef.element = dialog
            val animationListener = AdAnimationListener(o, activities, dialogRef)
            dialog.adBean = primaryActivity
            dialog.animatorListener = animationListener
            dialog.homeFragment = o
            dialog.show(o.fragmentManager!!, "adDialog")
        }
    }

    /**
     * Built lazily by startLocation and released in onDestroy; null until the first location
     * request.
     */
    var locationClient: AMapLocationClient? = null
    var recyclerAdapter: AgentAssistantAdapter? = null
    /**
     * Created in initViews. Several methods dereference it with !!, so they must not run before
     * initViews.
     */
    var presenter: HomePresenter? = null
    var tipsDialog: TipsDialog? = null
    var menuAdapter: HomeMenuGridAdapter? = null
    var bannerAdapter: HomeBannerAdapter? = null
    /**
     * Holds the protocol dialog while it is open. Only the "ok" and "cancel" results set it back
     * to null.
     */
    var policyDialog: UnSignPolicyDialog? = null
    /**
     * Latest agent summary from showAgentBase for any tab tag. Each pull resets it to null, so
     * menu clicks during a pull take the server-side sign check path.
     */
    var agentBean: HomeAgentBaseBean? = null
    var userInfoBean: UserInfoBean? = null
    /**
     * Activities grouped by a string key. The EmptyModel handler in initViews reads key "2" for
     * the ad list and key "1" as a fallback.
     */
    var activityMap: TreeMap<String, List<HomeActivityBean>>? = null
    /**
     * Capacity hint of 3, while initViews fills two tab entries.
     */
    var tabTitles: ArrayList<CustomTabEntity> = ArrayList(3)
    /**
     * Set only from a DAY answer; its agentLevel is copied into the session as LEVEL.
     */
    var lastAgentBean: HomeAgentBaseBean? = null
    /**
     * One-shot gate for checkEnterpriseSign; the refresh listener sets it back to false on every
     * pull.
     */
    var agentInfoShown: Boolean = false
    /**
     * Completions still expected in the current pull; set to 6 by the refresh listener.
     */
    var pendingRefreshes: Int = 0
    val assistantActivities: ArrayList<AgentAssistantActivityBean> = ArrayList()
    val activitiesList: ArrayList<HomeActivityBean> = ArrayList()
    val menuList: ArrayList<HomeMenuBean> = ArrayList()
    /**
     * Toast text queued by showToast and showError and shown in one joined toast by flushMessages.
     */
    val pendingMessages: ArrayList<String> = ArrayList()
    val messageList: ArrayList<MessageBean> = ArrayList()
    /**
     * Period tags sent to loadCountByDate and compared again in showAgentBase to tell which tab an
     * answer belongs to.
     */
    val dayTag: String = "DAY"
    val monthTag: String = "MONTH"
    val totalTag: String = "TOTAL"
    /**
     * Event-bus subscriptions owned directly by this fragment, kept apart from addSubscription and
     * unsubscribed in onDestroy.
     */
    val subscriptions3: ArrayList<Subscription> = ArrayList()
    val emptyValue: String = "--"
    val deadlineText: String = "截止至--:--"
    var locationListener: LocationListenerImpl = LocationListenerImpl()

    /**
     * Gives pageType 0 and startMode 0, so initViews runs from onViewCreated.
     */
    constructor() : this(0, 0)

    /**
     * Counts one completion without flushing queued messages. When the count falls to zero or
     * below, the refresh animation stops with no delay. For example, six calls after a pull take 6
     * to 0.
     */
    override fun hideProgress() {
        pendingRefreshes--
        if (pendingRefreshes <= 0) {
            mBinding.swipeLayout.finishRefresh(0)
        }
    }

    /**
     * Shows a non-cancelable list of unsigned protocols and does nothing for an empty list. Every
     * result first dismisses the dialog. "ok" and "cancel" also drop the reference. Any other
     * result must be a decimal index into list: for example, "1" opens the H5 protocol page for
     * list[1]'s category with its title. That branch keeps the reference, and it throws if the
     * result is not a number or the item title is null.
     */
    override fun showUnsignedProtocols(list: List<ProtocolUnSignedBean>) {
        if (!list.isEmpty()) {
            policyDialog = UnSignPolicyDialog()
            policyDialog?.isCancelable = false
            policyDialog?.resultListener = object : RouterCallback {
                override fun route(result: String) {
                    this@HomePagerFragment.policyDialog?.dismiss()
                    when (result) {
                        "ok" -> {
                            this@HomePagerFragment.policyDialog = null
                            return
                        }
                        "cancel" -> {
                            this@HomePagerFragment.policyDialog = null
                            return
                        }
                        else -> {
                            // Web pages are pushed on whatever fragment is current in the
                            // activity, not on this pager.
                            val currentFragment = ActivityHolder.getCurrentFragment()!!
                            WebFragment.startWebFragmentWithUrl(currentFragment, ApiService.environment.h5Url + "h5/protocol?category=" + list[Integer.parseInt(result)].category, list[Integer.parseInt(result)].title!!)
                            return
                        }
                    }
                }
            }
            policyDialog?.protocolList = list as ArrayList<ProtocolUnSignedBean>
            policyDialog!!.show(fragmentManager!!, "policyDialog")
        }
    }

    /**
     * Decides what a menu tap does once its card sign status is known; a null menu item does
     * nothing. UNDER_REVIEW shows the server tips in a confirm dialog. CLOSE does nothing. SUCCESS
     * opens the menu. Any other status with a businessCode other than "TPAD" offers a SignDialog.
     * With "TPAD", an agent whose realNameStatus is INIT gets the real-name dialog, and otherwise
     * the enterprise sign-up dialog opens with signUrl.
     */
    override fun showMenuWithStatus(cardSignStatusBean: CardSignStatusBean, homeMenuBean: HomeMenuBean?, map: Map<String, String>) {
        if (homeMenuBean == null) {
            return
        }
        if ("UNDER_REVIEW" == cardSignStatusBean.signStatus) {
            showConfirmDialog("提示", cardSignStatusBean.signTips, "确定", null)
        } else if ("CLOSE" != cardSignStatusBean.signStatus) {
            if ("SUCCESS" != cardSignStatusBean.signStatus) {
                if ("TPAD" != map["businessCode"]) {
                    val signDialog = SignDialog()
                    signDialog.callback = SignPageListener(cardSignStatusBean)
                    signDialog.setCancelable(true)
                    signDialog.show(fragmentManager!!, "signDialog")
                } else if (agentBean != null && "INIT" == agentBean!!.realNameStatus) {
                    showRealNameDialog(agentBean!!.agentNature)
                } else {
                    showSignUpEntDialog(cardSignStatusBean.signUrl)
                }
            } else {
                openMenu(homeMenuBean, null)
            }
        }
    }

    /**
     * Puts the "--" placeholder into the four statistic fields and the placeholder cut-off time,
     * shown before any counts arrive.
     */
    fun resetStats() {
        mBinding.tvProfitCash.text = (emptyValue)
        mBinding.tvTradeCash.text = (emptyValue)
        mBinding.tvMerchantNumber.text = (emptyValue)
        mBinding.tvWithdrawCash.text = (emptyValue)
        mBinding.tvTime.text = (deadlineText)
    }

    /**
     * Maps the selected tab index to its period tag: 0 is DAY, 1 is MONTH and 2 is TOTAL. It asks
     * the presenter for those counts, passing swipeLayout along. Nothing is requested when
     * presenter is null or the index is outside 0..2.
     */
    fun refreshCurrentTab() {
        val currentTab = mBinding.tabLayout.currentTab
        if (currentTab != 0) {
            if (currentTab != 1) {
                if (currentTab == 2 && presenter != null) {
                    presenter?.loadCountByDate(totalTag, mBinding.swipeLayout)
                }
            } else if (presenter != null) {
                presenter?.loadCountByDate(monthTag, mBinding.swipeLayout)
            }
        } else if (presenter != null) {
            var tag = dayTag
            presenter?.loadCountByDate(tag, mBinding.swipeLayout)
        }
    }

    /**
     * Opens a banner activity. If its ext asks for auth, a loading dialog is shown first and the
     * channel auth check runs with channel type "HAOTK" and the item's authType. The outcome goes
     * to ThirdAuthSubscriber together with the dialog ref. Without auth, the page is pushed on the
     * activity's top fragment. It uses the toolbar-less web fragment only when ext exists and
     * isNativeBarShow is false, and the regular WebFragment in every other case, including a null
     * ext.
     */
    fun openActivityWeb(bean: HomeActivityBean) {
        if (bean.ext != null && bean.ext!!.needAuth) {
            val params = TreeMap<String, String>()
            params["channelType"] = "HAOTK"
            params["authType"] = bean.ext!!.authType
            val dialog = Ref.ObjectRef<LoadingDialog?>()
            dialog.element = DialogUtil.getLoadingDialog(fragmentManager)
            val subscription = ApiClient.getApiService().checkChannelAuth(params)
            val subscriber = ThirdAuthSubscriber(this, bean, dialog)
            addSubscription(subscription, subscriber)
        } else {
            val bundle = Bundle()
            bundle.putString("keyWebUrl", bean.path)
            bundle.putString("key_web_title", bean.title)
            if (bean.ext != null) {
                val ext = bean.ext
                if (!ext!!.isNativeBarShow) {
                    val fragment = ActivityHolder.activity!!.topFragment as SupportFragment
                    val noToolBarWebFragment = NoToolBarWebFragment()
                    noToolBarWebFragment.arguments = bundle
                    fragment.start(noToolBarWebFragment)
                    return
                }
            }
            val fragment2 = ActivityHolder.activity!!.topFragment as SupportFragment
            val webFragment = WebFragment()
            webFragment.arguments = bundle
            fragment2.start(webFragment)
        }
    }

    /**
     * Gate for pages that need a location fix. Both fine and coarse permission must be granted,
     * where 0 is PackageManager.PERMISSION_GRANTED. Otherwise PermissionRequester asks for them.
     * With GPS off, the settings prompt opens. With either stored coordinate empty, or either one
     * equal to the string of Double.MIN_VALUE, the failure dialog opens. Only two real coordinates
     * lead to the token fetch, whose result goes to RegisterCallback with htmlUrl and title.
     */
    fun requestLocation(htmlUrl: String, title: String?, check: Boolean?) {
        if (ContextCompat.checkSelfPermission(ActivityHolder.activity!!, "android.permission.ACCESS_FINE_LOCATION") == 0 && ContextCompat.checkSelfPermission(ActivityHolder.activity!!, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            val locationManager = activity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                promptLocationSettings()
            } else {
                val userInfo = UserSession.userInfo
                if (TextUtils.isEmpty(userInfo.LOCATION_LATITUDE) || TextUtils.isEmpty(userInfo.LOCATION_LONGITUDE)) {
                    showLocationFailedDialog()
                } else if (userInfo.LOCATION_LATITUDE != 4.9E-324.toString() && userInfo.LOCATION_LONGITUDE != 4.9E-324.toString()) {
                    val callback = RegisterCallback(title, htmlUrl, check)
                    val loadingDialog = DialogUtil.getLoadingDialog((ActivityHolder.activity!!.topFragment as SupportFragment).fragmentManager)
                    // The token fetch runs on the executor. The check flag is passed through to
                    // RegisterCallback unchanged.
                    ActivityHolder.executor.execute(TokenFetchTask(callback, loadingDialog))
                } else if (userInfo.LOCATION_LATITUDE == 4.9E-324.toString() || userInfo.LOCATION_LONGITUDE == 4.9E-324.toString()) {
                    showLocationFailedDialog()
                }
            }
        } else {
            runWithPermissions(PermissionRequester(this), "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
        }
    }

    /**
     * Failure dialog after a missing or invalid fix. Cancel only closes it. Confirm checks GPS
     * again: if it is off, the settings prompt opens, and if it is on, the permission flow runs
     * again, which starts a new fix once every location permission is granted. An outside touch
     * cannot dismiss it.
     */
    private fun showLocationFailedDialog() {
        val dialog = MaterialDialog(context!!)
        dialog.title(null, "提示")
        dialog.message(null, "定位失败，请重新定位")
        val cancelSpannable = SpannableString("取消")
        // The color span covers characters 0 to 2, the whole two-character label.
        cancelSpannable.setSpan(ForegroundColorSpan(context!!.resources.getColor(2131034286)), 0, 2, 34)
        dialog.negativeButton(null, cancelSpannable)
        val confirmSpannable = SpannableString("确认")
        confirmSpannable.setSpan(ForegroundColorSpan(context!!.resources.getColor(2131034441)), 0, 2, 34)
        dialog.positiveButton(null, confirmSpannable) {
            val locationManager = activity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                promptLocationSettings()
            } else {
                requestPermissions()
            }
        }
        dialog.lifecycleOwner(activity)
        // The corner radius is 2 dp turned into pixels; at density 3 it comes to 6 px.
        dialog.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
        dialog.cancelOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Opens a menu entry and closes loadingDialog on every path. Entries that are not quick
     * entrances, or that have an empty extend, open at once. A quick entrance whose extend JSON
     * has isWithAuth true is first checked with the server, using authType from extend or "QBK" by
     * default. isAuth true shows ThirdAuthDialog titled with authName, and MenuAuthRequester
     * handles it when dismissed. isAuth false logs the item to analytics and opens it. On that
     * path the loading dialog is closed in finish, after the answer.
     */
    fun openMenu(menuItem: HomeMenuBean, loadingDialog: LoadingDialog?) {
        if (("HOME_QUICK_ENTRANCE" != menuItem.menuType && "HOME_QUICK_ENTRANCE_BIG" != menuItem.menuType) || TextUtils.isEmpty(menuItem.extend)) {
            loadingDialog?.dismiss()
            openMenuWeb(menuItem)
            return
        }
        val element = JsonParser.parseString(menuItem.extend).asJsonObject
        if (element.has("isWithAuth") && element["isWithAuth"].asBoolean) {
            val params = TreeMap<String, String>()
            params["channelType"] = "HAOTK"
            if (element.has("authType")) {
                params["authType"] = element["authType"].asString
            } else {
                params["authType"] = "QBK"
            }
            val subscription = ApiClient.getApiService().checkChannelAuth(params)
            addSubscription(subscription, object : ResponseSubscriber2<Any?>() {
                override fun handleData(data: Any?) {
                    val authBean = data as ThirdAuthBean
                    if (authBean.isAuth) {
                        val authDialog = ThirdAuthDialog()
                        val title = element["authName"].asString
                        authDialog.dismissListener = MenuAuthRequester(this@HomePagerFragment, menuItem)
                        authDialog.authBean = authBean
                        authDialog.title = title
                        authDialog.show(this@HomePagerFragment.fragmentManager!!, "thirdAuthDialog")
                    } else {
                        val event = LinkedHashMap<String, String>()
                        event["htkHomeItemTag"] = menuItem.menuDesc
                        event["htkHomeItemName"] = menuItem.menuName
                        MobclickAgent.onEvent(this@HomePagerFragment.context, "htkPageEvent", event)
                        this@HomePagerFragment.openMenuWeb(menuItem)
                    }
                }

                // Left empty, so a failed auth check ends only with the loading dialog closed by
                // finish and opens nothing.
                override fun showError(message: String?) {
                }

                override fun finish() {
                    loadingDialog?.dismiss()
                }
            })
            return
        }
        loadingDialog?.dismiss()
        openMenuWeb(menuItem)
    }

    /**
     * Turns a menu entry into a pushed web page. When extend is present, only an explicit
     * isNativeBarShow false selects the toolbar-less fragment. Without extend, the URL's own
     * nativeBar query value "0" does. For example, an empty extend and a URL ending in
     * "?nativeBar=0" open NoToolBarWebFragment. The needHeader flag is set when the entry's desc
     * is "klxt" or its URL contains "klxt".
     */
    fun openMenuWeb(homeMenuBean: HomeMenuBean) {
        // the add-merchant menu opens its registration page behind the location checks
        if ("merchantAdd" == homeMenuBean.menuDesc) {
            requestLocation(homeMenuBean.htmlUrl, homeMenuBean.menuName, null)
            return
        }
        val bundle = Bundle()
        bundle.putString("keyWebUrl", homeMenuBean.htmlUrl)
        bundle.putString("key_web_title", homeMenuBean.menuName)
        if ("klxt" == homeMenuBean.menuDesc || homeMenuBean.htmlUrl.contains("klxt")) {
            bundle.putBoolean("needHeader", true)
        }
        if (!TextUtils.isEmpty(homeMenuBean.extend)) {
            // The JSON is parsed twice: once for has and once for the boolean read.
            if (JsonParser.parseString(homeMenuBean.extend).asJsonObject.has("isNativeBarShow") && !JsonParser.parseString(homeMenuBean.extend).asJsonObject.get("isNativeBarShow").asBoolean) {
                val noToolBarWebFragment = NoToolBarWebFragment()
                noToolBarWebFragment.arguments = bundle
                ActivityHolder.getCurrentFragment()!!.start(noToolBarWebFragment)
                return
            }
            val webFragment2 = WebFragment()
            webFragment2.arguments = bundle
            ActivityHolder.getCurrentFragment()!!.start(webFragment2)
        } else if ("0" == parseParams(homeMenuBean.htmlUrl)["nativeBar"]) {
            NoToolBarWebFragment.startWithUrl(ActivityHolder.getCurrentFragment()!!, homeMenuBean.htmlUrl, homeMenuBean.menuName)
        } else {
            WebFragment.startWebFragmentWithUrl(ActivityHolder.getCurrentFragment()!!, homeMenuBean.htmlUrl, homeMenuBean.menuName)
        }
    }

    /**
     * Shows the non-cancelable real-name prompt for "PERSONAL" or "ENTERPRISE"; any other type
     * shows nothing. A visible, added dialog under the same tag makes the call return, so repeated
     * triggers do not stack copies. Confirm dismisses it and pushes the matching identity page on
     * the current fragment. Cancel logs out through the router found under the app router name.
     */
    fun showRealNameDialog(type: String) {
        when (type) {
            "PERSONAL" -> {
                val fragment = fragmentManager!!.findFragmentByTag("realName")
                if (fragment != null && fragment.isVisible && fragment.isAdded) {
                    return
                }
                val perDialog = RealNamePerDialog()
                perDialog.setCancelable(false)
                perDialog.callback = object : RealNamePerDialog.RealNamePerActionCallback {
                    override fun onConfirm() {
                        perDialog.dismiss()
                        val supportFragment = ActivityHolder.getCurrentFragment()!!
                        IDFragment.startIdFragment(supportFragment, null)
                    }

                    override fun onCancel() {
                        // This evaluates only the non-null assertion: it throws when the fragment
                        // has no activity, and then the logout below is not reached.
                        activity!!
                        (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).logout()
                    }
                }
                perDialog.show(fragmentManager!!, "realName")
            }
            "ENTERPRISE" -> {
                val fragment = fragmentManager!!.findFragmentByTag("realNameQY")
                if (fragment != null && fragment.isVisible && fragment.isAdded) {
                    return
                }
                val qyDialog = RealNameQYDialog()
                qyDialog.setCancelable(false)
                qyDialog.callback = object : RealNameQYDialog.RealNameQYActionCallback {
                    override fun onConfirm() {
                        qyDialog.dismiss()
                        val supportFragment = ActivityHolder.getCurrentFragment()!!
                        val idFragment2 = IDQYFragment()
                        idFragment2.arguments = null
                        supportFragment.start(idFragment2)
                    }

                    override fun onCancel() {
                        activity!!
                        (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).logout()
                    }
                }
                qyDialog.show(fragmentManager!!, "realNameQY")
            }
        }
    }

    /**
     * Non-cancelable enterprise sign-up prompt with the same duplicate-tag guard as the real-name
     * dialogs. Confirm does not dismiss it. It shows a loading dialog and fetches the sign status,
     * registering the call on the parent fragment. The dialog and url go to SignStatusCallback.
     * Cancel logs out.
     */
    fun showSignUpEntDialog(url: String) {
        val supportFragment = fragmentManager!!.findFragmentByTag("signUpEntDialog")
        if (supportFragment != null && supportFragment.isVisible && supportFragment.isAdded) {
            return
        }
        val dialog = SignUpEntDialog()
        dialog.setCancelable(false)
        dialog.callback = object : SignUpEntDialog.SignUpEntActionCallback {
            override fun onConfirm() {
                val loadingDialog = DialogUtil.getLoadingDialog((ActivityHolder.activity!!.topFragment as SupportFragment).fragmentManager)
                val subscription = ApiClient.getApiService().getSignStatus()
                val callback = SignStatusCallback(this@HomePagerFragment, loadingDialog, dialog, url)
                (parentFragment as BaseFragment<*, *>).addSubscription(subscription, callback)
            }

            override fun onCancel() {
                activity!!
                (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).logout()
            }
        }
        dialog.show(fragmentManager!!, "signUpEntDialog")
    }

    /**
     * If GPS is off, a dialog offers the system location settings, launched with request code 1.
     * onActivityResult then starts locating when the user comes back, whatever the result code. If
     * GPS is already on, locating starts at once.
     */
    fun promptLocationSettings() {
        val locationManager = activity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            val dialog = MaterialDialog(context!!)
            dialog.title(null, "提示")
            dialog.message(null, "为了更好的服务您,此功能需要您打开位置信息")
            val cancelSpannable = SpannableString("取消")
            cancelSpannable.setSpan(ForegroundColorSpan(context!!.resources.getColor(2131034286)), 0, 2, 34)
            dialog.negativeButton(null, cancelSpannable)
            val confirmSpannable = SpannableString("确认")
            confirmSpannable.setSpan(ForegroundColorSpan(context!!.resources.getColor(2131034441)), 0, 2, 34)
            dialog.positiveButton(null, confirmSpannable) {
                startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1)
            }
            dialog.lifecycleOwner(activity)
            dialog.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
            dialog.cancelOnTouchOutside(false)
            dialog.show()
        } else {
            startLocation()
        }
    }

    /**
     * Writes the three summary captions from the tab label. "今日" and "本月" get the same suffixes.
     * For example, "本月" gives "本月收益（元）". Any other label gets the 总 form for profit and trade,
     * while the new-merchant caption keeps the same suffix in all three cases.
     */
    fun updateSummaryLabels(countDate: String) {
        if (countDate == "今日") {
            mBinding.tvProfit.text = (countDate + "收益（元）")
            mBinding.tvTrade.text = (countDate + "交易（元）")
            mBinding.tvAdd.text = (countDate + "新增商户（家）")
        } else if (countDate == "本月") {
            mBinding.tvProfit.text = (countDate + "收益（元）")
            mBinding.tvTrade.text = (countDate + "交易（元）")
            mBinding.tvAdd.text = (countDate + "新增商户（家）")
        } else {
            mBinding.tvProfit.text = (countDate + "总收益（元）")
            mBinding.tvTrade.text = (countDate + "总交易（元）")
            mBinding.tvAdd.text = (countDate + "新增商户（家）")
        }
    }

    /**
     * Toasts are not shown here. Messages wait in pendingMessages until the refresh count reaches
     * zero in onRefresh, so the errors of one pull come out as a single toast.
     */
    override fun showToast(msg: String) {
        pendingMessages.add(msg)
    }

    /**
     * Joins the queued messages with newlines between them and none at the end. For example, ["a",
     * "b"] becomes "a\nb". It clears the queue before showing, and returns early when nothing is
     * queued. The method locks on this fragment instance.
     */
    @Synchronized
    fun flushMessages() {
        if (pendingMessages.size == 0) {
            return
        }
        val sb = StringBuilder()
        var count = 0
        for (msg in pendingMessages) {
            sb.append(msg)
            count++
            if (count < pendingMessages.size) {
                sb.append('\n')
            }
        }
        pendingMessages.clear()
        val text = sb.toString()
        if (!TextUtils.isEmpty(text)) {
            ToastManager.showToast(text, ActivityHolder.activity!!)
        }
    }

    /**
     * Like hideProgress, but the call that brings the count to zero or below also flushes the
     * queued messages. Any later call while the count stays at or below zero flushes again and
     * stops the refresh again.
     */
    override fun onRefresh() {
        pendingRefreshes--
        if (pendingRefreshes <= 0) {
            flushMessages()
            mBinding.swipeLayout.finishRefresh(0)
        }
    }

    /**
     * Runs only when both the user info and an agent summary are known and the gate is still open.
     * Whichever of showUserInfo and showAgentBase comes second triggers it. The gate closes even
     * when no dialog is needed. Only an ENTERPRISE user whose agent signStatus is FAIL gets the
     * dialog, which does not close itself on a button press. "去签约" fetches a temporary token from
     * the auth host and hands it, through TokenCallbackAdapter, to SecurityVerifyCallback together
     * with the open dialog.
     */
    fun checkEnterpriseSign() {
        if (userInfoBean != null && agentBean != null && !agentInfoShown) {
            agentInfoShown = true
            if ("ENTERPRISE" == userInfoBean!!.agentNature && "FAIL" == agentBean!!.signStatus) {
                val dialog = MaterialDialog(context!!)
                dialog.title(null, "提示")
                dialog.message(null, "盖章签约审核未通过，请您重新填写审核未通过的合同再次签约")
                val confirmSpannable = SpannableString("去签约")
                // The span covers characters 0 to 3, the whole three-character label.
                confirmSpannable.setSpan(ForegroundColorSpan(context!!.resources.getColor(2131034441)), 0, 3, 34)
                dialog.positiveButton(null, confirmSpannable) { materialDialog ->
                    val securityCallback = SecurityVerifyCallback(this@HomePagerFragment, materialDialog)
                    val loadingDialog = DialogUtil.getLoadingDialog((ActivityHolder.activity!!.topFragment as SupportFragment).fragmentManager)
                    val subscription = ApiClient.getApiService().getSignToken(ApiService.environment.authUrl + "temporary/token")
                    val callback = TokenCallbackAdapter(securityCallback, loadingDialog)
                    (ActivityHolder.activity!!.topFragment as BaseFragment<*, *>).addSubscription(subscription, callback)
                }
                val exitSpannable = SpannableString("退出")
                exitSpannable.setSpan(ForegroundColorSpan(context!!.resources.getColor(2131034281)), 0, 2, 34)
                dialog.negativeButton(null, exitSpannable, DismissAndRouteFunction())
                dialog.lifecycleOwner(activity)
                dialog.noAutoDismiss()
                dialog.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
                dialog.cancelOnTouchOutside(false)
                dialog.show()
            }
        }
    }

    /**
     * Routes an agent by its sign state. INIT real-name status shows the real-name dialog and
     * leaves signChecked unset. An ENTERPRISE agent is finished once signStatus is SUCCESS or
     * FAIL: PushQueue is posted and the parent's signChecked is set. Other states open the sign-up
     * dialog. Every other nature is marked checked at once, and in addition sees the personal
     * sign-up dialog once per phone number when isNeedHuiJiSign is "YES".
     */
    fun handleSignState(bean: HomeAgentBaseBean) {
        if ("INIT" == bean.realNameStatus) {
            showRealNameDialog(bean.agentNature)
        } else if ("ENTERPRISE" == bean.agentNature) {
            if ("SUCCESS" == bean.signStatus || "FAIL" == bean.signStatus) {
                RxEventBus.getInstance().subject.onNext(PushQueue())
                (parentFragment as HomeFragment).signChecked = true
            } else {
                showSignUpEntDialog(bean.signUrl)
            }
        } else {
            val prefs = AppPrefs.getInstance()
            val sb = StringBuilder()
            sb.append("showPerSign")
            sb.append(UserSession.userInfo.telePhone)
            // The preference key is "showPerSign" followed by the session phone number. It is
            // written before the dialog is shown, so the dialog is not offered again for that
            // number even when the tag guard below skips it.
            if (!prefs.getBooleanValue(sb.toString(), false) && "YES" == bean.isNeedHuiJiSign) {
                AppPrefs.getInstance().putBooleanValue("showPerSign" + UserSession.userInfo.telePhone, true)
                val supportFragment = fragmentManager!!.findFragmentByTag("signUpPERDialog")
                if (supportFragment == null || !supportFragment.isVisible || !supportFragment.isAdded) {
                    val signUpPerDialog = SignUpPERDialog()
                    signUpPerDialog.setCancelable(false)
                    val dialogRef = Ref.ObjectRef<SignUpPERDialog>()
                    dialogRef.element = signUpPerDialog
                    signUpPerDialog.callback = SignUpCallback(dialogRef, bean)
                    signUpPerDialog.show(fragmentManager!!, "signUpPERDialog")
                }
            }
            RxEventBus.getInstance().subject.onNext(PushQueue())
            (parentFragment as HomeFragment).signChecked = true
        }
    }

    /**
     * Handles one period's agent summary; the period comes from the tag. Every tag stores the bean
     * and copies signUrl and signStatus to the grandparent MainFragment. Only DAY runs the sign
     * routing, updates the session level and auth state, loads the level icon, posts it as
     * PushPayload and picks the unread icon. A summary reaches the parent's agent info only when
     * its own tab is selected: 0 for DAY, 1 for MONTH, 2 for TOTAL.
     */
    override fun showAgentBase(countDate: String, bean: HomeAgentBaseBean) {
        agentBean = bean
        (parentFragment!!.parentFragment as MainFragment).signUrl = agentBean!!.signUrl
        (parentFragment!!.parentFragment as MainFragment).signStatus = agentBean!!.signStatus
        if (dayTag == countDate) {
            handleSignState(bean)
            lastAgentBean = bean
            checkEnterpriseSign()
            val userInfo = UserSession.userInfo
            // The session level comes from agentLevel, while the icon URL below is built from the
            // separate level field.
            userInfo.LEVEL = lastAgentBean!!.agentLevel.toString()
            userInfo.USER_IS_AUTH = bean.realNameStatus
            Glide.with(context!!).load(ApiService.levelIconUrl("shouyelv", bean.level)).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into((parentFragment as HomeFragment).mBinding.prevIcon)
            RxEventBus.getInstance().subject.onNext(PushPayload(ApiService.levelIconUrl("shouyelv", bean.level)))
            if (mBinding.tabLayout.currentTab == 0) {
                (parentFragment as HomeFragment).updateAgentInfo(bean)
            }
            if ("YES" == bean.isHaveUnreadMessages) {
                (parentFragment as HomeFragment).mBinding.nextIcon.setImageResource(2131492927)
            } else {
                (parentFragment as HomeFragment).mBinding.nextIcon.setImageResource(2131492929)
            }
        } else if (monthTag == countDate) {
            checkEnterpriseSign()
            if (mBinding.tabLayout.currentTab == 1) {
                (parentFragment as HomeFragment).updateAgentInfo(bean)
            }
        } else if (totalTag == countDate) {
            if (mBinding.tabLayout.currentTab == 2) {
                (parentFragment as HomeFragment).updateAgentInfo(bean)
            }
            checkEnterpriseSign()
        }
    }

    /**
     * One-time setup. It must run after the binding exists, and it creates presenter before
     * autoRefresh, because the refresh listener dereferences presenter with !!. It registers two
     * bus subscriptions in subscriptions3. One replays the pop-up ad on EmptyModel: list "2" if
     * present, otherwise the banner list when key "1" exists and its first item has an animation
     * URL. The ad is shown one second later, and only if the fragment is still attached and
     * visible.
     */
    fun initViews() {
        tabTitles.add(PushChannelInfo("今日", 0, 0))
        tabTitles.add(PushChannelInfo("本月", 0, 0))
        mBinding.tabLayout.setTabData(tabTitles)
        mBinding.tabLayout.currentTab = 0
        mBinding.tabLayout.setOnTabSelectListener(DateTabSelectListener(this))
        val refreshHeader = mBinding.header
        refreshHeader.setColorSchemeColors(ContextCompat.getColor(refreshHeader.context, 2131034396), ContextCompat.getColor(refreshHeader.context, 2131034282))
        subscriptions3.add(RxEventBus.getInstance().subject.ofType(EmptyModel::class.java).subscribe(object : Action1<EmptyModel> {
            override fun call(model: EmptyModel) {
                // The shown-flag is reset before the checks below, so each EmptyModel event can
                // bring the ad back.
                AdDialog.adShown = false
                if (activityMap != null) {
                    if (activityMap!!.containsKey("2")) {
                        val adList = activityMap!!["2"]
                        if (!AdDialog.adShown) {
                            mBinding.labelFive.postDelayed(object : Runnable {
                                override fun run() {
                                    if (!isDetached && activity != null && isSupportVisible()) {
                                        showAdDialog(this@HomePagerFragment, adList)
                                        return
                                    }
                                }
                            }, 1000)
                        }
                    } else if (activityMap!!.containsKey("1") && !AdDialog.adShown && activitiesList[0].ext != null && !TextUtils.isEmpty(activitiesList[0].ext!!.animationUrl)) {
                        mBinding.labelFive.postDelayed(object : Runnable {
                            override fun run() {
                                if (!isDetached && activity != null && isSupportVisible()) {
                                    showAdDialog(this@HomePagerFragment, this@HomePagerFragment.activitiesList)
                                }
                            }
                        }, 1000)
                    }
                }
            }
        }))
        mBinding.iconCard.setOnClickListener(this)
        mBinding.swipeLayout.setEnableLoadMore(false)
        presenter = HomePresenter(this)
        resetStats()
        mBinding.swipeLayout.setOnRefreshListener {
            // Six completions are expected before the spinner stops and queued messages are shown.
            // Each onRefresh, hideProgress or onLogout call removes one.
            pendingRefreshes = 6
            // Reopens the once-per-refresh gate in checkEnterpriseSign, so the enterprise sign
            // dialog can appear again after each pull; the previous sign state is dropped, so the
            // gate waits for this pull's answer whichever request comes back first.
            agentInfoShown = false
            agentBean = null
            addSubscription(ApiClient.getApiService().getAdvertise(pageType.toString()), HomeDataCallback(this@HomePagerFragment))
            refreshCurrentTab()
            (parentFragment!!.parentFragment as MainFragment).refreshData(true)
            // These two requests are registered on the presenter's view fragment, not through this
            // fragment's addSubscription.
            val userInfoPresenter = presenter!!
            (userInfoPresenter.view as BaseFragment<*, *>).addSubscription(ApiClient.getApiService().getAgentInfo(), UserInfoCallback2(userInfoPresenter))
            addSubscription(ApiClient.getApiService().getActivityInfo(), ActivityDataCallback(this@HomePagerFragment))
            addSubscription(ApiClient.getApiService().getMessageIndex(), HomeNoticeCallback(this@HomePagerFragment))
            addSubscription(ApiClient.getApiService().getSubMenus(pageType), HomeMenuCallback(this@HomePagerFragment))
            val childListPresenter = presenter!!
            (childListPresenter.view as BaseFragment<*, *>).addSubscription(ApiClient.getApiService().getUnsignedProtocols(), ChildListCallback(childListPresenter))
            RxEventBus.getInstance().subject.onNext(PushFlags())
        }
        val gridRecycler = mBinding.recyclerView
        gridRecycler.layoutManager = AnimRFLinearLayoutManager(context)
        mBinding.recyclerView.adapter = recyclerAdapter
        // For each item it receives, this callback fills the icon, title and badge views and
        // installs the real click handler. Only the "服务中心" entry fetches a count from the merchant
        // host, with a 30000 timeout value, and UnreadCountCallback writes it into the badge.
        // Every other entry hides the badge.
        menuAdapter = HomeMenuGridAdapter(menuList, 2131427485, object : ItemCallback<HomeMenuBean> {
            override fun onItemClick(data: HomeMenuBean, itemView: View, position: Int) {
                val iconView = itemView.findViewById<ImageView>(2131231059)!!
                val titleView = itemView.findViewById<TextView>(2131231548)!!
                val badgeTextView = itemView.findViewById<TextView>(2131231495)!!
                Glide.with(iconView).load(data.iconUrl).into(iconView)
                titleView.text = data.menuName
                if ("服务中心" == data.menuName) {
                    val webApiService = ApiServiceFactory.createApiService(JSONObject().put("timeout", 30000), true)
                    val subscription = webApiService.get(ApiService.environment.merchantUrl + "htkmerchants/cop/provider/appTotal", TreeMap<String, Any>())
                    val callback = UnreadCountCallback(badgeTextView, false)
                    addSubscription(subscription, callback)
                } else {
                    badgeTextView.visibility = View.GONE
                }
                itemView.setOnClickListener(HomeMenuClickListener(this@HomePagerFragment, data))
            }
        })
        menuAdapter!!.stripedBackground = false
        // The top menu is a four-column grid.
        mBinding.recyclerTop.layoutManager = GridLayoutManager(context, 4)
        mBinding.recyclerTop.adapter = menuAdapter
        // Starts a refresh with zero delay, so the first load goes through the same counted
        // listener as a manual pull.
        mBinding.swipeLayout.autoRefresh(0)
        subscriptions3.add(RxEventBus.getInstance().subject.ofType(PushEventBase::class.java).subscribe(HomePagerRefreshAction<PushEventBase>(this)))
        // Locating starts at launch if either fine or coarse permission is already granted. No
        // permission prompt happens here.
        if (ContextCompat.checkSelfPermission(ActivityHolder.activity!!, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            if (ContextCompat.checkSelfPermission(ActivityHolder.activity!!, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                startLocation()
            }
        } else {
            startLocation()
        }
        // A tap on banner position n opens activitiesList[n] through openActivity, which runs the
        // protocol check first when the item needs one.
        bannerAdapter = HomeBannerAdapter(activitiesList, object : OnItemSelectedListener {
            override fun onSelected(position: Int) {
                val selectedItem = activitiesList[position]
                this@HomePagerFragment.openActivity(selectedItem)
            }
        }, 5)
        mBinding.banner.addBannerLifecycleObserver(this)
        // The gallery margins are 10 dp in pixels, cut down to an Int. For example, density 2.75
        // gives 27.5, stored as 27.
        mBinding.banner.setBannerGalleryEffect(0, (10.0f * Resources.getSystem().displayMetrics.density).toInt(), (10.0f * Resources.getSystem().displayMetrics.density).toInt(), 1.0f)
        mBinding.banner.setAdapter(bannerAdapter)
    }

    /**
     * Asks for fine and coarse location, then for the XXPermissions LOCATION group. All granted
     * starts a fix, and a partial grant only shows a toast. A denial not marked quick explains the
     * need in a dialog. Its confirm loops back into the settings prompt when GPS is off, or into
     * this method again. A quick denial and onFailure do nothing.
     */
    fun requestPermissions() {
        runWithPermissions(object : SuccessFailureCallback {
            override fun onSuccess() {
                val fragmentActivity = activity
                val permissionRequest = XXPermissions.with(fragmentActivity)
                permissionRequest.permission(Permission.Group.LOCATION)
                permissionRequest.request(object : OnPermission {
                    override fun hasPermission(granted: MutableList<String>, all: Boolean) {
                        if (all) {
                            startLocation()
                        } else if (!TextUtils.isEmpty("获取权限成功，部分权限未正常授予")) {
                            ToastManager.showToast("获取权限成功，部分权限未正常授予", ActivityHolder.activity!!)
                        }
                    }

                    override fun noPermission(denied: MutableList<String>, quick: Boolean) {
                        if (!quick) {
                            val dialog = MaterialDialog(context!!)
                            dialog.title(null, "提示")
                            dialog.message(null, "未授权定位权限,可能会影响您的使用")
                            val cancelSpannable = SpannableString("取消")
                            cancelSpannable.setSpan(ForegroundColorSpan(context!!.resources.getColor(2131034286)), 0, 2, 34)
                            dialog.negativeButton(null, cancelSpannable)
                            val confirmSpannable = SpannableString("确认")
                            confirmSpannable.setSpan(ForegroundColorSpan(context!!.resources.getColor(2131034441)), 0, 2, 34)
                            dialog.positiveButton(null, confirmSpannable) {
                                val locationManager = activity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    promptLocationSettings()
                                } else {
                                    requestPermissions()
                                }
                            }
                            dialog.lifecycleOwner(activity)
                            dialog.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
                            dialog.cancelOnTouchOutside(false)
                            dialog.show()
                        }
                    }
                })
            }

            override fun onFailure() {
            }
        }, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
    }

    /**
     * The first call records privacy consent with the AMap SDK and only then builds the client.
     * The client gets the listener and one high-accuracy, GPS-first fix with address. Later calls
     * reuse the client and only restart it. Any exception is swallowed, which leaves the stored
     * location unchanged with nothing reported.
     */
    fun startLocation() {
        try {
            if (locationClient == null) {
                AMapLocationClient.updatePrivacyShow(context, true, true)
                AMapLocationClient.updatePrivacyAgree(context, true)
                locationClient = AMapLocationClient(context)
                locationClient?.setLocationListener(locationListener)
                val option = AMapLocationClientOption()
                option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                option.isOnceLocationLatest = true
                option.isNeedAddress = true
                option.isGpsFirst = true
                locationClient?.setLocationOption(option)
            }
            locationClient?.startLocation()
        } catch (e: Exception) {
        }
    }

    /**
     * Activities that need a protocol have their card sign status fetched first. The businessCode
     * comes from ext's protocolType, and the answer goes to CardSignCallback with the bean and
     * params. All other activities open their web page directly.
     */
    fun openActivity(bean: HomeActivityBean) {
        if (bean.ext != null && bean.ext!!.needProtocol) {
            val params = TreeMap<String, String>()
            params["businessCode"] = bean.ext!!.protocolType
            val homePresenter = presenter!!
            val dialog = DialogUtil.getLoadingDialog(fragmentManager)
            val subscription = ApiClient.getApiService().getCardSignStatus(params)
            (homePresenter.view as BaseFragment<*, *>).addSubscription(subscription, CardSignCallback(homePresenter, bean, params, dialog))
        } else {
            openActivityWeb(bean)
        }
    }

    /**
     * When extend has isWithSign true, a known agent that is not SUCCESS is routed to the sign
     * flow at once. Otherwise, including when agentBean is null during a pull, the server sign
     * status for extend's businessCode decides. Entries without that flag, and entries with an
     * empty extend, share one rule: rightType "REAL_NAME" checks the session auth first. AUTHED
     * opens the menu, and AUTH_NO routes to sign handling, or to the identity page when no agent
     * is known. Any other state does nothing.
     */
    fun handleMenuClick(menuItem: HomeMenuBean) {
        if (!TextUtils.isEmpty(menuItem.extend)) {
            val element = JsonParser.parseString(menuItem.extend).asJsonObject
            if (element.has("isWithSign") && element["isWithSign"].asBoolean) {
                if (agentBean != null && "SUCCESS" != agentBean!!.signStatus) {
                    handleSignState(agentBean!!)
                    return
                }
                val params = TreeMap<String, String>()
                params["businessCode"] = element["businessCode"].asString
                val homePresenter = presenter!!
                val dialog = DialogUtil.getLoadingDialog(fragmentManager)
                val subscription = ApiClient.getApiService().getCardSignStatus(params)
                (homePresenter.view as BaseFragment<*, *>).addSubscription(subscription, MenuCardSignCallback(homePresenter, menuItem, params, dialog))
                return
            }
            val authType = menuItem.rightType
            val callback = object : LoginStateListener {
                override fun onLoginStateChanged(authStatus: LoginStateListener.LoginState) {
                    if (authStatus == LoginStateListener.LoginState.AUTHED) {
                        openMenu(menuItem, null)
                    } else if (authStatus == LoginStateListener.LoginState.AUTH_NO) {
                        if (agentBean != null) {
                            handleSignState(agentBean!!)
                        } else {
                            IDFragment.startIdFragment(ActivityHolder.getCurrentFragment()!!, null)
                        }
                    }
                }
            }
            if ("REAL_NAME" == authType) {
                UserSession.userInfo.checkAuth(callback)
            } else {
                openMenu(menuItem, null)
            }
        } else {
            val authType = menuItem.rightType
            val callback = object : LoginStateListener {
                override fun onLoginStateChanged(authStatus: LoginStateListener.LoginState) {
                    if (authStatus == LoginStateListener.LoginState.AUTHED) {
                        openMenu(menuItem, null)
                    } else if (authStatus == LoginStateListener.LoginState.AUTH_NO) {
                        if (agentBean != null) {
                            handleSignState(agentBean!!)
                        } else {
                            IDFragment.startIdFragment(ActivityHolder.getCurrentFragment()!!, null)
                        }
                    }
                }
            }
            if ("REAL_NAME" == authType) {
                UserSession.userInfo.checkAuth(callback)
            } else {
                openMenu(menuItem, null)
            }
        }
    }

    /**
     * Same decision table as showMenuWithStatus, except that SignPageOpener serves the sign dialog
     * and SUCCESS opens the activity's web page instead of a menu.
     */
    override fun showActivityWithStatus(cardSignStatusBean: CardSignStatusBean, homeActivityBean: HomeActivityBean?, map: Map<String, String>) {
        if (homeActivityBean == null) {
            return
        }
        if ("UNDER_REVIEW" == cardSignStatusBean.signStatus) {
            showConfirmDialog("提示", cardSignStatusBean.signTips, "确定", null)
        } else if ("CLOSE" != cardSignStatusBean.signStatus) {
            if ("SUCCESS" != cardSignStatusBean.signStatus) {
                if ("TPAD" != map["businessCode"]) {
                    val signDialog = SignDialog()
                    signDialog.callback = SignPageOpener(cardSignStatusBean)
                    signDialog.setCancelable(true)
                    signDialog.show(fragmentManager!!, "signDialog")
                } else if (agentBean != null && "INIT" == agentBean!!.realNameStatus) {
                    showRealNameDialog(agentBean!!.agentNature)
                } else {
                    showSignUpEntDialog(cardSignStatusBean.signUrl)
                }
            } else {
                openActivityWeb(homeActivityBean)
            }
        }
    }

    override fun showEmptyState() {
    }

    override fun initView() {
    }

    /**
     * Together with onViewCreated, exactly one of the two runs initViews for any startMode of 0 or
     * more. A negative startMode, for example -1, leaves the views uninitialised.
     */
    override fun loadData() {
        if (startMode > 0) {
            initViews()
        }
    }

    override fun showMessage(msg: String) {
    }

    override fun getBindingVariableId(): Int = 13

    override fun getLayoutId(): Int = 2131427427

    override fun hasStatusBarPadding(): Boolean = false

    /**
     * Counts as one refresh completion, without flushing queued messages.
     */
    override fun onLogout() {
        hideProgress()
    }

    override fun showError(message: String?) {
        // Errors join the toast queue and appear when the pull finishes. A null message throws.
        showToast(message!!)
    }

    /**
     * Stores the user model and registers push alias and tags. An empty AGENT_NO while the login
     * flag is set marks a fresh login: the flag is cleared and the login and registration events
     * are sent once. The cold-start event is likewise sent once, guarded by hasSendColdStartInfo.
     * Calling checkEnterpriseSign here covers the case where the agent summary arrived first.
     */
    override fun showUserInfo(model: UserInfoBean) {
        val userInfo = UserSession.userInfo
        if (TextUtils.isEmpty(userInfo.AGENT_NO) && userInfo.isLoginStatus) {
            userInfo.isLoginStatus = false
            userInfo.AGENT_NO = model.agentNo
            val event = LinkedHashMap<String, String>()
            event["htkLoginName"] = model.agentNo
            MobclickAgent.onEvent(context, "htkLogin", event)
            MobclickAgent.onEvent(context, "User_Register_Success")
        }
        this.userInfoBean = model
        userInfo.userInfoModel = model
        userInfo.AGENT_NO = model.agentNo.toString()
        userInfo.addAlias()
        userInfo.addTags()
        checkEnterpriseSign()
        if (userInfo.coldStartWithToken && !userInfo.hasSendColdStartInfo) {
            userInfo.hasSendColdStartInfo = true
            val event2 = LinkedHashMap<String, String>()
            event2["htkLoginName"] = model.agentNo
            MobclickAgent.onEvent(context, "htkColdLogin", event2)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 comes from the settings prompt. startLocation does not check GPS again,
        // so the request runs even if the user left it off.
        if (requestCode == 1) {
            startLocation()
        }
    }

    /**
     * Only one view id is handled. Taps are ignored until the parent has finished its sign check.
     * A single TipsDialog is reused, and a second tap while it is added shows nothing. Its tag is
     * the tooltip URL built from the H5 host.
     */
    override fun onClick(view: View?) {
        if (view!!.id == 2131231044) {
            if (!(parentFragment as HomeFragment).signChecked) {
                return
            }
            if (tipsDialog == null) {
                tipsDialog = TipsDialog()
            }
            if (tipsDialog!!.isAdded) {
                return
            }
            tipsDialog!!.show(fragmentManager!!, ApiService.environment.h5Url + "tooltip/context")
        }
    }

    /**
     * Stops and releases the location client before the bus subscriptions are dropped. Base
     * cleanup runs last, after super.
     */
    override fun onDestroy() {
        if (locationClient != null) {
            locationClient!!.stopLocation()
            locationClient?.unRegisterLocationListener(locationListener)
            locationClient?.onDestroy()
        }
        val subscriptionIterator = subscriptions3.iterator()
        while (subscriptionIterator.hasNext()) {
            subscriptionIterator.next().unsubscribe()
        }
        subscriptions3.clear()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // startMode 0 initialises here, after the base class has set up the view; other modes rely
        // on loadData.
        if (startMode == 0) {
            initViews()
        }
    }

    /**
     * Receives AMap fixes. A usable fix is written both to preferences, as latitude, longitude and
     * city, and to the session fields that requestLocation reads. A null city is stored as an
     * empty string.
     */
    inner class LocationListenerImpl : AMapLocationListener {
        override fun onLocationChanged(location: AMapLocation) {
            val latitude = location.latitude.toString()
            val longitude = location.longitude.toString()
            val city = location.city ?: ""
            // A failed fix, or coordinates equal to the string form of Double.MIN_VALUE, is not stored.
            // requestLocation treats the same value as a failed fix.
            if (location.errorCode == AMapLocation.LOCATION_SUCCESS && 4.9E-324.toString() != latitude && 4.9E-324.toString() != longitude) {
                AppPrefs.getInstance().putStringValue("latitude", latitude)
                AppPrefs.getInstance().putStringValue("longitude", longitude)
                AppPrefs.getInstance().putStringValue("city", city)
                val userInfo = UserSession.userInfo
                userInfo.LOCATION_LATITUDE = latitude
                userInfo.LOCATION_LONGITUDE = longitude
            }
            // The client stops after every callback, successful or not, so each startLocation call
            // produces a single fix.
            if (locationClient!!.isStarted) {
                locationClient!!.stopLocation()
            }
        }
    }
}
