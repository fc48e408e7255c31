/*
 * Requests the location permission group after DialogUtils.checkPermissions reports success, then
 * passes the outcome back to MerchantManageFragment. A full grant starts location and a partial
 * grant only shows a toast. A denial asks again through requestLocationPermission unless the user
 * chose never to be asked, in which case nothing happens. onFailure does nothing.
 */
package app.home.merchant.listener

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.callback.SuccessFailureCallback
import com.hjq.permissions.OnPermission
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.fenvetix.haotk.ui.home.merchant.MerchantManageFragment

class MerchantPermissionCallback(private val fragment: MerchantManageFragment) : SuccessFailureCallback {

    override fun onSuccess() {
        val request = XXPermissions.with(fragment.activity)
        request.permission(Permission.Group.LOCATION)
        request.request(object : OnPermission {

            override fun hasPermission(granted: List<String>, all: Boolean) {
                if (all) {
                    fragment.startLocation()
                } else {
                    val msg = "获取权限成功，部分权限未正常授予"
                    if (!TextUtils.isEmpty(msg)) {
                        ToastManager.showToast(msg, ActivityHolder.activity!!)
                    }
                }
            }

            override fun noPermission(denied: List<String>, neverAsk: Boolean) {
                // Skipping the retry on neverAsk keeps the code from requesting again once the
                // system will no longer show the prompt.
                if (!neverAsk) {
                    fragment.requestLocationPermission()
                }
            }
        })
    }

    override fun onFailure() {
    }
}
