/*
 * Receives a non-null list of main tab beans, or signals that there are no tabs.
 */
package app.view

import com.fenvetix.haotk.model.resp.MainTabBean

interface MainTabView {
    fun showMainTabs(list: List<MainTabBean>)
    fun showTabsEmpty()
}
