/*
 * Asks the user to confirm an account-cancellation request. onViewCreated makes the label call
 * this fragment's onClick. onClick builds a non-cancelable MaterialDialog with two-character
 * colored button labels. On confirm, it looks up the app router by class name through
 * RouterRegistry and calls goBack.
 */
package com.fenvetix.haotk.ui.my_more

import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import app.databinding.HeaderTextBinding
import app.router.bridge.RouterRegistry
import app.state.ProtocolState
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.fenvetix.haotk.R
import com.fenvetix.wtb.router.IAppRouter
import com.velrorio.base.BaseFragment

class CancellationFragment : BaseFragment<HeaderTextBinding, ProtocolState>() {
    override fun getLayoutId() = R.layout.fragment_cancellation
    override fun getBindingVariableId() = 7

    override fun initView() {
        setToolbarTitle("申请注销")
    }

    override fun loadData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment itself is the listener, so taps reach the onClick override below.
        mBinding.label.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v!!.id == R.id.label) {
            val dialog = MaterialDialog(context!!)
            dialog.title(null, "申请注销")
            dialog.message(null, "账户注销后，您将无法登录好拓客APP！")
            val cancelColor = context!!.resources.getColor(R.color.font_d6)
            val cancelText = SpannableString("取消")
            // The span runs from 0 to 2, which covers the whole two-character label.
            cancelText.setSpan(ForegroundColorSpan(cancelColor), 0, 2, 34)
            dialog.negativeButton(null, cancelText)
            val confirmColor = context!!.resources.getColor(R.color.font_46b)
            val confirmText = SpannableString("注销")
            confirmText.setSpan(ForegroundColorSpan(confirmColor), 0, 2, 34)
            dialog.positiveButton(null, confirmText) {
                (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).goBack()
            }
            // Binds the dialog to the activity's lifecycle rather than only to this fragment's.
            dialog.lifecycleOwner(activity)
            // 2dp converted to pixels with the system density; for example, a density of 3.0 gives
            // a radius of 6px.
            dialog.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
            // Back presses and outside taps cannot close it, so the user has to choose one of the
            // two buttons.
            dialog.cancelable(false)
            dialog.show()
        }
    }

}
