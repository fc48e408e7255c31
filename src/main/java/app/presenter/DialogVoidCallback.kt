/*
 * Handles a request that returns no payload for the view behind DoneViewRef. On success it tells
 * that view to retry its activity. Errors are toasted when they carry text, and the dialog closes
 * in both finish and onError.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.velrorio.base.dialog.LoadingDialog

class DialogVoidCallback(val holder: DoneViewRef, val dialog: LoadingDialog) : ResponseSubscriber2<Any>() {

    override fun showError(s: String?) {
        if(!TextUtils.isEmpty(s)){
            ToastManager.showToast(s!!, ActivityHolder.activity!!)
        }
    }

    override fun finish() {
        dialog.dismiss();
    }

    override fun onError(e: Throwable) {
        super.onError(e);
        dialog.dismiss();
    }

    override fun handleData(t: Any) {
        var bean = t as Unit
        holder.view!!.onActivityRetry();
    }

}
