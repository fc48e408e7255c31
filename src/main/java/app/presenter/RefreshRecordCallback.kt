/*
 * Delivers a list of TransferUserActivityBean rows to the view behind DoneViewRef, inside a
 * refresh layout and a load-more list. Both finish and onError end the refresh with no delay and
 * mark the load complete. Errors are toasted when non-empty, and success clears the list's error
 * flag before passing the rows on.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import com.fenvetix.haotk.model.resp.TransferUserActivityBean
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class RefreshRecordCallback(val holder: DoneViewRef, val list: LoadMoreRecyclerView, val layout: SmartRefreshLayout) : ResponseSubscriber2<Any>() {

    override fun showError(s: String?) {
        if(!TextUtils.isEmpty(s)){
            ToastManager.showToast(s!!, ActivityHolder.activity!!)
        }
        list.setError(false);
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
        val newItems = t as List<TransferUserActivityBean?>
        list.setError(false);
        holder.view!!.showUserActivities(newItems);
    }

}
