/*
 * Shows a PosTransferBean result on the TransferSubmitPresenter's view and toasts any error
 * message. The loading dialog is dismissed from finish, and again from onError after the base
 * handling runs.
 */
package app.presenter

import android.text.TextUtils
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import app.async.ActivityHolder
import app.async.ToastManager
import com.fenvetix.haotk.model.resp.PosTransferBean
import com.velrorio.base.dialog.LoadingDialog

class PosTransferSubscriber(private val presenter: TransferSubmitPresenter, private val dialog: LoadingDialog) : ResponseSubscriber2<PosTransferBean>() {
    override fun showError(errorMessage: String?) {
        if (!TextUtils.isEmpty(errorMessage)) {
            if (!TextUtils.isEmpty(errorMessage)) {
                ToastManager.showToast(errorMessage!!, ActivityHolder.activity!!)
            }
        }
    }

    override fun finish() {
        dialog.dismiss()
    }

    override fun onError(e: Throwable) {
        // The base handling runs first; the dismiss that follows closes the dialog on the error
        // path, independent of finish.
        super.onError(e)
        dialog.dismiss()
    }

    override fun handleData(model: PosTransferBean) {
        presenter.view.showPosTransfer(model)
    }
}
