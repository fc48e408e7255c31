/*
 * Receives the assistant activity list for the home fragment, showing the header and scheduling
 * ActivityListUpdater when the list is non-empty and hiding the header otherwise.
 */
package app.home.banner

import android.text.TextUtils
import android.view.View
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import com.fenvetix.haotk.model.resp.AgentAssistantActivityBean
import com.fenvetix.haotk.ui.home.HomePagerFragment

class ActivityDataCallback(val homeFragment: HomePagerFragment) : ResponseSubscriber2<Any>() {
    override fun showError(msg: String?) {
        // Null, empty and already queued messages are skipped, so each distinct error is shown
        // once.
        if (!TextUtils.isEmpty(msg) && !homeFragment.pendingMessages.contains(msg)) {
            homeFragment.pendingMessages.add(msg!!)
        }
    }

    override fun finish() {
        //等所有请求都结束后再继续
        if (--homeFragment.pendingRefreshes > 0) {
            return
        }
        //刷新结束后,统一展开错误提示
        homeFragment.flushMessages()
        homeFragment.mBinding.refreshLayout.finishRefresh(0)
    }

    override fun handleData(data: Any) {
        // A null response throws at the !! below.
        val models = data as MutableList<AgentAssistantActivityBean>?
        if (!models!!.isEmpty()) {
            val headerLayout =
                homeFragment.mBinding.headerLayout
            headerLayout.visibility = View.VISIBLE
            headerLayout.postDelayed(ActivityListUpdater(this, models), 400)
        } else {
            val headerLayout =
                homeFragment.mBinding.headerLayout
            headerLayout.visibility = View.GONE
        }
    }
}
