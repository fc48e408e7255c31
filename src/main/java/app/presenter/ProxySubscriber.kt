/*
 * Shows a ProxyBean payload through the ProxyPresenter's view and hides the proxy state in finish.
 * On error it toasts the message only when it is non-empty and leaves the view unchanged.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.ProxyBean
import retrofit2.Response

class ProxySubscriber(val holder: ProxyPresenter) : ResponseSubscriber2<Any?>() {
    override fun handleData(data: Any?) {
        val proxyBean = data as ProxyBean
        holder.view.showProxy(proxyBean)
    }

    override fun finish() {
        holder.view.hideProxy()
    }

    override fun showError(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            ToastManager.showToast(message!!, ActivityHolder.currentActivity!!)
        }
    }

}
