/*
 * Reports a result with no payload to the WithdrawFeePresenter's view through showBalance and
 * toasts any error message. The loading dialog is dismissed from finish.
 */
package app.presenter

import android.text.TextUtils
import app.auth.refresh.ResponseSubscriber2
import app.async.ActivityHolder
import app.async.ToastManager
import com.velrorio.base.dialog.LoadingDialog

class WithdrawFeeSubscriber(private val presenter: WithdrawFeePresenter, private val loadingDialog: LoadingDialog) : ResponseSubscriber2<Unit>() {
    override fun showError(errorMessage: String?) {
        if (!TextUtils.isEmpty(errorMessage)) {
            if (!TextUtils.isEmpty(errorMessage)) {
                ToastManager.showToast(errorMessage!!, ActivityHolder.activity!!)
            }
        }
    }

    override fun finish() {
        loadingDialog.dismiss()
    }

    override fun handleData(model: Unit) {
        presenter.view.showBalance(model)
        // The dialog is also dismissed here, right after the view update, so it closes on the data
        // path too.
        loadingDialog.dismiss()
    }
}
