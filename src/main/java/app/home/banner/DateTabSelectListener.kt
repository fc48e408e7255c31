/*
 * Clears the home pager's stats on each date tab pick, labels the summary as today, this month or
 * cumulative for tabs 0, 1 and 2, then refreshes the current tab.
 */
package app.home.banner

import com.fenvetix.haotk.ui.home.HomePagerFragment

class DateTabSelectListener(private val homePager: HomePagerFragment) : com.flyco.tablayout.listener.OnTabSelectListener {
  override fun onTabSelect(tab: Int) {
    homePager.resetStats()
    when (tab) {
      0 -> homePager.updateSummaryLabels("今日")
      1 -> homePager.updateSummaryLabels("本月")
      2 -> {
        homePager.updateSummaryLabels("累积")
        homePager.refreshCurrentTab()
      }
    }
    homePager.refreshCurrentTab()
  }
  override fun onTabReselect(currentTab: Int) {}
}
