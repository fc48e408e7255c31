/*
 * Requests POS transfer detail for a PosTransferView. The caller's query map is tagged with the
 * current home tab as businessGroup and sent through the API. The TransferDataBean result is
 * handed to the view, and the view's fragment owns the subscription. Errors only produce a toast,
 * and finish does nothing.
 */
package app.presenter

import android.text.TextUtils
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import app.async.ActivityHolder
import app.async.ToastManager
import app.config.ApiClient
import app.view.PosTransferView
import com.fenvetix.haotk.model.resp.TransferDataBean
import com.fenvetix.haotk.ui.home.HomeFragment
import com.velrorio.base.BaseFragment
import java.util.TreeMap

class TransferSubmitPresenter(
        var view: PosTransferView) {
    fun requestTransfer(tm: TreeMap<String, String>) {
        // This writes into the caller's own map and replaces any existing businessGroup entry, so
        // the map stays changed after the call returns.
        tm.put("businessGroup", HomeFragment.currentTab)
        val fragment = view as BaseFragment<*, *>
        val observable = ApiClient.getApiService().getPosTransData(tm as Map<String, String>)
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

            override fun finish() {}
            override fun handleData(model: TransferDataBean) {
                view.showTransferDetail(model)
            }
        })
    }

}
