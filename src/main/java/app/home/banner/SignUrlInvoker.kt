/*
 * A dialog button action that opens the agent's signUrl in a WebFragment with a fixed title and
 * the "sign" flag set. It launches from HomeFragment's parent, which must be a SupportFragment or
 * the cast throws.
 */
package app.home.banner

import android.os.Bundle
import com.fenvetix.haotk.model.resp.AgentSignStatusBean
import com.fenvetix.haotk.ui.home.HomeFragment
import com.velrorio.base.basic.WebFragment
import me.yokeyword.fragmentation.SupportFragment

class SignUrlInvoker(val status: AgentSignStatusBean, val homeFragment: HomeFragment) :
    (com.afollestad.materialdialogs.MaterialDialog) -> Unit {
    override fun invoke(p1: com.afollestad.materialdialogs.MaterialDialog) {
        var bundle = Bundle()
        bundle.putString("keyWebUrl", status.signUrl)
        bundle.putString("key_web_title", "续签")
        bundle.putBoolean("sign", true)
        WebFragment.startWebFragment(homeFragment.parentFragment as SupportFragment, bundle)
    }

}
