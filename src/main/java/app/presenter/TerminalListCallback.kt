/*
 * Shows a TerminalAllBean through the TerminalViewHolder's view and ends the pull-to-refresh of
 * the given layout. finishRefresh(0) is called from both showError and finish, so the error path
 * stops the indicator by itself, whatever the base class calls next.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.TerminalAllBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout

internal class TerminalListCallback(val holder: TerminalViewHolder, val refreshLayout: SmartRefreshLayout) : ResponseSubscriber2<TerminalAllBean>() {
    override fun showError(e: String?) {
        if(!TextUtils.isEmpty(e)) {
            e?.let {
                ToastManager.showToast(e, ActivityHolder.activity!!)
            }
        }
        refreshLayout.finishRefresh(0)
    }

    override fun finish() {
        refreshLayout.finishRefresh(0)
    }

    override fun handleData(model: TerminalAllBean) {
        holder.view!!.showTerminal(model)
    }
}
