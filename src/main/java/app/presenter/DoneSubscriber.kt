/*
 * Turns a response with no payload into an onActivityEmpty call on the view held by a DoneViewRef.
 * Non-empty error text is shown as a toast, and the loading dialog is dismissed from both finish
 * and onError.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.velrorio.base.dialog.LoadingDialog
import retrofit2.Response

class DoneSubscriber(val presenter: DoneViewRef,
                     val dialog: LoadingDialog) : ResponseSubscriber2<Any>() {
    override fun showError(desp: String?) {
        if (!TextUtils.isEmpty(desp)) {
            ToastManager.showToast(desp!!, ActivityHolder.activity!!)
        }
    }

    override fun finish() {
        dialog.dismiss()
    }

    override fun handleData(model: Any) {
        (model as Unit)
        presenter.view!!.onActivityEmpty()
    }

    override fun onError(t: Throwable) {
        super.onError(t)
        dialog.dismiss()
    }
}
