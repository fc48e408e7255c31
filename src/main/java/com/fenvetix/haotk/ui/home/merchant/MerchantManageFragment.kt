/*
 * Shows a merchant management page and fetches one device location with the AMap SDK. After the
 * view is created, an automatic pull-to-refresh asks for merchant totals and sub-menus, and each
 * result goes to a callback object that holds this fragment. Location starts right away if a
 * location permission is already granted. Otherwise it starts after the permission flow, the GPS
 * prompt, or an activity result with request code 1. One location client is created lazily, reused
 * by every later start, and released in onDestroy. Each location result is written to fields, and
 * on success also to preferences and the user session.
 */
package com.fenvetix.haotk.ui.home.merchant

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.location.LocationManager
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.callback.SuccessFailureCallback
import app.async.ActivityHolder
import app.async.ToastManager
import app.async.UserSession
import app.prefs.AppPrefs
import app.config.ApiClient
import app.config.ApiService
import app.databinding.CardItemBinding
import app.state.CanChangeState
import app.home.merchant.listener.LocationSettingsCallback
import app.home.merchant.listener.MerchantInfoCallback
import app.home.merchant.listener.MerchantMenuCallback
import com.afollestad.materialdialogs.MaterialDialog
import app.permission.PermissionListener
import app.permission.PermissionRequest2
import com.hjq.permissions.Permission
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.fenvetix.haotk.BR
import com.fenvetix.haotk.R
import com.fenvetix.haotk.dailog.TipsDialog
import com.fenvetix.haotk.ui.home.HomeFragment
import com.velrorio.base.BaseFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import java.util.TreeMap
import shared.ext.helpers.runWithPermissions

/**
 * The two type arguments are the generated binding for the card_item layout and the state object
 * that the base class binds through the variable id returned below.
 */
class MerchantManageFragment : BaseFragment<CardItemBinding, CanChangeState>() {

    override fun getLayoutId(): Int {
        return R.layout.card_item
    }

    override fun getBindingVariableId(): Int {
        return BR.merchantManageModel
    }

    override fun initView() {
        setToolbarTitle("商户管理")
    }

    override fun getAppBarColorRes(): Int {
        return R.color.common_page_bg
    }

    /**
     * Left empty because the first data load starts from autoRefresh in onViewCreated.
     */
    override fun loadData() {}

    /**
     * The same instance is registered on the client in startLocation and unregistered in
     * onDestroy, so replacing it after the client exists would leave the registered listener
     * attached.
     */
    @JvmField
    var locationListener = MerchantLocationListener()

    /**
     * Stays null until the first startLocation call and is then reused, so the option setup below
     * runs only once per fragment.
     */
    @JvmField
    var locationClient: AMapLocationClient? = null

    /**
     * Kept between clicks so that the isAdded check in onClick can stop the same dialog from being
     * shown twice.
     */
    @JvmField
    var tipsDialog: TipsDialog? = null

    /**
     * The only value this class ever writes here is 2, set at the start of each refresh.
     */
    @JvmField
    var refreshMode = 0

    /**
     * Holds the coordinate text from Double.toString and is overwritten on every location
     * callback, including failed ones.
     */
    @JvmField
    var latitude = ""

    @JvmField
    var longitude = ""

    @JvmField
    var selectedMenuId = "0"


    /**
     * 请求获取定位的权限
     */
    fun requestLocationPermission() {
        // The outer helper checks the two manifest location permissions, and on success
        // PermissionRequest2 asks for the whole location group. The outer failure path does
        // nothing.
        runWithPermissions(object : SuccessFailureCallback {
            override fun onSuccess() {
                val request = PermissionRequest2(activity)
                request.setPermissions(Permission.Group.LOCATION)
                request.request(object : PermissionListener {
                    override fun onGranted(permissions: List<String?>?, allGranted: Boolean) {
                        if (allGranted) {
                            startLocation()
                        } else if (!TextUtils.isEmpty("获取权限成功，部分权限未正常授予")) {
                            ToastManager.showToast("获取权限成功，部分权限未正常授予", ActivityHolder.activity!!)
                        }
                    }

                    override fun onDenied(denied: List<String?>?, doNotAskAgain: Boolean) {
                        // The explanation dialog appears only when the user can still be asked
                        // again. After a permanent denial nothing is shown.
                        if (!doNotAskAgain) {
                            val dialog = MaterialDialog(context!!)
                            dialog.title(null, "提示")
                            dialog.message(null, "未授权定位权限,可能会影响您的使用")
                            val cancelColor = context!!.resources.getColor(R.color.cl)
                            val cancel = SpannableString("取消")
                            // The span range 0 to 2 covers both characters of the two-character
                            // label. A longer label would be only partly coloured.
                            cancel.setSpan(ForegroundColorSpan(cancelColor), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                            dialog.negativeButton(null, cancel)
                            val confirmColor = context!!.resources.getColor(R.color.common_main)
                            val confirm = SpannableString("确认")
                            confirm.setSpan(ForegroundColorSpan(confirmColor), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                            // Confirming asks for permission again only when the GPS provider is
                            // on. If GPS is off, the dialog simply closes.
                            dialog.positiveButton(null, confirm) {
                                val service = activity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                                if (service.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    //已开启定位服务
                                    requestLocationPermission()
                                }
                            }
                            dialog.lifecycleOwner(activity)
                            // The radius is 2 dp converted to pixels. For example, a density of 3
                            // gives 6 px.
                            dialog.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null).show()
                        }
                    }
                })
            }

            override fun onFailure() {}
        }, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
    }

    inner class MerchantLocationListener : AMapLocationListener {
        override fun onLocationChanged(location: AMapLocation) {
            // These fields are set before the error check, so after a failed fix they hold
            // whatever coordinates the failed result reported.
            val lat = location.latitude.toString()
            val lon = location.longitude.toString()
            latitude = lat
            longitude = lon
            var city: String ?= location.city
			if(city ==null){
				city = ""
			}

            // 坐标为 Double.MIN_VALUE 时不保存
            if (location.errorCode == AMapLocation.LOCATION_SUCCESS && "4.9E-324" != lat && "4.9E-324" != lon) {
                val prefs = AppPrefs.getInstance()
                prefs.putStringValue("latitude", lat)
                prefs.putStringValue("longitude", lon)
                prefs.putStringValue("city", city)
                val userInfo = UserSession.userInfo
                userInfo.LOCATION_LATITUDE = lat
                userInfo.LOCATION_LONGITUDE = lon

            }
            // Stopping after the first callback makes each start a one-shot request. The non-null
            // assertion holds because the listener is attached only after the client exists.
            if (locationClient!!.isStarted) {
                locationClient!!.stopLocation()
            }
        }
    }

    /**
     * 开始定位
     */
    fun startLocation() {
        try {
            if (locationClient == null) {
                // The SDK requires these privacy calls before a client is constructed. Otherwise
                // construction throws, which the catch below would absorb.
                AMapLocationClient.updatePrivacyShow(context, true, true)
                AMapLocationClient.updatePrivacyAgree(context, true)
                locationClient = AMapLocationClient(context)
                locationClient?.setLocationListener(locationListener)
                val option = AMapLocationClientOption()
                option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                //设置单次定位
                option.isOnceLocationLatest = true
                option.isNeedAddress = true
                option.isGpsFirst = true
                locationClient!!.setLocationOption(option)
            }
            // This runs on every call, so a started client is started again. Any exception during
            // setup or start is dropped silently.
            locationClient!!.startLocation()
        } catch (e: Exception) {
        }
    }


    /**
     * 检查 GPS 是否开启，未开启时弹窗提示
     */
    fun checkLocationService() {
        // If GPS is on, location starts at once. If it is off, the prompt's confirm action is
        // passed to LocationSettingsCallback with this fragment.
        val service = activity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!service.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            val dialog = MaterialDialog(
                context!!
            )
            dialog.title(null, "提示")
            dialog.message(null, "为了更好的服务您,此功能需要您打开位置信息")
            val cancelColor = context!!.resources.getColor(R.color.cl)
            val cancel = SpannableString("取消")
            cancel.setSpan(ForegroundColorSpan(cancelColor), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            dialog.negativeButton(null, cancel)
            val confirmColor = context!!.resources.getColor(R.color.common_main)
            val confirm = SpannableString("确认")
            confirm.setSpan(ForegroundColorSpan(confirmColor), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            dialog.positiveButton(null, confirm, LocationSettingsCallback(this))
            dialog.lifecycleOwner(activity)
            dialog.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null).show()
        } else {
            startLocation()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 restarts location whatever the result code is, so the callback fires
        // again even if the user left settings without enabling GPS.
        when (requestCode) {
            1 -> startLocation()
        }
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.btn_card -> {
                if (tipsDialog == null) {
                    tipsDialog = TipsDialog()
                }
                // Returning early stops a second show while the dialog is still attached.
                if (tipsDialog!!.isAdded) {
                    return
                }
                // The dialog is given the current environment host joined with the
                // tooltip/merchants path.
                tipsDialog!!.show(fragmentManager!!, ApiService.environment.host + "tooltip/merchants")
            }
            else -> {}
        }
    }


    override fun onDestroy() {
        // The client is stopped, unregistered and destroyed before super.onDestroy, so no callback
        // reaches the listener after this point.
        if (locationClient != null) {
            locationClient!!.stopLocation()
            locationClient?.unRegisterLocationListener(locationListener)
            locationClient?.onDestroy()
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val header = mBinding.header
        header.setColorSchemeColors(ContextCompat.getColor(header.context, 2131034396), ContextCompat.getColor(header.context, R.color.cc))
        mBinding.refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Each refresh sends two independent requests. The merchant total is filtered by
                // the home tab's current businessGroup, and the sub-menus use the menuId argument.
                // Bundle.getInt gives 0 when the key is missing, but null arguments throw.
                refreshMode = 2
                val treeMap = TreeMap<String, String>()
                treeMap["businessGroup"] = HomeFragment.currentTab
                val observable = ApiClient.getApiService().getMerchantTotal(treeMap)
                val subscriber = MerchantInfoCallback(this@MerchantManageFragment)
                addSubscription(observable, subscriber)
                val observable1 = ApiClient.getApiService().getSubMenus(arguments!!.getInt("menuId"))
                val subscriber1 = MerchantMenuCallback(this@MerchantManageFragment)
                addSubscription(observable1, subscriber1)
            }
        })
        // The card view is hidden only for the REAL tab. It stays visible for any other tab value.
        if (HomeFragment.currentTab == "REAL") {
            val card = mBinding.card
            card.visibility = View.GONE
        }
        mBinding.refreshLayout.setEnableLoadMore(false)
        // autoRefresh fires onRefresh, which is how the first data load happens.
        mBinding.refreshLayout.autoRefresh()
        mBinding.terminalItem.setOnClickListener(this)
        mBinding.footerItem.setOnClickListener(this)
        mBinding.terminalItem.setOnClickListener(this)
        mBinding.icon.setOnClickListener(this)
        // Either the fine or the coarse permission is enough to start location. No permission
        // prompt is shown from this check.
        if (ContextCompat.checkSelfPermission(
                ActivityHolder.activity!!,
                "android.permission.ACCESS_FINE_LOCATION"
            ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                ActivityHolder.activity!!,
                "android.permission.ACCESS_COARSE_LOCATION"
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startLocation()
        }
    }

    companion object {
        @JvmField
        val DEFAULT_CODE = 0

        /**
         * Give code that holds only a fragment reference access to its binding and to the GPS
         * check.
         */
        fun getFragmentBinding(fragment: MerchantManageFragment): CardItemBinding {
            return fragment.mBinding
        }

        fun checkLocationService(fragment: MerchantManageFragment) {
            fragment.checkLocationService()
        }
    }
}
