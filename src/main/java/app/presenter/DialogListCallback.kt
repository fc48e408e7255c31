/*
 * Delivers a typed list of DictionaryBean entries to the TransferPresenter view while an optional
 * dialog is shown. Unlike the other dialog callbacks, an error is both toasted when non-empty and
 * shown as a warning on the view.
 */
package app.presenter

import com.fenvetix.haotk.model.resp.DictionaryBean
import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.velrorio.base.dialog.LoadingDialog

class DialogListCallback(val presenter: TransferPresenter, val dialog: LoadingDialog?) : ResponseSubscriber2<List<DictionaryBean?>>() {

    override fun showError(s: String?) {
        if(!TextUtils.isEmpty(s)){
            ToastManager.showToast(s!!, ActivityHolder.activity!!)
        }
        presenter.view!!.showWarning(s!!);
    }

    override fun finish() {
        dialog?.dismiss();
    }

    override fun handleData(t: List<DictionaryBean?>) {
        var bean = t
        this.presenter.view!!.showDictionaries(bean);
    }

}
