/*
 * Full-screen transparent dialog for a real-name step with next and ignore buttons. Both handlers
 * do nothing while listener is null and cast it to RealNamePerPresenter, so the caller must assign
 * a presenter of that type. Next dismisses the presenter's host dialog and opens IDFragment from
 * the parent of the presenter's fragment. Ignore calls the presenter's cancel().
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
import com.fenvetix.haotk.R
import com.fenvetix.haotk.ui.IDFragment
import app.common.core.ui.presenter.RealNamePerPresenter
import me.yokeyword.fragmentation.SupportFragment

/**
 * Description: 忽略实名认证
 *
 */
class RealNamePerDailog : DialogFragment() {

    var listener: Listener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // requestFeature must come before super, because super sets the dialog's content and
        // features cannot be requested once content exists.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        super.onActivityCreated(savedInstanceState)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        // Colour 0 is fully transparent, and match-parent in both directions makes the dialog fill
        // the screen.
        dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_real_name_per, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //下一步
        view.findViewById<View>(R.id.tv_next).setOnClickListener {
            if (listener != null) {
                val presenter = listener as RealNamePerPresenter
                (presenter.dialogHost.dialog as RealNamePerDailog).dismiss()
                // The presenter's fragment must have a SupportFragment parent, or this cast
                // throws.
                IDFragment.start(presenter.fragment.parentFragment as SupportFragment, null)
            }
        }

        //忽略
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            if (listener != null) {
                (listener as RealNamePerPresenter).cancel()
            }
        }

    }

    /**
     * Empty type: the handlers never call through it and cast listener to the concrete presenter
     * instead.
     */
    interface Listener {

    }
}
