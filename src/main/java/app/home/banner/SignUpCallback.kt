/*
 * Handles both buttons of the SignUpPERDialog held in dialogRef: each dismisses it, and confirm
 * also opens CheckWebFragment on the current fragment at the agent's huiJiUrl, titled "在线签约"
 * (online signing).
 */
package app.home.banner

import android.os.Bundle
import app.async.ActivityHolder
import com.fenvetix.haotk.dailog.SignUpPERDialog
import com.fenvetix.haotk.model.resp.HomeAgentBaseBean
import com.fenvetix.haotk.ui.home.CheckWebFragment
import kotlin.jvm.internal.Ref

class SignUpCallback(
  private val dialogRef: Ref.ObjectRef<*>,
  private val agentBean: HomeAgentBaseBean
) : SignUpPERDialog.SignUpPERActionCallback {
  override fun onConfirm() {
    (dialogRef.element as SignUpPERDialog).dismiss()
    // HashMap is Serializable, so the agent number and ID number can travel in the bundle under
    // "data".
    val param = HashMap<String, Any?>()
    param["id"] = agentBean.agentNo
    param["id_card"] = agentBean.empIdentityNo
    val bundle = Bundle()
    bundle.putString("keyWebUrl", agentBean.huiJiUrl)
    bundle.putString("key_web_title", "在线签约")
    bundle.putSerializable("data", param)
    CheckWebFragment.open(ActivityHolder.getCurrentFragment()!!, bundle)
  }
  override fun onCancel() {
    (dialogRef.element as SignUpPERDialog).dismiss()
  }
}
