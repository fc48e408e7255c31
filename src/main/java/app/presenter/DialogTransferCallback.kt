/*
 * Shows the result of a POS transfer on the TransferSummaryView owned by ListQueryHelper. The
 * payload is cast to PosTransferBean, which throws ClassCastException for any other type. The
 * loading dialog is dismissed in finish, and in onError after the base handling.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import com.fenvetix.haotk.model.resp.PosTransferBean
import com.velrorio.base.dialog.LoadingDialog

class DialogTransferCallback(val presenter: ListQueryHelper, val dialog: LoadingDialog) : ResponseSubscriber2<Any>() {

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
        var bean = t as PosTransferBean
        presenter.view!!.showPosTransferResult(bean);
    }

}
