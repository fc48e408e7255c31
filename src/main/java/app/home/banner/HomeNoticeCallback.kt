/*
 * Receives home notices and posts a NoticeUpdater to apply them to the notice bar 300 ms later.
 * Errors and completion share pendingMessages and pendingRefreshes with the menu callback. When
 * the count reaches zero, this finish also flushes the queued messages before stopping the
 * refresh.
 */
package app.home.banner

import android.text.TextUtils
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import com.fenvetix.haotk.model.resp.MessageBean
import com.fenvetix.haotk.ui.home.HomePagerFragment

class HomeNoticeCallback(val homeFragment: HomePagerFragment) : ResponseSubscriber2<Any>() {

    override fun showError(message: String?) {
        if (!TextUtils.isEmpty(message) && !homeFragment.pendingMessages.contains(message)) {
            homeFragment.pendingMessages.add(message!!)
        }
    }

    override fun finish() {
        homeFragment.pendingRefreshes--
        if (homeFragment.pendingRefreshes <= 0) {
            homeFragment.flushMessages()
            homeFragment.mBinding.refreshLayout.finishRefresh(0)
        }
    }

    override fun handleData(data: Any) {
        val markList = data as List<MessageBean>
        homeFragment.mBinding.llHomeNotice.postDelayed(NoticeUpdater(this, markList),
                300)
    }

}
