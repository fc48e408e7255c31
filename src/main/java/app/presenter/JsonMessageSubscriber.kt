/*
 * Handles a JSON reply for an AgentListPresenter. The JSONObject's message string is shown as a
 * toast and the view is told the POS query is empty. The loading dialog is dismissed in finish and
 * again in showError.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.velrorio.base.dialog.LoadingDialog
import org.json.JSONObject
import retrofit2.Response

internal class JsonMessageSubscriber(val holder: AgentListPresenter, val dialog: LoadingDialog) : ResponseSubscriber2<Any>() {

    override fun handleData(model: Any) {
        val message = (model as JSONObject).getString("message")
        ToastManager.showToast(message, ActivityHolder.currentActivity!!)
        holder.view!!.onPosQueryEmpty()
    }

    override fun finish() {
        dialog.dismiss()
    }

    override fun showError(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            ToastManager.showToast(message!!, ActivityHolder.currentActivity!!)
        }
        dialog.dismiss()
    }
}
