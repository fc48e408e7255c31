/*
 * On success, asks for the location permission group through XXPermissions for the pager's
 * activity and starts location once all of it is granted, while a partial grant only shows a
 * toast.
 */
package app.home.banner

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.callback.SuccessFailureCallback
import com.fenvetix.haotk.ui.home.HomePagerFragment

class PermissionRequester(private val homePager: HomePagerFragment) : SuccessFailureCallback {
  override fun onSuccess() {
    val request = com.hjq.permissions.XXPermissions.with(homePager.activity)
    request.permission(com.hjq.permissions.Permission.Group.LOCATION)
    request.request(object : com.hjq.permissions.OnPermission {
        override fun hasPermission(permissions: List<String>, all: Boolean) {
          if (all) {
            homePager.startLocation()
          } else {
            // Toast text: permission obtained, but some permissions were not granted.
            val message = "获取权限成功，部分权限未正常授予"
            if (!TextUtils.isEmpty(message)) {
              ToastManager.showToast(message, ActivityHolder.activity!!)
            }
          }
        }
        override fun noPermission(permissions: List<String>, never: Boolean) {
          // never means the user chose not to be asked again, so only a plain denial calls
          // homePager.requestPermissions again.
          if (never) return
          homePager.requestPermissions()
        }
      })
  }
  override fun onFailure() {}
}
