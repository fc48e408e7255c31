package app.presenter

import android.text.TextUtils
import app.auth.refresh.ResponseSubscriber2
import com.velrorio.base.dialog.LoadingDialog
import retrofit2.Response

class IdCardFrontSubscriber(
    val presenter: IdCardOcrPresenter,
    val dialog: LoadingDialog
) : ResponseSubscriber2<Unit>() {
    /**
     * The Unit payload is ignored. Success only closes the dialog through the view.
     */
    override fun handleData(data: Unit) {
        presenter.view.dismissDialog(dialog)
    }

    override fun finish() {}
    override fun showError(message: String?) {
        // An empty message skips showOcrError, but the dialog is dismissed in every case.
        if (!TextUtils.isEmpty(message)) {
            presenter.view.showOcrError(message!!)
        }
        dialog.dismiss()
    }
}
