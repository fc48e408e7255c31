/*
 * When the response has signStatus "0" and a non-empty signAddress, shows a non-cancelable alert.
 * Its message is the text followed by the address, with the address made clickable through
 * SignAgreementSpan. The span and the confirm button both get a Ref to the dialog, which is filled
 * only after show() returns.
 */
package app.home.banner

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import com.fenvetix.haotk.model.resp.AgentConfirmBean
import com.fenvetix.haotk.ui.home.HomeFragment
import kotlin.jvm.internal.Ref

class SignAddressCallback(val homeFragment: HomeFragment) :
    ResponseSubscriber2<AgentConfirmBean>() {
    override fun handleData(model: AgentConfirmBean) {
        if (model.signStatus == "0" && !model.signAddress.isNullOrEmpty()) {
            // A fragment with no context, such as a detached one, shows nothing.
            if (homeFragment.context == null) {
                return
            }
            // 链接和按钮的点击事件要用到稍后显示的对话框，因此按引用传递
            val dialog = Ref.ObjectRef<AlertDialog?>()
            dialog.element = null
            var content = model.text + model.signAddress
            val tag = model.signAddress ?: ""
            val spanStrBuilder = SpannableString(content)
            // indexOf finds the first match, normally the appended address. For example, text
            // "Read " plus address "abc" spans 5 to 8. If the text itself contains the address,
            // the earlier copy becomes the link.
            var index = content.indexOf(tag)
            var end = index + tag.length
            val clickSpan: ClickableSpan =
                SignAgreementSpan(homeFragment, dialog, model)

            if (index != -1) {
                spanStrBuilder.setSpan(clickSpan, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val alertDialog = AlertDialog.Builder(homeFragment.context!!)
                .setTitle(model.title).setMessage(spanStrBuilder)
                .setCancelable(false)
                .setPositiveButton(
                    "确认",
                    SignConfirmClickListener(homeFragment, dialog, model)
                ).show()
            // Until this assignment the listeners would see a null dialog, so it must follow
            // show().
            dialog.element = alertDialog
            var messageText = alertDialog.findViewById<TextView>(android.R.id.message)
            // The message view exists only after show(). LinkMovementMethod lets the ClickableSpan
            // receive taps, and the transparent highlight hides the pressed-link colour.
            messageText?.movementMethod = LinkMovementMethod.getInstance()
            messageText?.highlightColor = Color.TRANSPARENT
        }
    }

    /**
     * Errors are ignored, so no dialog appears on failure.
     */
    override fun showError(msg: String?) {

    }

    override fun finish() {
    }


}
