/*
 * Helpers for runtime permissions and dialogs. checkPermissions reads the grants against the
 * activity held in ActivityHolder, so one must be current. The dialog methods take their host as
 * an argument.
 */
package app.utils

import android.app.Activity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.async.ActivityHolder
import app.callback.SuccessFailureCallback
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.velrorio.base.dialog.DialogUtil
import com.velrorio.base.dialog.LoadingDialog
import shared.ext.helpers.runWithPermissions

/**
 * Dialog and permission helpers of the add-merchant entry.
 */
object DialogUtils {

    /**
     * True when every permission is granted; otherwise asks for them, the callback handling the
     * answer, and returns false.
     */
    fun checkPermissions(callback: SuccessFailureCallback, vararg permissions: String): Boolean {
        // Stops at the first missing permission and requests the whole set, granted ones included.
        // An empty set returns true without asking anything.
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(ActivityHolder.activity!!, permission) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                runWithPermissions(callback, *permissions)
                return false
            }
        }
        return true
    }

    /** Shows the dialog, bound to the activity's lifecycle. */
    fun showMessageDialog(dialog: MaterialDialog, activity: Activity?) {
        // The cast lets null through but throws ClassCastException for an activity that is not a
        // LifecycleOwner.
        dialog.lifecycleOwner(activity as LifecycleOwner?)
        dialog.show()
    }

    fun showLoadingDialog(fragmentManager: FragmentManager?): LoadingDialog? {
        return DialogUtil.getLoadingDialog(fragmentManager)
    }
}
