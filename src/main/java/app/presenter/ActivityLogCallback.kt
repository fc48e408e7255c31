/*
 * Handles the response to an activity-log request shown in a pull-to-refresh list. On success the
 * payload is cast to ActivityLogBean, the list's error flag is cleared and the bean goes to the
 * view held by QueryViewHolder; on an error message the flag is raised instead.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.ActivityLogBean
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class ActivityLogCallback(val holder: QueryViewHolder, val list: LoadMoreRecyclerView, val layout: SmartRefreshLayout) : ResponseSubscriber2<Any>() {

    override fun showError(s: String?) {

        if(!TextUtils.isEmpty(s)){
            ToastManager.showToast(s!!, ActivityHolder.activity!!)
        }
        list.setError(true);

    }

    override fun finish() {
        layout.finishRefresh(0);
    }

    override fun onError(e: Throwable) {
        super.onError(e);
        layout.finishRefresh(0);
        // Only onError calls loadComplete on the list; finish just ends the refresh, with a delay
        // of 0 ms.
        list.loadComplete();
    }

    override fun handleData(t: Any) {
        var bean = t as ActivityLogBean
        list.setError(false);
        holder.view!!.showActivityLog(bean);
    }

}
