/*
 * Keeps process-wide references to the current SupportActivity and a single-thread executor, with
 * helpers that read that activity. The nested SessionHelper clears the stored access token and
 * re-writes the other login preferences it read first. It also checks night mode and measures
 * views. The helpers that force the activity non-null throw until it is set.
 */
package app.async

import android.content.res.Configuration
import android.view.View
import app.prefs.AppPrefs
import com.velrorio.base.BaseFragment
import me.yokeyword.fragmentation.SupportActivity
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ActivityHolder {

    @JvmField
    var activity: SupportActivity? = null
    val currentActivity: SupportActivity? get() = activity
    /**
     * One worker thread, so submitted tasks run one at a time in the order they were submitted.
     */
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Returns null only when no activity is held; a null or non-BaseFragment top fragment makes
     * the cast throw.
     */
    fun getCurrentFragment(): BaseFragment<*, *>? {
        return activity?.let { it.topFragment as BaseFragment<*, *> }
    }

    object SessionHelper {
        // Drops the access token while keeping the remembered login fields and timestamps.
        fun resetSession(uid: String) {
            // Each kept value is read before the token removal commits, then written back
            // afterwards.
            val newSessionId = AppPrefs.getInstance().prefs.getString("mode", "")
            val newUid = AppPrefs.getInstance().prefs.getString("telephone", "")
            val newAccessToken = AppPrefs.getInstance().prefs.getString("remberPhone", "")
            val timestamp = AppPrefs.getInstance().getLongValue("sms_time", 0L)
            val flag = AppPrefs.getInstance().getLongValue("settle_time$uid", 0L)
            val editor = AppPrefs.getInstance().prefs.edit()
            editor.remove("accessToken")
            editor.commit()
            val smsEditor = AppPrefs.getInstance().prefs.edit()
            smsEditor.putLong("sms_time", timestamp)
            smsEditor.commit()
            AppPrefs.getInstance().putLongValue("settle_time$uid", flag)
            AppPrefs.getInstance().putStringValue("remberPhone", newAccessToken)
            AppPrefs.getInstance().putStringValue("telephone", newUid)
            AppPrefs.getInstance().putStringValue("mode", newSessionId)
        }

        fun getCurrentFragmentOrNull(): BaseFragment<*, *>? {
            return activity?.let { it.topFragment as BaseFragment<*, *> }
        }

        /**
         * Throws if no activity is held. The mask isolates the night bits: uiMode 0x21 & 0x30 =
         * 0x20, which is UI_MODE_NIGHT_YES, so true; any other result gives false.
         */
        fun isDarkMode(): Boolean {
            return when (activity!!.getResources().getConfiguration().uiMode
                and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> true
                Configuration.UI_MODE_NIGHT_NO -> false
                Configuration.UI_MODE_NIGHT_UNDEFINED -> false
                else -> false
            }
        }

        /**
         * UNSPECIFIED specs let the view report the size it wants with no parent limit; index 1 of
         * the list is the measured height.
         */
        fun measureHeight(targetView: View): Int {
            val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            targetView.measure(widthSpec, heightSpec)
            return listOf(targetView.measuredWidth, targetView.measuredHeight)[1]
        }
    }
}
