/*
 * Fetches activity data for a CanChangeView by handing an API observable to the view's fragment,
 * which owns the subscription. A TransferDataBean result goes straight to the view. Errors only
 * produce a toast, and finish does nothing.
 */
package app.presenter

import android.text.TextUtils
import app.auth.refresh.ResponseSubscriber2
import app.async.ActivityHolder
import app.async.ToastManager
import app.config.ApiClient
import app.view.CanChangeView
import com.fenvetix.haotk.model.resp.TransferDataBean
import com.velrorio.base.BaseFragment

class TransferDataPresenter(
        var view: CanChangeView) {
    fun requestTransferData(keywords: Map<String, String>) {
        // The view must be a BaseFragment, or this cast throws ClassCastException.
        val fragment = view as BaseFragment<*, *>
        val observable = ApiClient.getApiService().getActivityList(keywords)
        fragment.addSubscription(observable, object : ResponseSubscriber2<TransferDataBean>() {
            override fun showError(errorMessage: String?) {
                if (!TextUtils.isEmpty(errorMessage)) {
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastManager.showToast(errorMessage!!, ActivityHolder.activity!!)
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }

            // There is no dialog or refresh state to reset on this path.
            override fun finish() {}
            override fun handleData(model: TransferDataBean) {
                view.showTransferData(model)
            }
        })
    }

}
