/*
 * Response subscriber whose success payload is a message string. The string is toasted as-is, and
 * then the TransferView is told the transfer was cleared. Non-empty errors are toasted, and finish
 * dismisses the loading dialog when one was supplied.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.velrorio.base.dialog.LoadingDialog

/**
 * 字符串回调器。
 *
 * 成功时展示 Toast 并通知 [app.view.TransferView]。
 *
 * @param presenter 关联的 [ViewHolderPresenter]
 * @param dialog    可选的加载弹窗，可在请求完成后关闭
 */
class StringCallback(
    private val presenter: ViewHolderPresenter,
    private val dialog: LoadingDialog?
) :
    ResponseSubscriber2<Any?>() {
    override fun handleData(`object`: Any?) {
        // A non-String payload throws ClassCastException before anything is shown.
        val holder = `object` as String

        ToastManager.showToast(holder, ActivityHolder.activity!!)
        presenter.view.onTransferCleared()
    }

    override fun showError(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            if (!TextUtils.isEmpty(msg)) {
                ToastManager.showToast(msg!!, ActivityHolder.activity!!)
            }
        }
    }

    override fun finish() {
        // A null dialog is allowed; the safe call skips it.
        dialog?.dismiss()
    }
}
