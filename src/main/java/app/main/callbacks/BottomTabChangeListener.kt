/*
 * Keeps MainFragment's visible tab in step with the bottom radio group. Each of the four radio ids
 * maps to an index in tabFragments (first 0, second 1, third 2, fourth 3). The matching fragment
 * is shown while the current one is hidden, and currentTab is updated. The label of the button at
 * the resulting index is then reported to analytics as a page event.
 */
package app.main.callbacks

import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.get
import app.databinding.RadioGroupBinding
import com.fenvetix.haotk.R
import com.fenvetix.haotk.ui.main.MainFragment
import com.umeng.analytics.MobclickAgent
import java.util.LinkedHashMap

class BottomTabChangeListener(private val mainFragment: MainFragment) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // An id that matches no branch leaves both fragments and currentTab unchanged, yet the
        // analytics event below still fires for the old tab.
        when (checkedId) {
            this.mainFragment.mBinding.secondRadio.id -> {
                val orderFragment = this.mainFragment.tabFragments[1]
                // The outgoing fragment must be read from currentTab before currentTab is
                // overwritten. For example, moving from tab 0 to tab 2 shows tabFragments[2] and
                // hides tabFragments[0].
                val currentFragment = this.mainFragment.tabFragments[this.mainFragment.currentTab]
                this.mainFragment.showHideFragment(orderFragment, currentFragment)
                this.mainFragment.currentTab = 1
            }
            this.mainFragment.mBinding.thirdRadio.id -> {
                val mineFragment = this.mainFragment.tabFragments[2]
                val currentFragment = this.mainFragment.tabFragments[this.mainFragment.currentTab]
                this.mainFragment.showHideFragment(mineFragment, currentFragment)
                this.mainFragment.currentTab = 2
            }
            this.mainFragment.mBinding.firstRadio.id -> {
                val homeFragment = this.mainFragment.tabFragments[0]
                val currentFragment = this.mainFragment.tabFragments[this.mainFragment.currentTab]
                this.mainFragment.showHideFragment(homeFragment, currentFragment)
                this.mainFragment.currentTab = 0
            }
            this.mainFragment.mBinding.fourthRadio.id -> {
                val messageFragment = this.mainFragment.tabFragments[3]
                val currentFragment = this.mainFragment.tabFragments[this.mainFragment.currentTab]
                this.mainFragment.showHideFragment(messageFragment, currentFragment)
                this.mainFragment.currentTab = 3
            }
        }
        
        // The analytics event runs after the switch, so it reflects the tab now selected.
        val params = LinkedHashMap<String, String>()
        val radioGroup = this.mainFragment.mBinding.radioGroup
        // The radio group's child at position currentTab must be a RadioButton, in the same order
        // as tabFragments. Another child type makes this cast throw ClassCastException.
        val radioButton = radioGroup[this.mainFragment.currentTab] as RadioButton
        params["htkHomeBottomMenu"] = radioButton.text.toString()
        MobclickAgent.onEvent(this.mainFragment.getContext(), "htkPageEvent", params)
    }
}
