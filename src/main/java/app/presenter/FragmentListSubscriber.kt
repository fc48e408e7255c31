/*
 * Takes a list for a WalletIncomePresenter and posts a ListRunnable, built from this subscriber
 * and the list, to the fragment's UI thread. Errors go to the view's showWalletError and, when
 * non-empty, to a toast.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.velrorio.base.BaseFragment
import retrofit2.Response

class FragmentListSubscriber(
    val holder: WalletIncomePresenter,
    val fragment: BaseFragment<*, *>
) : ResponseSubscriber2<Any?>() {

    override fun handleData(data: Any?) {
        val cList = data as List<*>
        fragment.activity!!.runOnUiThread(ListRunnable(this, cList))
    }

    override fun finish() {

    }

    override fun showError(message: String?) {
        holder.view.showWalletError(message)
        if (!TextUtils.isEmpty(message)) {
            ToastManager.showToast(message!!, ActivityHolder.activity!!)
        }
    }
}
