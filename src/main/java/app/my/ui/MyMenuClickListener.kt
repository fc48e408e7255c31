/*
 * Opens the menu entry's htmlUrl in a WebFragment titled with its menuName, started from the My
 * fragment's parent, which must be a non-null SupportFragment or the cast throws.
 */
package app.my.ui

import android.view.View
import com.fenvetix.haotk.model.resp.HomeMenuBean
import com.fenvetix.haotk.ui.my.MyFragment
import com.velrorio.base.basic.WebFragment
import me.yokeyword.fragmentation.SupportFragment

class MyMenuClickListener(val fragment: MyFragment, val menu: HomeMenuBean) : View.OnClickListener {
    override fun onClick(view: View?) {
        WebFragment.startWebFragmentWithUrl(fragment.parentFragment as SupportFragment, menu.htmlUrl, menu.menuName)
    }
}
