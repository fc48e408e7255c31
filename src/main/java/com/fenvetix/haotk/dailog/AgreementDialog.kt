/*
 * Builds the first-start agreement from dialog_agreement and hands each click to a small listener
 * object that receives this dialog. The listener property is lateinit, so it must be assigned
 * before anything reads it; reading it unset throws UninitializedPropertyAccessException.
 */
package com.fenvetix.haotk.dailog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.dialog.click.AgreementCancelListener
import app.dialog.click.AgreementOkListener
import app.dialog.click.PrivacyPolicyClickListener
import app.dialog.click.ServiceProtocolClickListener
import app.router.callback.RouterCallback
import com.fenvetix.haotk.R

/**
 * The user agreement shown on a first start. The listener hears "ok" or "cancel"; the two links
 * open the privacy policy and the service protocol.
 */
class AgreementDialog : DialogFragment() {

    lateinit var listener: RouterCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomDialogStyle)
        // Back presses and outside taps do not close the dialog, so the user has to choose ok or
        // cancel.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_agreement, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! turns a missing view id into an immediate NullPointerException instead of a later
        // one.
        val privacy = view.findViewById<TextView>(R.id.tv_privacy)!!
        val service = view.findViewById<TextView>(R.id.tv_service)!!
        privacy.setOnClickListener(PrivacyPolicyClickListener(this, privacy))
        service.setOnClickListener(ServiceProtocolClickListener(this, service))
        view.findViewById<View>(R.id.btn_ok)!!.setOnClickListener(AgreementOkListener(this))
        view.findViewById<View>(R.id.btn_cancel)!!.setOnClickListener(AgreementCancelListener(this))
    }
}
