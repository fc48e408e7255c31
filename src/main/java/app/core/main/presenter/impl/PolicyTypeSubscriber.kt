package app.core.main.presenter.impl

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import app.presenter.AgentListPresenter
import com.fenvetix.haotk.model.resp.CSBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * The policy types of the terminal query's filter, handed to the view; an error ends the refresh.
 */
internal class PolicyTypeSubscriber(val presenter: AgentListPresenter, val refreshLayout: SmartRefreshLayout) : ResponseSubscriber2<List<CSBean>>() {
    override fun handleData(data: List<CSBean>) {
        presenter.view!!.showCsSelection(data)
    }

    override fun showError(error: String?) {
        if (!TextUtils.isEmpty(error)) {
            ToastManager.showToast(error!!, ActivityHolder.activity!!)
        }
        refreshLayout.finishRefresh(0)
    }

    override fun finish() {
    }
}
