/*
 * Feeds a TransferLogBean response into a paging log list. Data clears the list's error flag and
 * goes to the presenter's view, while an error toasts and marks the list as errored. Both finish
 * and onError stop the pull-to-refresh, but only onError also ends load-more through loadComplete.
 */
package app.presenter

import android.text.TextUtils
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import app.async.ActivityHolder
import app.async.ToastManager
import com.fenvetix.haotk.model.resp.TransferLogBean
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class TransferLogSubscriber(private val presenter: TransferLogPresenter, private val listView: LoadMoreRecyclerView, private val refreshLayout: SmartRefreshLayout) : ResponseSubscriber2<TransferLogBean>() {
    override fun showError(errorMessage: String?) {
        if (!TextUtils.isEmpty(errorMessage)) {
            if (!TextUtils.isEmpty(errorMessage)) {
                ToastManager.showToast(errorMessage!!, ActivityHolder.activity!!)
            }
        }
        listView.setError(true)
    }

    override fun finish() {
        refreshLayout.finishRefresh(0)
    }

    override fun onError(e: Throwable) {
        // After the base error handling, both indicators are reset so the list does not stay busy
        // after a failure.
        super.onError(e)
        refreshLayout.finishRefresh(0)
        listView.loadComplete()
    }

    override fun handleData(model: TransferLogBean) {
        listView.setError(false)
        presenter.view.showTransferLog(model)
    }
}
