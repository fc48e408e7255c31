/*
 * Response subscriber that, on success, tells the BackCallback view to finish. It toasts non-empty
 * error messages and dismisses the loading dialog in finish.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.velrorio.base.dialog.LoadingDialog

/**
 * 成功后回调页面终态，完成时关闭加载弹窗。
 *
 * @param presenter 关联的 [BalancePresenterHolder]
 * @param dialog    加载弹窗，请求完成后关闭
 */
class BalanceCallback(private val presenter: BalancePresenterHolder, private val dialog: LoadingDialog) :
    ResponseSubscriber2<Any?>() {
    override fun handleData(`object`: Any?) {
        // The payload must be Unit; any other type throws ClassCastException before onFinish runs.
        val finalReponse = `object` as Unit
        this.presenter.view.onFinish()
    }

    override fun showError(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            if (!TextUtils.isEmpty(msg)) {
                // Toasting requires a current activity in ActivityHolder.
                ToastManager.showToast(msg!!, ActivityHolder.activity!!)
            }
        }
    }

    override fun finish() {
        this.dialog.dismiss()
    }
}
