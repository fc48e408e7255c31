/*
 * Passes a home menu tap to the pager's handleMenuClick only while the parent HomeFragment is
 * visible to the user; any other parent type makes the cast throw.
 */
package app.home.banner

import android.view.View
import com.fenvetix.haotk.model.resp.HomeMenuBean
import com.fenvetix.haotk.ui.home.HomeFragment
import com.fenvetix.haotk.ui.home.HomePagerFragment

class HomeMenuClickListener(private val homePager: HomePagerFragment, private val menuBean: HomeMenuBean) :
  View.OnClickListener {
  override fun onClick(v: View?) {
    if ((homePager.parentFragment as HomeFragment).isVisibleToUser) {
      homePager.handleMenuClick(menuBean)
    }
  }
}
