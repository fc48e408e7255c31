/*
 * Passes a Gson JsonObject payload to the ProxyPresenter's view, tells the view to show its empty
 * proxy state in finish, and toasts non-empty error messages.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.google.gson.JsonObject
import retrofit2.Response

class JsonObjectSubscriber(val holder: ProxyPresenter) : ResponseSubscriber2<Any?>() {

    override fun handleData(data: Any?) {
        // A null payload passes the nullable cast but then fails at the !!.
        val `object` = (data as JsonObject?)!!
        holder.view.showProxyJson(`object`)
    }

    override fun finish() {
        holder.view.showProxyEmpty()
    }

    override fun showError(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            ToastManager.showToast(message!!, ActivityHolder.currentActivity!!)
        }
    }
}
