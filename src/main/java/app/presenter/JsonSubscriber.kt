/*
 * A subscriber that ignores the model on success and calls onEmpty on the JsonPresenter's view. It
 * shows a toast for non-empty error text and dismisses the optional loading dialog in finish.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.velrorio.base.dialog.LoadingDialog
import retrofit2.Response

class JsonSubscriber(
    val presenter: JsonPresenter,
    val dialog: LoadingDialog?,
) : ResponseSubscriber2<Any>() {
    override fun showError(desp: String?) {
        if (!TextUtils.isEmpty(desp)) {
            ToastManager.showToast(desp!!, ActivityHolder.activity!!)
        }
    }

    override fun finish() {
        dialog?.dismiss()
    }

    override fun handleData(model: Any) {
        presenter.view!!.onEmpty()
    }

}
