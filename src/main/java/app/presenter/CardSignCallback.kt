/*
 * Handles a card-sign status response for a home activity entry. The status is shown together with
 * the activityBean and paramMap captured at construction, and an error becomes a toast. finish
 * closes the optional loading dialog and also hides the view's progress indicator.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import com.fenvetix.haotk.model.resp.CardSignStatusBean
import com.fenvetix.haotk.model.resp.HomeActivityBean
import com.velrorio.base.dialog.LoadingDialog

internal class CardSignCallback(val presenter: HomePresenter, val activityBean: HomeActivityBean?, val paramMap: Map<String, String>, val loadingDialog: LoadingDialog?) : ResponseSubscriber2<CardSignStatusBean>(){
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
        presenter.view!!.showActivityWithStatus(model, activityBean, paramMap)

    }
}
