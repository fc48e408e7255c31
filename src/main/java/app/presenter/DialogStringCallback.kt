/*
 * Forwards a string payload to the TransferPresenter view as its search hint. Null or empty error
 * text is not toasted, and a null dialog makes finish do nothing.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.velrorio.base.dialog.LoadingDialog

class DialogStringCallback(val presenter: TransferPresenter, val dialog: LoadingDialog?) : ResponseSubscriber2<Any>() {

    override fun showError(s: String?) {
        if(!TextUtils.isEmpty(s)){
            ToastManager.showToast(s!!, ActivityHolder.activity!!)
        }
    }

    override fun finish() {
        dialog?.dismiss();
    }

    override fun handleData(t: Any) {
        var bean = t as String
        this.presenter.view!!.showSearchHint(bean);
    }

}
