/*
 * Makes the level chips multi-select, with entry 0 exclusive. Tapping entry 0 unchecks the rest
 * and checks it. Tapping another entry clears entry 0, toggles the tapped one, and checks entry 0
 * again if nothing is left checked. gvLevel is then refreshed.
 */
package app.proxy.agent

import android.view.View
import com.fenvetix.haotk.model.resp.CSBean
import com.fenvetix.haotk.ui.proxy.ProxyFragment
import app.util.ViewUtils

internal class LevelFilterClickListener(val holder: ProxyFragment.LevelHolder,
                                        private val item:CSBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        if(holder.fragment.selectedLevels.indexOf(item)==0){
            holder.fragment.selectedLevels.forEach {
                it.checked=false
            }
            item.checked=true
        }else{
            holder.fragment.selectedLevels[0].checked=false
            // Example with [A, B, C] and A checked: tapping B leaves only B checked; tapping B
            // again leaves none checked, so A is checked once more.
            item.checked=!item.checked
            var change2First=true
            holder.fragment.selectedLevels.forEach {
                if(it.checked){
                    change2First=false
                }
            }
            if(change2First){
                holder.fragment.selectedLevels[0].checked=true
            }
        }
        ViewUtils.notifyAdapter(holder.fragment.mBinding.gvLevel, "mBinding.gvLevel")
    }
}
