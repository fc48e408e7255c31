/*
 * Makes the status chips single-select: it clears checked on every statusTypes entry, stores the
 * tapped key in the fragment's realNameStatus, marks that entry, then refreshes gvStatus so each
 * chip rebinds.
 */
package app.proxy.agent

import android.view.View
import com.fenvetix.haotk.model.resp.CSBean
import app.util.ViewUtils

internal class FilterItemClickListener(
    val binder: FilterItemBinder<*>,
    private val item: CSBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        binder.fragment.statusTypes.forEach {
            it.checked = false
        }
        binder.fragment.realNameStatus = item.key
        item.checked = true
        ViewUtils.notifyAdapter(binder.fragment.mBinding.gvStatus, "mBinding.gvStatus")
    }
}
