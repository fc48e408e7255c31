/*
 * Response subscriber that passes home menu items to the terminal view and stops the refresh
 * animation. finishRefresh(0) is called in both showError and finish, so the animation stops on
 * the error path even if only showError runs.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.HomeMenuBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 带刷新的列表回调器。
 *
 * 将列表数据交给 [app.view.TerminalView] 展示，并关闭刷新动画。
 */
internal class RefreshListCallback(
    private val presenter: TerminalViewHolder,
    private val refreshLayout: SmartRefreshLayout
) : ResponseSubscriber2<Any?>() {
    override fun handleData(`object`: Any?) {
        val holder = `object` as MutableList<HomeMenuBean>
        // A null view throws because of the !! assertion.
        presenter.view!!.showHomeMenus(holder)
    }

    override fun showError(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            if (!TextUtils.isEmpty(msg)) {
                ToastManager.showToast(msg!!, ActivityHolder.activity!!)
            }
        }
        // Zero ends the refresh immediately.
        this.refreshLayout.finishRefresh(0)
    }

    override fun finish() {
        this.refreshLayout.finishRefresh(0)
    }
}
