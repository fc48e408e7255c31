/*
 * Delivers a JsonObject response to the TransferPresenter's view together with the list position
 * it was requested for. The optional loading dialog is dismissed from both showError and finish.
 */
package app.presenter

import android.text.TextUtils
import app.auth.refresh.ResponseSubscriber2
import app.async.ActivityHolder
import app.async.ToastManager
import com.google.gson.JsonObject
import com.velrorio.base.dialog.LoadingDialog

class IndexedJsonSubscriber(private val presenter: TransferPresenter, private val position: Int, private val dialog: LoadingDialog?) : ResponseSubscriber2<JsonObject>() {
    override fun showError(errorMessage: String?) {
        if (!TextUtils.isEmpty(errorMessage)) {
            if (!TextUtils.isEmpty(errorMessage)) {
                ToastManager.showToast(errorMessage!!, ActivityHolder.activity!!)
            }
        }
        // Dismissing here as well closes the dialog on the error path, whatever finish does.
        if (dialog != null) {
            dialog.dismiss()
        }
    }

    override fun finish() {
        if (dialog != null) {
            dialog.dismiss()
        }
    }

    override fun handleData(model: JsonObject) {
        presenter.view.showJsonResult(position, model)
    }
}
