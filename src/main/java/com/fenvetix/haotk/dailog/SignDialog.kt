/*
 * A dialog fragment with a close icon, a positive button and a logout button. Every button
 * dismisses with state loss allowed, and only the positive button then calls callback, if one has
 * been assigned. The caller therefore sets callback before the user can tap.
 */
package com.fenvetix.haotk.dailog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.callback.ActionCallback
import com.fenvetix.haotk.R

class SignDialog: DialogFragment(){
    var callback: ActionCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is created, for the MDdialog2 style to
        // apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MDdialog2)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated with no parent, so the root's layout_ attributes are not resolved
        // against a container.
        return inflater.inflate(R.layout.dialog_sign_out,null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.ic_dismiss)!!.setOnClickListener {
            dismissAllowingStateLoss()
        }
        view.findViewById<TextView>(R.id.tv_positive)!!.setOnClickListener {
            // Dismissing before the callback runs means the callback can open another dialog
            // without this one still showing.
            dismissAllowingStateLoss()
            callback?.onAction()
        }
        view.findViewById<TextView>(R.id.btn_logout)!!.setOnClickListener {
            dismissAllowingStateLoss()
        }

        if (!TextUtils.isEmpty(null)) {
            view.findViewById<TextView>(R.id.tv_tips)!!.text = null
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
