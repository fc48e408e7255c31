/*
 * Shows a dialog with a fixed status image and an optional message, and tapping tvOk dismisses it.
 * message must be set before the view is created, because onViewCreated reads it only once. When
 * the message is non-empty, it replaces the text of that same tvOk view.
 */
package com.fenvetix.haotk.dailog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.fenvetix.haotk.R

class ChildMerchantConfirmDialog : DialogFragment() {

    var message: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.result_dialog, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvOk)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // dismissAllowingStateLoss lets the dialog close even after the host has saved
                    // its state.
                    dismissAllowingStateLoss()
                }
            })
        val image = view.findViewById<ImageView>(R.id.ivStatus)
        image.visibility = View.VISIBLE
        image.setImageResource(R.drawable.bg_merchant_certification_has_submitted)
        if (!TextUtils.isEmpty(message)) {
            val tips = view.findViewById<TextView>(R.id.tvOk)
            tips.visibility = View.VISIBLE
            tips.text = message
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
