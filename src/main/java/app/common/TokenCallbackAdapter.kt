/*
 * Handles a temporary token request. Non-empty error text is shown as a toast on the current
 * activity, and finishing dismisses the loading dialog. The data is cast to SignTokenBean, and its
 * temporaryToken is passed to the callback.
 */
package app.common

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import app.callback.StringCallback
import com.fenvetix.haotk.model.resp.SignTokenBean
import com.velrorio.base.dialog.LoadingDialog
import org.json.JSONException
import retrofit2.Response

/**
 * 临时 Token 请求结果处理。
 * 成功时把临时 Token 以字符串交给回调。
 */
class TokenCallbackAdapter(
    val callback: StringCallback,
    val loadingDialog: LoadingDialog?) : ResponseSubscriber2<Any>() {
    override fun showError(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            if (!TextUtils.isEmpty(msg!!)) ToastManager.showToast(msg, ActivityHolder.activity!!)
        }
    }

    override fun finish() {
        // Callers must pass a non-null dialog, since !! throws here otherwise.
        loadingDialog!!.dismiss()
    }

    @Throws(JSONException::class)
    override fun handleData(signatureBean: Any) {
        // Throws ClassCastException if the data is any other type.
        signatureBean as SignTokenBean
        callback.onResult(signatureBean.temporaryToken)
    }

}
