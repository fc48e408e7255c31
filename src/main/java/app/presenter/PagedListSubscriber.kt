/*
 * Passes a list of CanChangeBean to showCanChangeList on the presenter's view, along with the page
 * number given at construction. Non-empty error text is shown as a toast, and the loading dialog
 * is dismissed in finish.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.CanChangeBean
import com.velrorio.base.dialog.LoadingDialog
import retrofit2.Response

class PagedListSubscriber(
    val presenter: ViewHolderPresenter,
    val page: Int,
    val dialog: LoadingDialog,
) : ResponseSubscriber2<Any>() {
    override fun showError(desp: String?) {
        if (!TextUtils.isEmpty(desp)) {
            ToastManager.showToast(desp!!, ActivityHolder.activity!!)
        }
    }

    override fun finish() {
        dialog.dismiss()
    }

    override fun handleData(model: Any) {
        model as List<CanChangeBean>
        presenter.view!!.showCanChangeList(page, model)
    }

}
