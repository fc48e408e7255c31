/*
 * Routes a click to one of two screens chosen by the action code, with owner expected to be a
 * HomeFragment. Action 0 opens a web page with a fixed address and title, and action 1 opens the
 * message screen. Both are started from the home fragment's parent, which must be a
 * SupportFragment. Nothing happens while the home fragment is not visible to the user, and any
 * other action code throws NullPointerException.
 */
package unnamed

import android.view.View
import com.fenvetix.haotk.ui.home.HomeFragment
import com.fenvetix.haotk.ui.message.MessageFragment
import com.velrorio.base.basic.WebFragment
import com.velrorio.base.model.UserInfo
import app.async.UserSession
import me.yokeyword.fragmentation.SupportFragment

class HomeServiceClickListener(
    val action: Int,
    val owner: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                if ((owner as HomeFragment).isVisibleToUser) {
                    val user: UserInfo = UserSession.userInfo
                    // Action 0 also does nothing when the session user has no userInfoModel.
                    if (user.userInfoModel != null) {
                        user.LEVEL
                        if (user.LEVEL == "1") {
                            WebFragment.startWebFragmentWithUrl(
                                ((owner as HomeFragment).parentFragment) as SupportFragment,
                                "https://support.example/customerService",
                                "在线客服"
                            )
                        } else {
                            WebFragment.startWebFragmentWithUrl(
                                ((owner as HomeFragment).parentFragment) as SupportFragment,
                                "https://support.example/customerService",
                                "在线客服"
                            )
                        }
                    }
                }
            }

            1 -> {
                val homeFragment = owner as HomeFragment
                if (homeFragment.isVisibleToUser) {
                    MessageFragment.start(
                        (homeFragment.parentFragment) as SupportFragment,
                        null
                    )
                }
            }

            else -> throw NullPointerException()
        }
    }
}
