/*
 * Shows a TransferDataBean summary on the TransferSummaryView owned by ListQueryHelper, under a
 * refresh layout and a load-more list. showError raises the list's error flag, and handleData
 * clears it before calling the view. finish and onError both end the refresh with no delay and
 * call loadComplete.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import com.fenvetix.haotk.model.resp.TransferDataBean
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class TransferDataCallback(val presenter: ListQueryHelper, val list: LoadMoreRecyclerView, val layout: SmartRefreshLayout) : ResponseSubscriber2<Any>() {

    override fun showError(s: String?) {
        if(!TextUtils.isEmpty(s)){
            ToastManager.showToast(s!!, ActivityHolder.activity!!)
        }
        list.setError(true);

    }

    override fun finish() {
        layout.finishRefresh(0);
        list.loadComplete();
    }

    override fun onError(e: Throwable) {
        super.onError(e);
        layout.finishRefresh(0);
        list.loadComplete();
    }

    override fun handleData(t: Any) {
        var bean = t as TransferDataBean
        list.setError(false);
        presenter.view!!.showTransferSummary(bean);
    }

}
