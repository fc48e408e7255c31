/*
 * Handles the check that decides whether a home activity entry needs third-party authorization.
 * When isAuth is set, it shows ThirdAuthDialog with a ThirdAuthCallback built from this
 * subscriber, which is why fragment and activityBean are public. Otherwise it opens
 * activityBean.path directly. The loading dialog arrives through a Ref holder and is dismissed in
 * finish when present. Errors are silently ignored.
 */
package app.home.banner

import android.os.Bundle
import app.async.ActivityHolder
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import com.fenvetix.haotk.dailog.ThirdAuthDialog
import com.fenvetix.haotk.model.resp.HomeActivityBean
import com.fenvetix.haotk.model.resp.ThirdAuthBean
import com.fenvetix.haotk.ui.home.HomePagerFragment
import com.velrorio.base.basic.NoToolBarWebFragment
import com.velrorio.base.basic.WebFragment
import com.velrorio.base.dialog.LoadingDialog
import kotlin.jvm.internal.Ref

class ThirdAuthSubscriber(
    val fragment: HomePagerFragment,
    val activityBean: HomeActivityBean,
    val dialogRef: Ref.ObjectRef<LoadingDialog?>
) : ResponseSubscriber2<Any>() {

    override fun showError(msg: String?) {

    }

    override fun finish() {
        dialogRef.element?.dismiss()
    }

    override fun handleData(data: Any) {
        val bean = data as ThirdAuthBean
        if (bean.isAuth) {
            val dialog = ThirdAuthDialog()
            val callback = ThirdAuthCallback(this)
            dialog.authBean = bean
            // Type 1 entries use name and all others use title, so a title "X" gives the dialog
            // heading "X信息授权".
            val title = if ((activityBean.type == 1)) activityBean.name else activityBean.title
            dialog.title = "${title}信息授权"
            dialog.dismissListener = callback
            dialog.show(fragment.fragmentManager!!, "thirdAuthDialog")
        } else {
            val bundle = Bundle()
            bundle.putString("keyWebUrl", activityBean.path)
            bundle.putString("key_web_title", activityBean.title)
            // The toolbar-less page opens only when ext exists and isNativeBarShow is false; a
            // null ext falls back to the standard WebFragment.
            if (activityBean.ext != null && !activityBean.ext!!.isNativeBarShow) {
                val currentFragment = ActivityHolder.getCurrentFragment()
                NoToolBarWebFragment.startWithBundle(currentFragment!!, bundle)
            } else {
                val currentFragment = ActivityHolder.getCurrentFragment()
                WebFragment.startWebFragment(currentFragment!!, bundle)
            }
        }
    }

}
