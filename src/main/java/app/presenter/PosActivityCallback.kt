/*
 * Response subscriber that shows a PosActivityBean on the TransferView and toasts non-empty
 * errors. The loading dialog is dismissed both in finish and in onError after the base handling,
 * so it closes whichever of these hooks runs.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.PosActivityBean
import com.velrorio.base.dialog.LoadingDialog

/**
 * POS 活动记录回调器。
 *
 * 将 [PosActivityBean] 交给 [ViewHolderPresenter.view] 展示，完成或出错时关闭加载弹窗。
 */
class PosActivityCallback(private val presenter: ViewHolderPresenter, private val dialog: LoadingDialog) :
    ResponseSubscriber2<Any?>() {
    override fun handleData(`object`: Any?) {
        val holder = `object` as PosActivityBean
        this.presenter.view.showPosActivityRecord(holder)
    }

    override fun showError(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            if (!TextUtils.isEmpty(msg)) {
                ToastManager.showToast(msg!!, ActivityHolder.activity!!)
            }
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // super.onError runs first so the base class's error handling is kept before the dialog
        // closes.
        this.dialog.dismiss()
    }

    override fun finish() {
        this.dialog.dismiss()
    }
}
