/*
 * Handles a request that answers with a message string. On success the string is toasted on the
 * current activity and the view is told to show its can-change empty state; the dialog closes in
 * finish.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.velrorio.base.dialog.LoadingDialog

class DialogMessageCallback(val presenter: TransferDataPresenter, val dialog: LoadingDialog) : ResponseSubscriber2<Any>() {

    override fun showError(s: String?) {
        if(!TextUtils.isEmpty(s)){
            ToastManager.showToast(s!!, ActivityHolder.activity!!)
        }
    }

    override fun finish() {
        dialog.dismiss();
    }

    override fun handleData(t: Any) {
        var bean = t as String
        ToastManager.showToast(bean, ActivityHolder.activity!!)
        presenter.view!!.showCanChangeEmpty();
    }

}
