package app.home.banner

import android.os.Bundle
import android.view.View
import com.fenvetix.haotk.model.resp.HomeMenuBean
import com.fenvetix.haotk.ui.home.HomeFragment
import com.velrorio.base.basic.WebFragment
import me.yokeyword.fragmentation.SupportFragment

/**
 * The floating home entry opens its menu's page, titled with the menu name, from the parent
 * fragment. Taps are ignored while the home page is not visible.
 */
class FloatMenuClickListener(val homeFragment: HomeFragment, val menuBean: HomeMenuBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!homeFragment.isVisibleToUser) {
            return
        }
        val bundle = Bundle()
        bundle.putString("keyWebUrl", menuBean.htmlUrl)
        bundle.putString("key_web_title", menuBean.menuName)
        WebFragment.startWebFragment(homeFragment.parentFragment as SupportFragment, bundle)
    }
}
