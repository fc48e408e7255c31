/*
 * Fetches the partner list for a ProxyManageView and hands the answer back to it. loadAgentList
 * passes the caller's sorted parameter map to the service and subscribes through the fragment's
 * addSubscription, so the view must really be a BaseFragment or the cast throws
 * ClassCastException. Data goes to showAgentData, an error text to a toast, and finish to
 * finishRefresh.
 */
package app.main.core.request.agent

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import app.config.ApiClient
import app.main.core.view.ProxyManageView
import com.fenvetix.haotk.model.resp.AgentDataBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.velrorio.base.BaseFragment
import java.util.TreeMap

/**
 * Loads the direct team for the team management list; the view must also be a BaseFragment,
 * whose subscriptions carry the request.
 */
class AgentListPresenter(val view: ProxyManageView) {

    /** One page of the team (getPartnerList); the refresh ends in the view's finishRefresh. */
    fun loadAgentList(params: TreeMap<String, Any>, refreshLayout: SmartRefreshLayout) {
        (view as BaseFragment<*, *>).addSubscription(ApiClient.getApiService().getPartnerList(params),
                object : ResponseSubscriber2<AgentDataBean>() {
                    override fun handleData(model: AgentDataBean) {
                        view.showAgentData(model)
                    }

                    override fun showError(error: String?) {
                        // A null or empty error text shows no toast. A non-empty one needs a
                        // current activity, because the !! throws when there is none.
                        if (!TextUtils.isEmpty(error)) {
                            ToastManager.showToast(error!!, ActivityHolder.currentActivity!!)
                        }
                    }

                    // The refresh indicator is stopped here rather than in handleData, so when
                    // finish runs decides when the indicator stops.
                    override fun finish() {
                        view.finishRefresh()
                    }
                })
    }

    /**
     * No endpoint of the app serves the real-name statuses (the view keeps its own list), so
     * nothing is requested: the view shows its selector (when isShow) and reloads.
     */
    fun loadStatusList(isShow: Boolean) {
        view.showSelectorStatus(mutableListOf(), isShow)
    }
}
