/*
 * Passes a result with no payload to the PayloadView held by a ModelViewHolder. Errors show as a
 * toast, and finish dismisses the loading dialog.
 */
package app.presenter

import android.text.TextUtils
import app.auth.refresh.ResponseSubscriber2
import app.async.ActivityHolder
import app.async.ToastManager
import com.velrorio.base.dialog.LoadingDialog

class JsonDialogSubscriber(private val presenter: ModelViewHolder, private val dialog: LoadingDialog) : ResponseSubscriber2<Unit>() {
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

    override fun handleData(model: Unit) {
        // model is always Unit here, so the view receives only the signal and no data.
        presenter.view.showResultPayload(model)
    }
}
