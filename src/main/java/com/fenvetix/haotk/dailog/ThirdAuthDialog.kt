/*
 * Shows a dialog with a title and a partner's name and number taken from authBean, each after a
 * bold, colored label. Callers set title, authBean and, optionally, dismissListener before the
 * view is created. authBean is dereferenced with !!, so it must be non-null by then. The confirm
 * button dismisses and then runs dismissListener, while the close button dismisses without running
 * it.
 */
package com.fenvetix.haotk.dailog

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.callback.ActionCallback
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.ThirdAuthBean

class ThirdAuthDialog : DialogFragment() {

    var dismissListener: ActionCallback? = null

    var authBean: ThirdAuthBean? = null

    var title: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BlackDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating with a null root means the layout's own root layout params are ignored.
        return inflater.inflate(R.layout.item_third_auth, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dismissAllowingStateLoss lets the dialog close without throwing even after the
        // fragment's state has already been saved.
        view.findViewById<View>(R.id.close)!!.setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<TextView>(R.id.tv_title)!!.text = title

        val nameView = view.findViewById<TextView>(R.id.tv_name)!!
        val colorSpanName = "合作方名称:" + authBean!!.agentName
        val spannableName = SpannableString(colorSpanName)
        val nameColor = resources.getColor(R.color.common_blacktext)
        val foreColorSpanName = ForegroundColorSpan(nameColor)
        // Indices 0 to 6 cover the six-character label "合作方名称:", so only the label is bold and
        // colored while the appended agentName keeps the default style.
        spannableName.setSpan(StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spannableName.setSpan(foreColorSpanName, 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        nameView.text = spannableName

        val numberView = view.findViewById<TextView>(R.id.tv_no)!!
        val colorSpan = "合作方编号:" + authBean!!.agentNo
        val spannable = SpannableString(colorSpan)
        val color = resources.getColor(R.color.common_blacktext)
        val foreColorSpan = ForegroundColorSpan(color)
        // The same 0 to 6 range applies here because "合作方编号:" is also six characters long.
        spannable.setSpan(StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spannable.setSpan(foreColorSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        numberView.text   = spannable


        view.findViewById<TextView>(R.id.confirm_view)!!.setOnClickListener {
            dismiss()
            dismissListener?.onAction()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
