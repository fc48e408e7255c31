/*
 * Shares the dialog_single_select layout and CustomDialogStyle theme with the other rule dialogs
 * and differs only in the listener attached to tv_ok, which receives this fragment.
 */
package com.fenvetix.haotk.dailog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.dialog.click.TerminalRealRuleDismissListener
import com.fenvetix.haotk.R

/**
 * Terminal rules dialog of the tabs other than business, opened from the terminal overview's help
 * icon; its OK view closes it.
 */
class TerminalRealRuleDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style is set in onCreate because DialogFragment reads it when it creates the dialog,
        // which happens later.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Null parent: the layout's root size attributes are not applied.
        return inflater.inflate(R.layout.dialog_single_select, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_ok)!!.setOnClickListener(TerminalRealRuleDismissListener(this))
    }
}
