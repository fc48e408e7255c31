/*
 * Handles a response with no payload for a TransferPresenter: an error message becomes a toast,
 * finish closes the optional loading dialog, and a delivered result is reported to the view as an
 * empty search.
 */
package app.presenter

import android.text.TextUtils
import app.auth.refresh.ResponseSubscriber2
import app.async.ActivityHolder
import app.async.ToastManager
import com.velrorio.base.dialog.LoadingDialog

class ActionSubscriber(private val presenter: TransferPresenter, private val dialog: LoadingDialog?) : ResponseSubscriber2<Unit>() {
    override fun showError(errorMessage: String?) {
        if (!TextUtils.isEmpty(errorMessage)) {
            if (!TextUtils.isEmpty(errorMessage)) {
                ToastManager.showToast(errorMessage!!, ActivityHolder.activity!!)
            }
        }
    }

    override fun finish() {
        // The dialog is null-checked because callers may pass none.
        if (dialog != null) {
            dialog.dismiss()
        }
    }

    override fun handleData(model: Unit) {
        presenter.view.onSearchEmpty()
    }
}
