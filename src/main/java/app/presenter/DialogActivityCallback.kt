/*
 * Receives a POS activity response for TransferDataPresenter while a LoadingDialog is shown. The
 * payload is cast to PosActivityBean and passed to the presenter's view. Error text is toasted
 * only when it is non-empty, and the dialog is dismissed in both finish and onError.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.PosActivityBean
import com.velrorio.base.dialog.LoadingDialog

class DialogActivityCallback(val presenter: TransferDataPresenter, val dialog: LoadingDialog) : ResponseSubscriber2<Any>() {

    override fun showError(s: String?) {
        if(!TextUtils.isEmpty(s)){
            ToastManager.showToast(s!!, ActivityHolder.activity!!)
        }
    }

    override fun finish() {
        dialog.dismiss();
    }

    override fun onError(e: Throwable) {
        super.onError(e);
        dialog.dismiss();
    }

    override fun handleData(t: Any) {
        var bean = t as PosActivityBean
        presenter.view!!.showPosActivity(bean);
    }

}
