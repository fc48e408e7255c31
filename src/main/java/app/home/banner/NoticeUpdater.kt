/*
 * NoticeUpdater is a Runnable posted by HomeNoticeCallback. It replaces the fragment's messageList
 * with the received notices and switches the notice bar between the flipping notice view and the
 * no-notice text.
 */
package app.home.banner

import android.view.View
import app.async.ActivityHolder
import app.adapter.MessageMarqueeAdapter
import com.fenvetix.haotk.model.resp.MessageBean
import com.fenvetix.haotk.ui.home.HomeFragment
import com.fenvetix.haotk.ui.message.MessageFragment

class NoticeUpdater(
    val owner: HomeNoticeCallback,
    val messages: List<MessageBean>
) : Runnable {
    override fun run() {
        // The list is cleared first, so each response replaces the earlier notices rather than
        // appending to them.
        owner.homeFragment.messageList.clear()
        owner.homeFragment.messageList.addAll(messages)
        owner.homeFragment.mBinding.llHomeNotice.visibility = View.VISIBLE
        if (owner.homeFragment.messageList.size > 0) {
            owner.homeFragment.mBinding.tsNotice.visibility = View.VISIBLE
            owner.homeFragment.mBinding.tvNoNotic.visibility = View.GONE
            owner.homeFragment.mBinding.llHomeNotice.setOnClickListener {
                // Taps are ignored while the parent HomeFragment is not visible to the user. The
                // cast throws if the parent is some other type.
                if (!(owner.homeFragment.parentFragment as HomeFragment).isVisibleToUser) {
                    return@setOnClickListener
                }
                MessageFragment.start(ActivityHolder.getCurrentFragment()!!, null)
            }
        } else {
            owner.homeFragment.mBinding.tvNoNotic.visibility = View.VISIBLE
            owner.homeFragment.mBinding.tsNotice.visibility = View.GONE
        }

        if (owner.homeFragment.messageList.size > 0) {
            owner.homeFragment.mBinding.tsNotice.setAdapter(MessageMarqueeAdapter(
                owner.homeFragment.messageList,
                owner.homeFragment.context
            ))
            // With a single notice, flipping is stopped so that notice stays in place.
            if (owner.homeFragment.messageList.size <= 1) {
                owner.homeFragment.mBinding.tsNotice.stopFlipping()
            }
        }
    }
}
