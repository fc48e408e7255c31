/*
 * Refreshes a CSBean list on the ActivityView held by QueryViewHolder. On success the payload is
 * cast to List<CSBean> and the items are shown. An error message is passed to the view and ends
 * the refresh with no delay. Because finish is empty, the refresh ends only in showError and
 * onError.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.CSBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class RefreshListCallback3(val holder: QueryViewHolder, val layout: SmartRefreshLayout) : ResponseSubscriber2<Any>() {

    override fun showError(s: String?) {
        if(!TextUtils.isEmpty(s)){
            ToastManager.showToast(s!!, ActivityHolder.activity!!)
        }
        holder.view!!.showActivityError(s)
        layout.finishRefresh(0);
    }

    override fun finish() {
    }

    override fun onError(e: Throwable) {
        // layout.finishRefresh(0) runs here after the base handling, because finish does nothing in this
        // class.
        super.onError(e);
        layout.finishRefresh(0);
    }

    override fun handleData(t: Any) {
        val newItems = t as List<CSBean>;
        holder.view!!.showCsItems(newItems);
    }

}
