/*
 * Issues three merchant-search requests for a MerchantSearchView. Each one builds an API
 * observable and hands it to the view's fragment through addSubscription, with an inline
 * subscriber that turns the outcome into view calls. requestList loads dictionary entries and
 * returns them with the original query map. requestLogs loads the search tab items. requestCheck
 * sends a transfer check for one customer number and reports the result with that number. Every
 * request toasts non-empty error messages, and the two that take an optional dialog dismiss it
 * from finish.
 */
package app.presenter

import android.text.TextUtils
import app.auth.refresh.ResponseSubscriber2
import app.async.ActivityHolder
import app.async.ToastManager
import app.config.ApiClient
import app.view.MerchantSearchView
import com.fenvetix.haotk.model.resp.DictionaryBean
import com.fenvetix.haotk.model.resp.MerchantSearchTabItem
import com.fenvetix.haotk.model.resp.TransferCheckBean
import com.velrorio.base.BaseFragment
import com.velrorio.base.dialog.LoadingDialog
import java.util.TreeMap

class TransferPresenter(
        var view: MerchantSearchView) {
    fun requestList(tm: TreeMap<String, Any?>, dialog: LoadingDialog?) {
        // The view must be a BaseFragment, or this cast throws ClassCastException; the same holds
        // in each request method.
        val fragment = view as BaseFragment<*, *>
        // The cast only changes the static type; null values in tm are not removed.
        val observable = ApiClient.getApiService().getKeyValues(tm as TreeMap<String, Any>)
        fragment.addSubscription(observable, object : ResponseSubscriber2<List<DictionaryBean?>>() {
            override fun showError(errorMessage: String?) {
                if (!TextUtils.isEmpty(errorMessage)) {
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastManager.showToast(errorMessage!!, ActivityHolder.activity!!)
                    }
                }
                // Besides the toast, the message is also shown as the view's title.
                view.showTitle(errorMessage!!)
            }

            override fun finish() {
                if (dialog != null) {
                    dialog.dismiss()
                }
            }

            override fun handleData(model: List<DictionaryBean?>) {
                // The request's own tm is passed back alongside the result.
                view.showDictionary(model, tm)
            }
        })
    }

    fun requestLogs(tm: TreeMap<String, Any>) {
        val fragment = view as BaseFragment<*, *>
        val observable = ApiClient.getApiService().getStatusTotal(tm)
        fragment.addSubscription(observable, object : ResponseSubscriber2<List<MerchantSearchTabItem>>() {
            override fun showError(errorMessage: String?) {
                if (!TextUtils.isEmpty(errorMessage)) {
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastManager.showToast(errorMessage!!, ActivityHolder.activity!!)
                    }
                }
            }

            // There is nothing to dismiss, because this request takes no dialog.
            override fun finish() {}

            override fun handleData(model: List<MerchantSearchTabItem>) {
                view.showSearchTabs(model)
            }
        })
    }

    fun requestCheck(customerNo: Int, dialog: LoadingDialog?) {
        val fragment = view as BaseFragment<*, *>
        val param = TreeMap<String, String>()
        // customerNo is sent as its decimal string; for example, 1024 becomes "1024".
        param.put("customerNo", customerNo.toString())
        val observable = ApiClient.getApiService().checkTransfer(param)
        fragment.addSubscription(observable, object : ResponseSubscriber2<TransferCheckBean>() {
            override fun showError(errorMessage: String?) {
                if (!TextUtils.isEmpty(errorMessage)) {
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastManager.showToast(errorMessage!!, ActivityHolder.activity!!)
                    }
                }
            }

            override fun finish() {
                if (dialog != null) {
                    dialog.dismiss()
                }
            }

            override fun handleData(model: TransferCheckBean) {
                // customerNo is echoed back with the result, so the view gets the number the check
                // was sent for.
                view.showTransferCheck(customerNo, model)
            }
        })
    }

}
