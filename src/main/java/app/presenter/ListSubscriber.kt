/*
 * Passes a list of CSBean to the presenter's view through showCsFor, with an empty first argument.
 * On error it shows a toast for non-empty text and also passes that text to showTransferError. The
 * loading dialog is dismissed in finish and again in onError.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.CSBean
import com.velrorio.base.dialog.LoadingDialog
import retrofit2.Response

class ListSubscriber(
    val presenter: ViewHolderPresenter,
    val dialog: LoadingDialog,
) : ResponseSubscriber2<Any>() {
    override fun showError(desp: String?) {
        if (!TextUtils.isEmpty(desp)) {
            ToastManager.showToast(desp!!, ActivityHolder.activity!!)
        }
        presenter.view!!.showTransferError(desp)
    }

    override fun finish() {
        dialog.dismiss()
    }

    override fun handleData(model: Any) {
        model as MutableList<CSBean>
        presenter.view!!.showCsFor("", model)
    }

    override fun onError(t: Throwable) {
        super.onError(t)
        dialog.dismiss()
    }
}
