/*
 * Passes a list of CSBean entries to the TransferSummaryView held by ListQueryHelper and closes
 * the loading dialog in finish.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.CSBean
import retrofit2.Response
import com.velrorio.base.dialog.LoadingDialog

class DialogRecordCallback(val presenter: ListQueryHelper, val dialog: LoadingDialog) : ResponseSubscriber2<Any>() {

    override fun showError(s: String?) {
        if(!TextUtils.isEmpty(s)){
            ToastManager.showToast(s!!, ActivityHolder.activity!!)
        }
    }

    override fun finish() {
        dialog.dismiss();
    }

    override fun handleData(t: Any) {
        // The cast is unchecked: at runtime only the List type is tested, not the type of its
        // elements.
        var bean = t as List<CSBean?>
        this.presenter.view!!.showTransferCsList(bean);
    }

}
