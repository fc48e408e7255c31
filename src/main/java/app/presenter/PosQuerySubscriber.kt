/*
 * Feeds a paged POS query into a LoadMoreRecyclerView and a SmartRefreshLayout for an
 * AgentListPresenter. On success it clears the list's error flag and shows the PosQueryBean. On
 * error it sets the flag and toasts the message if it is non-empty.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.PosQueryBean
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import retrofit2.Response

internal class PosQuerySubscriber(
    val holder: AgentListPresenter,
    val recyclerView: LoadMoreRecyclerView,
    val refreshLayout: SmartRefreshLayout
) : ResponseSubscriber2<Any?>() {

    override fun handleData(data: Any?) {
        // The nullable cast accepts null, but the !! below then throws, so both the payload and
        // the view must be non-null.
        val info = data as PosQueryBean?
        recyclerView.setError(false)
        holder.view!!.showPosQuery(info!!)
    }

    override fun finish() {
        // Only finish calls finishRefresh(0) and loadMoreComplete. showError touches neither and only sets the
        // error flag.
        refreshLayout.finishRefresh(0)
        recyclerView.loadMoreComplete()
    }

    override fun showError(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            ToastManager.showToast(message!!, ActivityHolder.activity!!)
        }
        recyclerView.setError(true)
    }
}
