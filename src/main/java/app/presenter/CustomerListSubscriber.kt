/*
 * Feeds customer search results into a paging list. On data it clears the list's error flag and
 * hands the CustomerBean to the presenter's view. On error it toasts, reports the message to the
 * view and marks the list as errored. finish stops both the pull-to-refresh and the load-more
 * indicators.
 */
package app.presenter

import android.text.TextUtils
import app.auth.refresh.ResponseSubscriber2
import app.async.ActivityHolder
import app.async.ToastManager
import com.fenvetix.haotk.model.resp.CustomerBean
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class CustomerListSubscriber(private val presenter: TransferPresenter, private val listView: LoadMoreRecyclerView, private val refreshLayout: SmartRefreshLayout) : ResponseSubscriber2<CustomerBean>() {
    override fun showError(errorMessage: String?) {
        if (!TextUtils.isEmpty(errorMessage)) {
            if (!TextUtils.isEmpty(errorMessage)) {
                ToastManager.showToast(errorMessage!!, ActivityHolder.activity!!)
            }
        }
        presenter.view.showSearchError(errorMessage!!)
        listView.setError(true)
    }

    override fun finish() {
        // finishRefresh(0) ends the refresh with zero delay.
        refreshLayout.finishRefresh(0)
        listView.loadComplete()
    }

    override fun handleData(model: CustomerBean) {
        listView.setError(false)
        presenter.view.showCustomer(model)
    }
}
