package app.presenter

import android.text.TextUtils
import app.auth.refresh.ResponseSubscriber2
import com.velrorio.base.dialog.LoadingDialog
import retrofit2.Response

class IdCardBackSubscriber(val presenter: IdCardOcrPresenter, val dialog: LoadingDialog) : ResponseSubscriber2<Unit>() {
    /**
     * The Unit result itself is unused. Success just dismisses the dialog through the view.
     */
    override fun handleData(data: Unit) {
        presenter.view.dismissDialog(dialog)
    }

    override fun finish() {}
    override fun showError(message: String?) {
        // An empty message skips showOcrError. The dialog is dismissed either way.
        if (!TextUtils.isEmpty(message)) {
            presenter.view.showOcrError(message!!)
        }
        dialog.dismiss()
    }
}
