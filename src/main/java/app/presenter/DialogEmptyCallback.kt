/*
 * Waits on a request that carries no useful payload, with an optional loading dialog. On success
 * it clears the search on the TransferPresenter view; when the dialog is null, the safe call in
 * finish does nothing.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.velrorio.base.dialog.LoadingDialog

class DialogEmptyCallback(val presenter: TransferPresenter, val dialog: LoadingDialog?) : ResponseSubscriber2<Any>() {

    override fun showError(s: String?) {
        if(!TextUtils.isEmpty(s)){
            ToastManager.showToast(s!!, ActivityHolder.activity!!)
        }
    }

    override fun finish() {
        dialog?.dismiss();
    }

    override fun handleData(t: Any) {
        var bean = t as Unit
        presenter.view!!.clearSearch();
    }

}
