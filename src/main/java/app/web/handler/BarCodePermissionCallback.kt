/*
 * Handles the outcome of a permission request made before scanning. When every requested
 * permission is granted, it opens BarCodeFragment for a result on the host fragment and passes on
 * the caller's arguments. A refusal either sends the user to the permission settings screen or
 * shows a prompt toast.
 */
package app.web.handler

import android.os.Bundle
import android.text.TextUtils
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import app.async.ActivityHolder
import app.async.ToastManager
import com.velrorio.base.basic.BarCodeFragment
import me.yokeyword.fragmentation.SupportFragment

class BarCodePermissionCallback(
        private val arguments: Bundle?,
        private val fragment: SupportFragment,
        private val requestCode: Int
) : OnPermission {
    /**
     * If only some permissions are granted, nothing is opened.
     */
    override fun hasPermission(wantedPermissions: MutableList<String>, isAllGranted: Boolean) {
        if (isAllGranted) {
            val barCodeFragment = BarCodeFragment()
            barCodeFragment.arguments = arguments
            // The host fragment's result callback receives requestCode again, so it can match the
            // returned scan to this request.
            fragment.startForResult(barCodeFragment, requestCode)
        }
    }

    /**
     * Never-ask-again goes to XXPermissions.startPermissionActivity; any other denial shows a toast.
     */
    override fun noPermission(deniedPermissions: MutableList<String>?, isNeverAskAgain: Boolean) {
        /**
         * 是否已经不再询问
         */
        if (isNeverAskAgain) {
            XXPermissions.startPermissionActivity(ActivityHolder.activity)
        } else {
            if (!TextUtils.isEmpty("请授权后使用")) {
                ToastManager.showToast("请授权后使用", ActivityHolder.activity!!)
            }
        }
    }
}
