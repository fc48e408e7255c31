/*
 * Loads either person or system notices for a fragment view and passes each NoticeInfoMyBean to
 * showNotices. Both methods follow the same flow: cast the view to BaseFragment, register the
 * request with addSubscription, show a toast and set the list's error flag on failure, and end the
 * pull-to-refresh in finish. The caller supplies the refresh layout and the load-more list on
 * every call.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import app.config.ApiClient
import app.view.NoticeView
import com.fenvetix.haotk.model.resp.NoticeInfoMyBean
import com.velrorio.base.BaseFragment
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import retrofit2.Response

class NoticePresenter(view: NoticeView) {
    var view: NoticeView? = view

    fun loadPersonNotices(data: Map<String, String>, refreshLayout: SmartRefreshLayout,
                loadMore: LoadMoreRecyclerView) {
        // The view must be a BaseFragment, or this cast throws ClassCastException before any
        // request is sent.
        val fragment = view as BaseFragment<*, *>
        fragment.addSubscription(ApiClient.getApiService().getPersonNotices(data),
                object : ResponseSubscriber2<Any>() {
                    override fun showError(desp: String?) {
                        if (!TextUtils.isEmpty(desp)) {
                            ToastManager.showToast(desp!!, ActivityHolder.activity!!)
                        }
                        // This sets the list's error flag, and handleData resets it to false on
                        // the next successful response.
                        loadMore.setError(true)
                    }

                    override fun finish() {
                        // finishRefresh(0) stops the refresh indicator with no delay.
                        refreshLayout.finishRefresh(0)
                    }

                    override fun handleData(model: Any) {
                        model as NoticeInfoMyBean
                        // The error flag is cleared before the data is shown, so an earlier
                        // failure does not stay flagged.
                        loadMore.setError(false)
                        view!!.showNotices(model)
                    }
                })
    }

    fun loadSystemNotices(data: Map<String, String>, refreshLayout: SmartRefreshLayout,
                 loadMore: LoadMoreRecyclerView) {
        // Same flow as loadPersonNotices, for the system notices; results still go to showNotices.
        val fragment = view as BaseFragment<*, *>
        fragment.addSubscription(ApiClient.getApiService().getSystemNotices(data),
                object : ResponseSubscriber2<Any>() {
                    override fun showError(desp: String?) {
                        if (!TextUtils.isEmpty(desp)) {
                            ToastManager.showToast(desp!!, ActivityHolder.activity!!)
                        }
                        loadMore.setError(true)
                    }

                    override fun finish() {
                        refreshLayout.finishRefresh(0)
                    }

                    override fun handleData(model: Any) {
                        model as NoticeInfoMyBean
                        loadMore.setError(false)
                        view!!.showNotices(model)
                    }
                })
    }
}
