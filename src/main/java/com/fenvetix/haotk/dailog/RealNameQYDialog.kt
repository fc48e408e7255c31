/*
 * Shows an untitled dialog over the dialog_real_name_qy layout, in a transparent window stretched
 * to the screen, with click listeners on tv_next and tv_cancel that are each built around this
 * fragment. The listeners get the fragment rather than callback, so no callback is captured when
 * the views are wired. The window calls wait for onActivityCreated because they need the dialog
 * that onCreateDialog made.
 */
package com.fenvetix.haotk.dailog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.dialog.click.RealNameQYCancelListener
import app.dialog.click.RealNameQYConfirmListener
import com.fenvetix.haotk.R

/**
 * Description: 实名认证（企业）
 * Next and cancel only forward to the callback; the host decides what each does.
 */
class RealNameQYDialog : DialogFragment() {

    /**
     * Null until the host assigns it; Java sees a bare field with no getter.
     */
    @JvmField
    var callback: RealNameQYActionCallback? = null

    // The window feature must be asked for before the dialog gets its content, that is, here.
    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog =
        super.onCreateDialog(savedInstanceState).apply { window!!.requestFeature(Window.FEATURE_NO_TITLE) }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ColorDrawable(0) is fully transparent, so the window draws nothing around the layout.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_real_name_qy, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_next).setOnClickListener(RealNameQYConfirmListener(this))
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener(RealNameQYCancelListener(this))
    }

    interface RealNameQYActionCallback {
        fun onConfirm()
        fun onCancel()
    }
}
