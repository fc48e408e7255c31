/*
 * Takes a token, closes the dialog, clears the pager's agentInfoShown flag and opens a page titled
 * "安全验证" (security verification) at the user's signUrl with the token appended. userInfoBean must
 * be set before this callback fires.
 */
package app.home.banner

import android.os.Bundle
import app.async.ActivityHolder
import app.callback.StringCallback
import com.fenvetix.haotk.ui.home.HomePagerFragment
import com.velrorio.base.basic.WebFragment

class SecurityVerifyCallback(
  private val homePager: HomePagerFragment,
  private val dialog: com.afollestad.materialdialogs.MaterialDialog
) : StringCallback {
  override fun onResult(token: String) {
    dialog.dismiss()
    homePager.agentInfoShown = false
    val userInfoBean = homePager.userInfoBean!!
    val url = userInfoBean.signUrl + token
    val bundle = Bundle()
    bundle.putString("key_web_title", "安全验证")
    bundle.putString("keyWebUrl", url)
    WebFragment.startWebFragment(ActivityHolder.getCurrentFragment()!!, bundle)
  }
}
