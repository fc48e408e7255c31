package com.fenvetix.haotk.dailog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.dialog.click.SignUpEntCancelListener
import app.dialog.click.SignUpEntConfirmListener
import com.fenvetix.haotk.R

/**
 * Description: 企业签约
 * Next and cancel only forward to the callback; the host decides what each does.
 */
class SignUpEntDialog : DialogFragment() {

    @JvmField
    var callback: SignUpEntActionCallback? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        super.onActivityCreated(savedInstanceState)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_real_sign_up_per, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_next).setOnClickListener(SignUpEntConfirmListener(this))
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener(SignUpEntCancelListener(this))
    }

    interface SignUpEntActionCallback {
        fun onConfirm()
        fun onCancel()
    }
}
