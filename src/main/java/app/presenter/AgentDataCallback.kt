/*
 * Routes the result of an AgentDataBean request into the ProductListPresenter's view. Data goes to
 * showAgentData, a non-empty error becomes a toast on the current activity, and finish calls
 * onAgentRetry.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.AgentDataBean

internal class AgentDataCallback(val presenter: ProductListPresenter) : ResponseSubscriber2<AgentDataBean>() {
    override fun showError(e: String?) {
        // Null or empty messages are skipped, so no blank toast appears.
        if(!TextUtils.isEmpty(e)) {
            e?.let {
                ToastManager.showToast(e, ActivityHolder.activity!!)
            }
        }

    }

    override fun finish() {
        presenter.view!!.onAgentRetry()
    }

    override fun handleData(model: AgentDataBean) {
        presenter.view!!.showAgentData(model)
    }

}
