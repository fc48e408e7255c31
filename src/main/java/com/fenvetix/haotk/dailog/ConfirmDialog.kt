/*
 * Shows a confirmation dialog whose title, tips and button texts are set through chained setters
 * before it is shown. onViewCreated wires the close, ok and cancel views to ConfirmClickListener.
 * It shows each text view only when its text is non-empty. Ok and cancel dismiss the dialog and
 * then report "ok" or "cancel" to the optional RouterCallback, while the close view only
 * dismisses.
 */
package com.fenvetix.haotk.dailog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.router.callback.RouterCallback
import com.fenvetix.haotk.R

class ConfirmDialog : DialogFragment() {

    @JvmField
    var title: String = ""

    @JvmField
    var tips: String? = null

    @JvmField
    var okText: String = ""

    @JvmField
    var cancelText: String = ""

    @JvmField
    var callback: RouterCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialogStyle);
    }

    /**
     * action selects the behaviour: 0 closes, 1 confirms and 2 cancels. Any other value throws.
     */
    class ConfirmClickListener constructor(private val action: Int, private val dialog: ConfirmDialog) :
            View.OnClickListener {

        @Suppress("ControlFlowWithEmptyBody")
        override fun onClick(v: View?) {
            when (action) {
                0 -> {
                    dialog.dismissAllowingStateLoss()
                }
                1 -> {
                    dialog.dismissAllowingStateLoss()
                    dialog.callback?.route("ok")
                }
                2 -> {
                    dialog.dismissAllowingStateLoss()
                    dialog.callback?.route("cancel")
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.alert_dialog, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.ivBack)!!.setOnClickListener(ConfirmClickListener(0, this))
        view.findViewById<TextView>(R.id.tvOk)!!.setOnClickListener(ConfirmClickListener(1, this))
        view.findViewById<TextView>(R.id.tvCancel)!!.setOnClickListener(ConfirmClickListener(2, this))
        // Views whose texts are empty keep the visibility set by the layout.
        if (!TextUtils.isEmpty(title)) {
            val textTitle = view.findViewById<TextView>(R.id.tvTitle)!!
            textTitle.visibility = View.VISIBLE
            textTitle.text = title
        }
        if (!TextUtils.isEmpty(okText)) {
            val ok = view.findViewById<TextView>(R.id.tvOk)!!
            ok.visibility = View.VISIBLE
            ok.text = okText
        }
        if (!TextUtils.isEmpty(cancelText)) {
            val cancel = view.findViewById<TextView>(R.id.tvCancel)!!
            cancel.visibility = View.VISIBLE
            cancel.text = cancelText
        }
        if (!TextUtils.isEmpty(tips)) {
            val text = view.findViewById<TextView>(R.id.tvTips)!!
            text.visibility = View.VISIBLE
            text.text = tips
        }
    }

    /**
     * Each setter returns the dialog so calls can be chained. A setter takes effect only if it is
     * called before onViewCreated reads the fields.
     */
    fun setTips(tips: String): ConfirmDialog {
        this.tips = tips
        return this
    }

    fun setTitle(title: String): ConfirmDialog {
        this.title = title
        return this
    }

    fun setOkText(okText: String): ConfirmDialog {
        this.okText = okText
        return this
    }

    fun setCancelText(cancelText: String): ConfirmDialog {
        this.cancelText = cancelText
        return this
    }

    fun setCallback(callback: RouterCallback): ConfirmDialog {
        this.callback = callback
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
