/*
 * Shows a list of CSBean through showCsFor on the presenter's view, with an empty first argument.
 * Error text goes both to a toast and to showTransferError.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.CSBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import retrofit2.Response

class RefreshListSubscriber2(
    val presenter: ViewHolderPresenter,
    val layout: SmartRefreshLayout,
) : ResponseSubscriber2<Any>() {
    override fun showError(desp: String?) {
        if (!TextUtils.isEmpty(desp)) {
            ToastManager.showToast(desp!!, ActivityHolder.activity!!)
        }
        // This runs even when desp is null or empty, so the view receives the error whether or not
        // a toast was shown.
        presenter.view!!.showTransferError(desp)
    }

    override fun finish() {
        // Here finish calls onTransferStart on the view, and the layout call finishRefresh(0) is made only
        // from onError.
        presenter.view!!.onTransferStart()
    }

    override fun handleData(model: Any) {
        model as MutableList<CSBean>
        presenter.view!!.showCsFor("", model)
    }

    override fun onError(t: Throwable) {
        super.onError(t)
        layout.finishRefresh(0)
    }

}
