/*
 * Handles the server's answer to an unbind request made from the terminal query page. On success,
 * autoRefresh(0) reloads that page's list, which requires presenter.view to be a
 * TerminalQueryFragment. A non-empty error text shows as a toast, and finish closes the loading
 * dialog if one was given.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.ui.home.terminal.TerminalQueryFragment
import com.velrorio.base.dialog.LoadingDialog

/**
 * Answer to unbinding a terminal: the query view lists the terminals again, so the unbound one
 * drops out; the loading dialog closes either way.
 */
internal class UnbindPosSubscriber(val presenter: AgentListPresenter, val loadingDialog: LoadingDialog?) : ResponseSubscriber2<Any>() {
    override fun handleData(data: Any) {
        (presenter.view as TerminalQueryFragment).mBinding.smartListView.autoRefresh(0)
    }

    override fun showError(error: String?) {
        if (!TextUtils.isEmpty(error)) {
            ToastManager.showToast(error!!, ActivityHolder.activity!!)
        }
    }

    override fun finish() {
        loadingDialog?.dismiss()
    }
}
