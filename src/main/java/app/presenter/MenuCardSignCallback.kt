/*
 * Handles a card-sign status response for a home menu entry. It passes the status, with the
 * menuBean and paramMap given at construction, to showMenuWithStatus. An error becomes a toast,
 * and finish dismisses any loading dialog and hides the view's progress.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import com.fenvetix.haotk.model.resp.CardSignStatusBean
import com.fenvetix.haotk.model.resp.HomeMenuBean
import com.velrorio.base.dialog.LoadingDialog

internal class MenuCardSignCallback(val presenter: HomePresenter, val menuBean: HomeMenuBean?, val paramMap: Map<String, String>, val loadingDialog: LoadingDialog?) : ResponseSubscriber2<CardSignStatusBean>(){
    override fun showError(e: String?) {
        if(!TextUtils.isEmpty(e)) {
            e?.let {
                ToastManager.showToast(e, ActivityHolder.activity!!)
            }
        }
    }

    override fun finish() {
        loadingDialog?.dismiss()
        presenter.view!!.hideProgress()
    }



    override fun handleData(model: CardSignStatusBean) {
        presenter.view!!.showMenuWithStatus(model, menuBean, paramMap)

    }

}
