/*
 * On click, opens WebFragment from the owning EmpowerManageFragment with the protocol's url and
 * title. The clicked view itself is ignored.
 */
package app.more.callback

import android.view.View
import com.fenvetix.haotk.model.resp.ProtocolBean
import com.fenvetix.haotk.ui.my_more.EmpowerManageFragment
import com.velrorio.base.basic.WebFragment

class ProtocolClickListener(
    val owner: EmpowerManageFragment,
    val protocol: ProtocolBean
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val fragment = owner

        WebFragment.startWebFragmentWithUrl(fragment, protocol.url, protocol.title)
    }
}
