/*
 * Forwards the tapped entry's index to the policy dialog's result listener as a decimal string.
 */
package app.dialog.click

import android.view.View
import com.fenvetix.haotk.dailog.UnSignPolicyDialog

/**
 * 未签约政策弹窗按钮点击监听器。
 *
 * 点击后将条目序号交给弹窗的回调（若已设置）。
 */
class PolicyClickListener(private val dialog: UnSignPolicyDialog, private val index: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Index 3 is sent as "3"; with no listener set the tap does nothing, and the dialog stays
        // open.
        dialog.resultListener?.route(Integer.toString(index))

    }
}
