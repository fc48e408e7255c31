/*
 * Delivers a list response to a TransferDataPresenter's view as CanChangeBean items, tagged with
 * the requested position. Errors become a toast, and finish dismisses the required loading dialog.
 */
package app.presenter

import android.text.TextUtils
import app.auth.refresh.ResponseSubscriber2
import app.async.ActivityHolder
import app.async.ToastManager
import com.fenvetix.haotk.model.resp.CanChangeBean
import com.velrorio.base.dialog.LoadingDialog

class IndexedListSubscriber(private val presenter: TransferDataPresenter, private val position: Int, private val dialog: LoadingDialog) : ResponseSubscriber2<List<*>>() {
    override fun showError(errorMessage: String?) {
        if (!TextUtils.isEmpty(errorMessage)) {
            if (!TextUtils.isEmpty(errorMessage)) {
                ToastManager.showToast(errorMessage!!, ActivityHolder.activity!!)
            }
        }
    }

    override fun finish() {
        dialog.dismiss()
    }

    override fun handleData(model: List<*>) {
        // The cast is unchecked: element types are not verified here, so a mismatch only fails
        // when the view reads an element.
        presenter.view.showCanChange(position, model as List<CanChangeBean>)
    }
}
