/*
 * Requests the withdrawal fee for the numeric values in param and shows the resulting
 * WithdrawFeeBean on the WithdrawView, toasting any error. The caller-supplied loading dialog is
 * dismissed from finish, and the fragment behind the view owns the subscription.
 */
package app.presenter

import android.text.TextUtils
import app.auth.refresh.ResponseSubscriber2
import app.async.ActivityHolder
import app.async.ToastManager
import app.config.ApiClient
import app.view.WithdrawView
import com.fenvetix.haotk.model.resp.WithdrawFeeBean
import com.velrorio.base.BaseFragment
import com.velrorio.base.dialog.LoadingDialog

class WithdrawFeePresenter(
        var view: WithdrawView) {
    fun requestWithdrawFee(param: Map<String, Double>, loadingDialog: LoadingDialog) {
        // The view must be a BaseFragment, or this cast throws ClassCastException.
        val fragment = view as BaseFragment<*, *>
        val observable = ApiClient.getApiService().getWithdrawFee(param)
        fragment.addSubscription(observable, object : ResponseSubscriber2<WithdrawFeeBean>() {
            override fun showError(errorMessage: String?) {
                if (!TextUtils.isEmpty(errorMessage)) {
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastManager.showToast(errorMessage!!, ActivityHolder.activity!!)
                    }
                }
            }

            override fun finish() {
                // The parameter is non-null, so callers always supply a dialog to close here.
                loadingDialog.dismiss()
            }

            override fun handleData(model: WithdrawFeeBean) {
                view.showWithdrawFee(model)
            }
        })
    }

}
