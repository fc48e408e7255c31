/*
 * A dialog fragment configured through constructor arguments: tips replaces the message text, and
 * hideLogout removes the logout button and its divider. The positive button dismisses the dialog
 * and then calls callback if it is set. Because every parameter has a default, Kotlin also
 * generates a no-argument constructor. A fragment rebuilt through that constructor gets false and
 * "".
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

class SignUpDialog(private val hideLogout: Boolean = false,private val tips:String = ""): DialogFragment(){
    var callback: ActionCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MDdialog2)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_sign_up,null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.ic_dismiss)!!.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The message is replaced only when tips is non-empty, otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(tips)) {
            view.findViewById<TextView>(R.id.tv_tips)!!.text = tips
        }
        view.findViewById<TextView>(R.id.tv_positive)!!.setOnClickListener {
            dismissAllowingStateLoss()
            callback?.onAction()
        }

        // With hideLogout, the button and divider are both set to GONE and no click listener is
        // attached. Otherwise the button only dismisses the dialog, with no callback.
        if (hideLogout) {
            view.findViewById<TextView>(R.id.btn_logout)!!.visibility = View.GONE
            view.findViewById<View>(R.id.v_divider)!!.visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.btn_logout)!!.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
