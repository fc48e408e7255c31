package app.web.handler

import android.os.Bundle
import android.text.TextUtils
import a.m.a.b
import a.m.a.f
import app.async.ActivityHolder
import app.async.ToastManager
import com.velrorio.base.basic.BarCodeFragment
import me.yokeyword.fragmentation.SupportFragment

class BarCodePermissionCallback(
        private val arguments: Bundle?,
        private val fragment: SupportFragment,
        private val requestCode: Int
) : b {
    /**
     * The scanner opens only when every permission is granted, with the caller's arguments and
     * request code.
     */
    override fun a(wantedPermissions: MutableList<String>, isAllGranted: Boolean) {
        if (isAllGranted) {
            val barCodeFragment = BarCodeFragment()
            barCodeFragment.arguments = arguments
            fragment.t1(barCodeFragment, requestCode)
        }
    }

    /**
     * Never-ask-again goes to f.a; any other denial shows a toast.
     */
    override fun b(deniedPermissions: MutableList<String>?, isNeverAskAgain: Boolean) {
        /**
         * 是否已经不再询问
         */
        if (isNeverAskAgain) {
            f.a(ActivityHolder.activity)
        } else {
            if (!TextUtils.isEmpty("请授权后使用")) {
                // Throws if ActivityHolder has no current activity.
                ToastManager.showToast("请授权后使用", ActivityHolder.activity!!)
            }
        }
    }
}
