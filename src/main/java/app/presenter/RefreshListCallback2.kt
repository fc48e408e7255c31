/*
 * Subscriber for a refreshable option list of an AgentListPresenter, passing the list to
 * showCsOptions on success. An error is toasted when non-empty and forwarded to showPosTip even
 * when null, and it ends the pull-to-refresh.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.CSBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout

internal class RefreshListCallback2(val presenter: AgentListPresenter, val refreshLayout: SmartRefreshLayout) : ResponseSubscriber2<List<Any>>() {
    override fun showError(e: String?) {
        if(!TextUtils.isEmpty(e)) {
            e?.let {
                ToastManager.showToast(e, ActivityHolder.activity!!)
            }
        }
        presenter.view!!.showPosTip(e)
        // finishRefresh(0) stops the refresh indicator without delay.
        refreshLayout.finishRefresh(0)
    }

    /**
     * Empty, so refreshLayout.finishRefresh(0) is called only from showError.
     */
    override fun finish() {
    }

    override fun handleData(model: List<Any>) {
        presenter.view!!.showCsOptions(model as List<CSBean>)
    }

}
