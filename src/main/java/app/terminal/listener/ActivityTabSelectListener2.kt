/*
 * Selecting a business tab stores that business's code as the activity fragment's business group.
 * It then clears the search inputs of the three child fragments and rebuilds the pager. Children
 * are taken by fixed index and cast: 0 is the selector, 1 the area and 2 the query fragment.
 */
package app.terminal.listener

import com.flyco.tablayout.listener.OnTabSelectListener
import com.fenvetix.haotk.ui.home.terminal.TerminalActivityAreaFragment
import com.fenvetix.haotk.ui.home.terminal.TerminalActivityFragment
import com.fenvetix.haotk.ui.home.terminal.TerminalActivityQueryFragment
import com.fenvetix.haotk.ui.home.terminal.TerminalActivitySelectorFragment

class ActivityTabSelectListener2(private val fragment: TerminalActivityFragment) : OnTabSelectListener{
    override fun onTabReselect(position: Int) {
    }

    override fun onTabSelect(position: Int) {
        // The tab position indexes businesses directly, so the tab order must match the list
        // order.
        fragment.businessGroup = fragment.businesses[position].businessCode
        (fragment.fragments[0] as TerminalActivitySelectorFragment).apply {
            // A child whose binding is not yet set up has no inputs to clear, so it is skipped.
            if (isBindingInitialized()) {
                this.mBinding.etSearch.setText("")
            }
        }
        (fragment.fragments[2] as TerminalActivityQueryFragment).apply {
            if (isBindingInitialized()) {
                this.mBinding.searchInput.setText("")
            }
        }
        (fragment.fragments[1] as TerminalActivityAreaFragment).apply {
            if (isBindingInitialized()) {
                this.mBinding.let {
                    it.etEnd.setText("")
                    it.etStart.setText("")
                }
            }
        }
        TerminalActivityFragment.setupPager(fragment)
    }
}
