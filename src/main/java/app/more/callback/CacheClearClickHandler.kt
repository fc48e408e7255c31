/*
 * On success, asks XXPermissions for external-storage read and write, and once granted sets the
 * tvCache label from m.i.i1 and shows a confirmation dialog. Its positive button calls m.i.N,
 * re-reads the label from m.i.i1 and shows a completion toast. The dialog follows the fragment's
 * lifecycle and can only be closed with its buttons. Denial and onFailure do nothing.
 */
package app.more.callback

import android.content.res.Resources
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import app.async.ActivityHolder
import app.async.ToastManager
import app.callback.SuccessFailureCallback
import b0.b.a.m
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.fenvetix.haotk.ui.my_more.MoreFragment

class CacheClearClickHandler(val fragment: MoreFragment) : SuccessFailureCallback {
    public override fun onSuccess() {
        val activity = ActivityHolder.activity
        val request = XXPermissions.with(activity)
        // Both permissions go in one request; when the callback's success flag is false, no dialog
        // appears.
        request.permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        request.request(object : OnPermission {
                override fun hasPermission(acquired: List<String>, success: Boolean) {
                    if (success) {
                        // The label is set before the prompt, so it is current when the user
                        // decides.
                        MoreFragment.getBinding(fragment).tvCache.text = m.i.i1(ActivityHolder.activity)

                        val context = fragment.context!!
                        val builder = MaterialDialog(context)

                        builder.title(null, "温馨提示")

                        val context1 = fragment.context!!
                        // Each button and the message get their own colour resource, applied
                        // through a span.
                        val color = context1.resources.getColor(2131034281)
                        val charSequence = SpannableString("您确定要清理缓存数据吗？")

                        // End index 12 is the exact length of the 12-character message, so the
                        // colour covers all of it; flag 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
                        // Editing the text means updating this index.
                        charSequence.setSpan(ForegroundColorSpan(color), 0, 12, 34)

                        builder.message(null, charSequence)

                        val context2 = fragment.context!!
                        val color1 = context2.resources.getColor(2131034286)

                        val charSequence1 = SpannableString("取消")

                        // End index 2 matches the two characters of "取消"; the positive button
                        // below follows the same pattern.
                        charSequence1.setSpan(ForegroundColorSpan(color1), 0, 2, 34)

                        builder.negativeButton(null, charSequence1)

                        val context3 = fragment.context!!
                        val color2 = context3.resources.getColor(2131034441)

                        val charSequence2 = SpannableString("确定")

                        charSequence2.setSpan(ForegroundColorSpan(color2), 0, 2, 34)

                        builder.positiveButton(
                            null,
                            charSequence2
                        ) { _ ->
                            m.i.N(ActivityHolder.activity)

                            MoreFragment.getBinding(fragment).tvCache.text = m.i.i1(ActivityHolder.activity)

                            ToastManager.showToast("缓存清理完成", ActivityHolder.activity!!)
                        }

                        // Binding to the fragment's lifecycle lets MaterialDialogs dismiss the
                        // dialog when the fragment is destroyed.
                        builder.lifecycleOwner(fragment)

                        // The radius is 2 times the system density, for example 6 on a 3.0-density
                        // screen.
                        builder.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
                        // Back press and outside taps are ignored, so the dialog closes only
                        // through a button.
                        builder.cancelable(false)
                        builder.show()
                    }
                }

                override fun noPermission(denied: List<String>, ever: Boolean) {}
            })
    }

    public override fun onFailure() {}
}
