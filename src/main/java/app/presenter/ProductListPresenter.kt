/*
 * Loads the level list for an AgentView that is also a BaseFragment, optionally behind a loading
 * dialog. The anonymous subscriber passes the CSBean list to showCsList. Its finish shows the
 * agent empty state and dismisses the dialog if one was created.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import app.config.ApiClient
import app.view.AgentView
import com.fenvetix.haotk.model.resp.CSBean
import com.velrorio.base.BaseFragment
import com.velrorio.base.dialog.DialogUtil
import com.velrorio.base.dialog.LoadingDialog
import retrofit2.Response

class ProductListPresenter(var view: AgentView) {
    fun loadProducts(isDialog: Boolean) {
        val fragment = view as BaseFragment<*, *>
        // This stays null when isDialog is false, so the safe call in finish does nothing in that
        // case.
        var dialog: LoadingDialog? = null
        if (isDialog) {
            dialog = DialogUtil.getLoadingDialog(fragment.fragmentManager)
        }
        val observable = ApiClient.getApiService().getLevelList()
        val subscriber = object : ResponseSubscriber2<Any?>() {
            override fun handleData(data: Any?) {
                val ps = data as List<CSBean>
                view.showCsList(ps)
            }

            override fun finish() {
                view.showAgentEmpty()
                dialog?.dismiss()
            }

            // An error only shows a toast. The empty state and the dialog are handled in finish.
            override fun showError(message: String?) {
                if (!TextUtils.isEmpty(message)) {
                    ToastManager.showToast(message!!, ActivityHolder.currentActivity!!)
                }
            }
        }
        fragment.addSubscription(observable, subscriber)
    }
}
