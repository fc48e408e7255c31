/*
 * Takes wallet data for a WithdrawFeePresenter. It casts the payload to WalletInfo and passes it
 * to showWalletInfo, tells the view to show its empty state in finish, and shows an error only as
 * a toast when the message is non-empty.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.WalletInfo
import retrofit2.Response

class BankCardWalletSubscriber(val holder: WithdrawFeePresenter) : ResponseSubscriber2<Any?>() {

    override fun handleData(data: Any?) {
        val info = data as WalletInfo
        holder.view.showWalletInfo(info)
    }

    override fun finish() {
        holder.view.showEmpty()
    }

    override fun showError(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            ToastManager.showToast(message!!, ActivityHolder.activity!!)
        }
    }
}
