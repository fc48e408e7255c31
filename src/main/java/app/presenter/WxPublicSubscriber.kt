/*
 * Delivers a WxPublicBean response to the WxPublicPresenter's view and toasts any error message.
 * finish ends the pull-to-refresh with zero delay; there is no list or dialog state to reset.
 */
package app.presenter

import android.text.TextUtils
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import app.async.ActivityHolder
import app.async.ToastManager
import com.fenvetix.haotk.model.resp.WxPublicBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class WxPublicSubscriber(private val presenter: WxPublicPresenter, private val refreshLayout: SmartRefreshLayout) : ResponseSubscriber2<WxPublicBean>() {
    override fun showError(errorMessage: String?) {
        // Only non-empty messages are shown; an empty message produces no toast.
        if (!TextUtils.isEmpty(errorMessage)) {
            if (!TextUtils.isEmpty(errorMessage)) {
                ToastManager.showToast(errorMessage!!, ActivityHolder.activity!!)
            }
        }
    }

    override fun finish() {
        refreshLayout.finishRefresh(0)
    }

    override fun handleData(model: WxPublicBean) {
        presenter.view.showWxPublic(model)
    }
}
