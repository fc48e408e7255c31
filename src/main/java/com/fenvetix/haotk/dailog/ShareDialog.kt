/*
 * Share dialog in the MDdialog2 theme with three click targets, tv_wechat, tv_moments and
 * tv_share_dismiss, whose listeners are each built around this fragment. The host sets callback on
 * the fragment; since the listeners receive the fragment, no callback is captured when the views
 * are wired.
 */
package com.fenvetix.haotk.dailog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.dialog.click.ShareCancelListener
import app.dialog.click.ShareConfirmListener
import app.dialog.click.ShareDismissListener
import com.fenvetix.haotk.R

/**
 * Share choice: confirm shares to a WeChat chat, cancel to the timeline; the callback decides what
 * each does and when the dialog closes.
 */
class ShareDialog : DialogFragment() {
    /**
     * Null until assigned; exposed to Java as a plain field.
     */
    @JvmField
    var callback: ShareActionCallback? = null

    interface ShareActionCallback {
        fun onConfirm()
        fun onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the dialog exists, which setStyle requires.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MDdialog2)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so the layout root's size attributes are dropped.
        return inflater.inflate(R.layout.dialog_share, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_wechat)!!.setOnClickListener(ShareConfirmListener(this))
        view.findViewById<View>(R.id.tv_moments)!!.setOnClickListener(ShareCancelListener(this))
        view.findViewById<View>(R.id.tv_share_dismiss)!!.setOnClickListener(ShareDismissListener(this))
    }
}
