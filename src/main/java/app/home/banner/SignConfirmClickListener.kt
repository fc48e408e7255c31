/*
 * Dialog button handler with the same action as SignAgreementSpan: it dismisses the AlertDialog
 * held in dialogRef rather than the dialog argument, then opens signAddress with an empty title
 * from the home fragment's parent, which must be a SupportFragment.
 */
package app.home.banner

import android.content.DialogInterface
import android.os.Bundle
import com.fenvetix.haotk.model.resp.AgentConfirmBean
import com.fenvetix.haotk.ui.home.HomeFragment
import com.velrorio.base.basic.WebFragment
import kotlin.jvm.internal.Ref
import me.yokeyword.fragmentation.SupportFragment

class SignConfirmClickListener(
  private val homeFragment: HomeFragment,
  private val dialogRef: Ref.ObjectRef<*>,
  private val agentConfirm: AgentConfirmBean
) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {
    homeFragment.run {
      (dialogRef.element as androidx.appcompat.app.AlertDialog).dismiss()
      val bundle = Bundle()
      bundle.putString("keyWebUrl", agentConfirm.signAddress)
      bundle.putString("key_web_title", "")
      WebFragment.startWebFragment(parentFragment as SupportFragment, bundle)
    }
  }
}
