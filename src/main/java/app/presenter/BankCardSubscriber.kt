/*
 * Takes the bank-card response for a WithdrawFeePresenter. It casts the payload to
 * BankCardInfoBean and passes it to the view, hides the view's loading state in finish, and shows
 * an error message as a toast only when the message is non-empty.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.BankCardInfoBean
import retrofit2.Response

class BankCardSubscriber(val holder: WithdrawFeePresenter) : ResponseSubscriber2<Any?>() {

    override fun handleData(data: Any?) {
        val info = data as BankCardInfoBean
        holder.view.showBankCard(info)
    }

    override fun finish() {
        holder.view.hideLoading()
    }

    override fun showError(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            ToastManager.showToast(message!!, ActivityHolder.activity!!)
        }
    }


}
