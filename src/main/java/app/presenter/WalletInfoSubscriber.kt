/*
 * Takes wallet info for a WalletIncomePresenter and posts a WalletInfoRunnable to the fragment's
 * UI thread, which updates the view and then finishes the refresh. The error path passes the
 * message to showWalletTip even when it is null or empty, and toasts it only when it is non-empty.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.WalletInfo
import com.velrorio.base.BaseFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import retrofit2.Response

class WalletInfoSubscriber(
    val holder: WalletIncomePresenter,
    val fragment: BaseFragment<*, *>,
    val refreshLayout: SmartRefreshLayout
) : ResponseSubscriber2<Any?>() {

    override fun handleData(data: Any?) {
        val info = data as WalletInfo?
        fragment.activity!!.runOnUiThread(WalletInfoRunnable(this, info!!))

    }

    override fun finish() {

    }

    override fun showError(message: String?) {
        // On error, finishRefresh() is called on the layout directly. On success it runs later, inside
        // WalletInfoRunnable on the UI thread.
        refreshLayout.finishRefresh()
        holder.view.showWalletTip(message)
        if (!TextUtils.isEmpty(message)) {
            ToastManager.showToast(message!!, ActivityHolder.activity!!)
        }
    }
}
