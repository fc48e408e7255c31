/*
 * Loads query conditions for a dictionary key and hands them to a TransferSummaryView. queryData
 * casts the view to BaseFragment and registers the API call through addSubscription with an inline
 * ResponseSubscriber2. That subscriber sends either the CSBean list, tagged with the key, or the
 * error text back to the same view.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.CSBean
import retrofit2.Response
import app.view.TransferSummaryView
import com.velrorio.base.BaseFragment
import com.velrorio.base.dialog.LoadingDialog
import app.config.ApiClient
import java.util.TreeMap

class ListQueryHelper(view: TransferSummaryView)  {

    /**
     * The property is a nullable var, and the code here, in DialogRecordCallback and in
     * DialogTransferCallback dereferences it with !!, so it must still be set when a response
     * arrives.
     */
    var view: TransferSummaryView? = view

    fun queryData(dict: String, params: TreeMap<String, Any>, dialog: LoadingDialog){
        val dictId = dict
        // the view is always hosted by a fragment that owns the subscriptions
        val fragment = view as BaseFragment<*, *>
        fragment.addSubscription(
                ApiClient.getApiService().getQueryCondition(dict, params),  object : ResponseSubscriber2<Any>() {

            override fun showError(s: String?) {
                if(!TextUtils.isEmpty(s)){
                    ToastManager.showToast(s!!, ActivityHolder.activity!!)
                }
                this@ListQueryHelper.view!!.showTransferMessage(s);
            }

            override fun handleData(t: Any) {
                var bean = t as List<CSBean?>
                this@ListQueryHelper.view!!.showTransferCs(dictId, bean);
            }

            override fun finish() {
                dialog.dismiss();
            }

            override fun onError(e: Throwable) {
                super.onError(e);
                dialog.dismiss();
            }

        })
    }
}
