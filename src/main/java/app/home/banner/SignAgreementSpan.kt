/*
 * Clickable span whose tap dismisses the AlertDialog held in dialogRef and opens the confirm
 * bean's signAddress in a WebFragment with an empty title, started from the home fragment's
 * parent.
 */
package app.home.banner

import android.graphics.Color
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.fenvetix.haotk.model.resp.AgentConfirmBean
import com.fenvetix.haotk.ui.home.HomeFragment
import com.velrorio.base.basic.WebFragment
import kotlin.jvm.internal.Ref
import me.yokeyword.fragmentation.SupportFragment

class SignAgreementSpan(
  private val homeFragment: HomeFragment,
  private val dialogRef: Ref.ObjectRef<*>,
  private val agentConfirm: AgentConfirmBean
) : ClickableSpan() {
  override fun onClick(widget: View) {
    homeFragment.run {
      (dialogRef.element as androidx.appcompat.app.AlertDialog).dismiss()
      val bundle = Bundle()
      bundle.putString("keyWebUrl", agentConfirm.signAddress)
      bundle.putString("key_web_title", "")
      // The home fragment's parent must be a SupportFragment, or the cast throws.
      WebFragment.startWebFragment(parentFragment as SupportFragment, bundle)
    }
  }
  override fun updateDrawState(ds: TextPaint) {
    // super applies the default link style first; the blue color and underline set below then
    // override it.
    super.updateDrawState(ds)
    ds.color = Color.parseColor("#4A90E2")
    ds.isUnderlineText = true
  }
}
