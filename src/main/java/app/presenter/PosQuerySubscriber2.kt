/*
 * Shows a PosQueryBean through showPosQueryResult on the presenter's view. The load-more list's
 * error flag is kept in step with the outcome: it is set on error and cleared on success.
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

class PosQuerySubscriber2(
    val presenter: ActivityPresenterHolder,
    val list: LoadMoreRecyclerView,
    val layout: SmartRefreshLayout,
) : ResponseSubscriber2<Any>() {
    override fun showError(desp: String?) {
        if (!TextUtils.isEmpty(desp)) {
            ToastManager.showToast(desp!!, ActivityHolder.activity!!)
        }
        list.setError(true)
    }

    override fun finish() {
        // This ends both the pull-to-refresh and the list's load-more state, whichever of the two
        // started this request.
        layout.finishRefresh(0)
        list.loadComplete()
    }

    override fun handleData(model: Any) {
        model as PosQueryBean
        list.setError(false)
        presenter.view!!.showPosQueryResult(model)
    }
}
