/*
 * Opens a home menu entry's web page once its request succeeds: handleData ignores the response
 * and passes the menu's htmlUrl and menuName as the page URL and title to WebFragment on the
 * current fragment, and finish dismisses the loading dialog.
 */
package app.home.banner

import android.os.Bundle
import app.async.ActivityHolder
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.HomeMenuBean
import com.velrorio.base.basic.WebFragment
import com.velrorio.base.dialog.LoadingDialog
import retrofit2.Response

class MenuLinkCallback(
  private val menuBean: HomeMenuBean,
  private val loadingDialog: LoadingDialog
) : ResponseSubscriber2<Any>() {
  override fun finish() {
    loadingDialog.dismiss()
  }
  override fun handleData(t: Any) {
    val bundle = Bundle()
    bundle.putString("keyWebUrl", menuBean.htmlUrl)
    bundle.putString("key_web_title", menuBean.menuName)
    WebFragment.startWebFragment(ActivityHolder.getCurrentFragment()!!, bundle)
  }
  override fun showError(msg: String?) {}
}
