/*
 * A one-button notice dialog. The title and okText properties are read only in onViewCreated, so a
 * caller must set them before the view is created; later changes are not shown. The OK button
 * always dismisses with state loss allowed, whatever its text.
 */
package com.fenvetix.haotk.dailog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.fenvetix.haotk.R

class SingleConfirmDialog: DialogFragment(){
    /**
     * An empty title leaves the title view at the visibility set in the layout.
     */
    var title = ""
    /**
     * An empty okText keeps the button text defined in the layout.
     */
    var okText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is applied in onCreate, before the dialog window exists, which setStyle
        // requires.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MDdialog2)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_single_select,null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dismiss listener is attached before the text checks, so the button works even when
        // okText is empty.
        view.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The title view is made VISIBLE only when a title is given.
        if (!TextUtils.isEmpty(title)) {
            view.findViewById<TextView>(R.id.tv_title).apply {
                visibility = View.VISIBLE
                text = title
            }
        }
        // Setting okText also forces the button VISIBLE, which matters only if the layout hides
        // it.
        if (!TextUtils.isEmpty(okText)) {
            view.findViewById<TextView>(R.id.tv_ok).apply {
                visibility = View.VISIBLE
                text = okText
            }
        }
        if (!TextUtils.isEmpty(null)) {
            view.findViewById<TextView>(R.id.tv_tips).apply {
                visibility = View.VISIBLE
                text = null
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
