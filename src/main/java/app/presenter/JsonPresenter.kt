/*
 * Requests the function switch data from the API service and passes the resulting JsonObject to
 * the JsonView's showJson. A loading dialog can be shown while the request runs. The view must
 * also be a BaseFragment, because the request is registered through that fragment's
 * addSubscription.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import app.config.ApiClient
import com.velrorio.base.dialog.DialogUtil
import app.view.JsonView
import com.google.gson.JsonObject
import com.velrorio.base.BaseFragment
import retrofit2.Response

class JsonPresenter(view: JsonView) {
    var view: JsonView? = view

    fun load(data: Map<String, String>, loading: Boolean) {
        val fragment = view as BaseFragment<*, *>
        // When loading is false the dialog stays null, so finish has nothing to dismiss.
        val dialog = if (loading) {
            DialogUtil.getLoadingDialog(fragment.fragmentManager)
        } else {
            null
        }
        fragment.addSubscription(ApiClient.getApiService().getFunctionSwitch(data),
                object : ResponseSubscriber2<Any>() {
                    override fun showError(desp: String?) {
                        if (!TextUtils.isEmpty(desp)) {
                            ToastManager.showToast(desp!!, ActivityHolder.activity!!)
                        }
                    }

                    override fun finish() {
                        dialog?.dismiss()
                    }

                    override fun handleData(model: Any) {
                        // This cast throws ClassCastException for any other model type before
                        // showJson is reached.
                        model as JsonObject
                        view!!.showJson(model)
                    }
                })
    }
}
