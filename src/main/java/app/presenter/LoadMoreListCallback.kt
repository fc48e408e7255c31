/*
 * Feeds a page of monthly commission rows into a CommissionView behind a refresh layout and a
 * load-more list. The payload is cast to a mutable MonthCommissionBean list. Errors set the list's
 * error flag, success clears it, and finish ends the refresh with no delay.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.MonthCommissionBean
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class LoadMoreListCallback(val holder: ListViewHolder2, val list: LoadMoreRecyclerView, val layout: SmartRefreshLayout) : ResponseSubscriber2<Any>() {

    override fun showError(s: String?) {
        if(!TextUtils.isEmpty(s)){
            ToastManager.showToast(s!!, ActivityHolder.activity!!)
        }
        list.setError(true);
    }

    override fun finish() {
        layout.finishRefresh(0);
    }

    override fun handleData(t: Any) {
        val newItems = t as MutableList<MonthCommissionBean>
        list.setError(false);
        holder.view!!.showMonthCommissions(newItems);
    }

}
