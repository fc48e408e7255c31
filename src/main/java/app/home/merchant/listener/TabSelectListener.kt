/*
 * Turns a tab selection into a merchant status, taking the tab's tag when it is a String and an
 * empty string otherwise, including for a null tab. Selecting the status that is already current
 * returns with no refresh. A new status is stored in merchantStatus and pendingStatus, synced to
 * the status filter checks, and starts the list's autoRefresh.
 */
package app.home.merchant.listener

import com.google.android.material.tabs.TabLayout
import com.fenvetix.haotk.ui.home.merchant.MerchantFragment2

class TabSelectListener(private val fragment: MerchantFragment2) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        val tag = if (tab != null) tab.tag else null
        val status = (if (tag is String) tag else null) ?: ""
        if (fragment.merchantStatus == status) {
            return
        }
        fragment.merchantStatus = status
        fragment.pendingStatus = status
        fragment.updateStatusChecked(status)
        MerchantFragment2.Companion.getBinding(fragment).smartRefreshLayout.autoRefresh()
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
