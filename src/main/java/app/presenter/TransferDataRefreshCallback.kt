/*
 * Shows a TransferDataBean as a transfer record on the view held by ViewHolderPresenter, with a
 * refresh layout and a load-more list. showError toasts non-empty text and raises the list's error
 * flag, and handleData clears that flag first. finish and onError each end the refresh with no
 * delay and call loadComplete, so the list leaves its loading state on both paths.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.TransferDataBean
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class TransferDataRefreshCallback(val holder: ViewHolderPresenter, val list: LoadMoreRecyclerView, val layout: SmartRefreshLayout) : ResponseSubscriber2<Any>() {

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
        holder.view!!.showTransferRecord(bean);
    }

}
