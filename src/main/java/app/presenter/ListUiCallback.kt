/*
 * Receives a wallet list and moves to the fragment activity's UI thread through ListPostRunnable
 * before showing it. An error goes to showWalletMessage first and then, when non-empty, to a
 * toast.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.velrorio.base.BaseFragment

internal class ListUiCallback(val holder: WalletIncomePresenter, val fragment: BaseFragment<*, *>) : ResponseSubscriber2<List<Any>>() {
    override fun showError(e: String?) {

        holder.view!!.showWalletMessage(e)
        if(!TextUtils.isEmpty(e)) {
            e?.let {
                ToastManager.showToast(e, ActivityHolder.activity!!)
            }
        }
    }

    override fun finish() {
    }

    override fun handleData(model: List<Any>) {
        // The fragment must still be attached to its activity, or the !! throws.
        fragment.activity!!.runOnUiThread(ListPostRunnable(this, model))
    }
}
