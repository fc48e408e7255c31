/*
 * Opens a home activity's web page once its request succeeds: the base subscriber passes the
 * result to handleData, which ignores it and puts the bean's path and title into a bundle for a
 * web page on the current fragment, while finish dismisses the loading dialog.
 */
package app.home.banner

import android.os.Bundle
import app.async.ActivityHolder
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.HomeActivityBean
import com.velrorio.base.basic.NoToolBarWebFragment
import com.velrorio.base.basic.WebFragment
import com.velrorio.base.dialog.LoadingDialog
import retrofit2.Response

class ActivityLinkCallback(
  private val activityBean: HomeActivityBean,
  private val loadingDialog: LoadingDialog
) : ResponseSubscriber2<Any>() {
  override fun finish() {
    loadingDialog.dismiss()
  }
  override fun handleData(t: Any) {
    val bundle = Bundle()
    bundle.putString("keyWebUrl", activityBean.path)
    bundle.putString("key_web_title", activityBean.title)
    // Only a non-null ext with isNativeBarShow false picks the page without a toolbar, and the
    // return skips the default WebFragment start below.
    activityBean.ext?.run {
      if (!isNativeBarShow) {
        NoToolBarWebFragment.startWithBundle(ActivityHolder.getCurrentFragment()!!, bundle)
        return
      }
    }
    WebFragment.startWebFragment(ActivityHolder.getCurrentFragment()!!, bundle)
  }
  override fun showError(msg: String?) {}
}
