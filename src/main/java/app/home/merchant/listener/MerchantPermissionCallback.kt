package app.home.merchant.listener

import a.m.a.b
import a.m.a.c
import a.m.a.f
import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.callback.SuccessFailureCallback
import com.fenvetix.haotk.ui.home.merchant.MerchantManageFragment

class MerchantPermissionCallback(private val fragment: MerchantManageFragment) : SuccessFailureCallback {

    override fun onSuccess() {
        val request = f(fragment.activity)
        request.c(arrayOf(c.a))
        request.d(object : b {

            // Location starts only when all is true. A partial grant only shows a toast.
            override fun a(granted: List<String>, all: Boolean) {
                if (all) {
                    fragment.startLocation()
                } else {
                    val msg = "获取权限成功，部分权限未正常授予"
                    if (!TextUtils.isEmpty(msg)) {
                        ToastManager.showToast(msg, ActivityHolder.activity!!)
                    }
                }
            }

            // While neverAsk is false, the permission is requested again. Once it is true, nothing
            // further happens.
            override fun b(denied: List<String>, neverAsk: Boolean) {
                if (!neverAsk) {
                    fragment.requestLocationPermission()
                }
            }
        })
    }

    override fun onFailure() {
    }
}
