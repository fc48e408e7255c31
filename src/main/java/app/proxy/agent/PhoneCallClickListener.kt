/*
 * Opens a prompt with the agent's number highlighted, a gray cancel button and a red dial button.
 * The dial button calls dialPhone on the binder's fragment.
 */
package app.proxy.agent

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.AgentDataBean

internal class PhoneCallClickListener(private val binder: AgentListBinder<*>, private val agent: AgentDataBean.ListBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        val tb = StringBuilder("联系电话")
        tb.append(agent.phoneNo)
        val dlg =
            MaterialDialog(binder.fragment.context!!)
        dlg.title(null, "提示")
        val generalColor: Int =
            binder.fragment.context!!.resources.getColor(R.color.generalColor)
        // The prefix is four characters long, so a span from 4 to 4 + length covers exactly the
        // number; an 11-digit number gives end 15.
        val end = agent.phoneNo.length + 4
        val sb = SpannableString(tb.toString())
        sb.setSpan(ForegroundColorSpan(generalColor), 4, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        dlg.message(null, sb)
        val grayColor: Int =
            binder.fragment.context!!.resources.getColor(R.color.grayColor)
        val sb2 = SpannableString("取消")
        // The range 0 to 2 covers both characters of each two-character button label.
        sb2.setSpan(ForegroundColorSpan(grayColor), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        dlg.negativeButton(null, sb2)
        val redColor: Int =
            binder.fragment.context!!.resources.getColor(R.color.redColor)
        val sb3 = SpannableString("拨打")
        sb3.setSpan(ForegroundColorSpan(redColor), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        dlg.positiveButton(null, sb3) { dialog ->
            binder.fragment.dialPhone(agent.phoneNo)
        }
        // Tying the dialog to the activity's lifecycle closes it when the activity is destroyed.
        // activity!! and context!! throw if the fragment is detached.
        dlg.lifecycleOwner(binder.fragment.activity!!).show()
        dlg.cornerRadius(2f)
    }
}
