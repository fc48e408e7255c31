/*
 * Hosts three tab pages inside a drawer layout, with a tab layout and a segment tab layout over a
 * ViewPager. onViewCreated turns tabTitles into tab entries. loadData shows a loading dialog and
 * requests the business list for HomeFragment.currentTab, passing this fragment and the dialog to
 * ActivityLoadCallback. The static setupPager rebuilds the fragments list and connects the pager,
 * scroller and both tab layouts to listeners that hold this fragment. onFragmentResult forwards
 * results to pages by their index in fragments, so it depends on setupPager having filled that
 * list first.
 */
package com.fenvetix.haotk.ui.home.terminal

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.config.ApiClient
import app.common.FixedDurationScroller
import app.databinding.DrawerTabBindingBase
import app.model.PushChannelInfo
import app.state.ProfileState
import app.terminal.listener.ActivityLoadCallback
import app.terminal.listener.ActivityPageChangeListener
import app.terminal.listener.ActivityPagerAdapter
import app.terminal.listener.ActivityTabSelectListener
import app.terminal.listener.ActivityTabSelectListener2
import com.fenvetix.haotk.R
import com.fenvetix.haotk.model.resp.BusinessBean
import com.flyco.tablayout.listener.CustomTabEntity
import com.fenvetix.haotk.ui.home.HomeFragment
import com.velrorio.base.BaseFragment
import com.velrorio.base.dialog.DialogUtil
import me.yokeyword.fragmentation.SupportFragment

class TerminalActivityFragment :
    BaseFragment<DrawerTabBindingBase, ProfileState>() {
    override fun initView() {
        setToolbarTitle("终端活动变更")
    }

    /**
     * Exposes the drawer's menu list so code outside this class can reach it without the binding.
     */
    val activitiesView: RecyclerView
        get() = mBinding.menuList

    /**
     * Back first closes an open drawer and reports the event as consumed. Otherwise it defers to
     * the superclass and returns false.
     */
    override fun onBackPressedSupport(): Boolean {
        if (mBinding.drawerLayout.isDrawerOpen(mBinding.tabContainer)) {
            mBinding.drawerLayout.closeDrawer(mBinding.tabContainer)
            return true
        }
        super.onBackPressedSupport()
        return false
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Sends results to a page at a fixed index: codes 10 and 300 go to the first page, 11, 301
        // and 302 to the second, and 303 to the third. Indexing throws if setupPager has not
        // filled fragments.
        if (requestCode == 10 && resultCode == -1) {
            (fragments[0] as SupportFragment).onFragmentResult(requestCode, resultCode, data)
        } else if (requestCode == 11 && resultCode == -1) {
            (fragments[1] as SupportFragment).onFragmentResult(requestCode, resultCode, data)
        } else if (requestCode == 300 && resultCode == -1) {
            (fragments[0] as SupportFragment).onFragmentResult(requestCode, resultCode, data)
        } else if (requestCode == 301 || requestCode == 302 && resultCode == -1) {
            (fragments[1] as SupportFragment).onFragmentResult(requestCode, resultCode, data)
        } else if (requestCode == 303 && resultCode == -1) {
            (fragments[2] as SupportFragment).onFragmentResult(requestCode, resultCode, data)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds one tab entry per title, in the same order as the pages that setupPager adds.
        for (i in tabTitles.indices) {
            tabEntries.add(PushChannelInfo(tabTitles[i]))
        }
    }

    override fun loadData() {
        val dialog = DialogUtil.getLoadingDialog(fragmentManager)
        val params = sortedMapOf(
            "businessGroup" to HomeFragment.currentTab
        )
        // The sorted map is copied into a new TreeMap before it is handed to the API call.
        val observable = ApiClient.getApiService().getBusinessList(java.util.TreeMap(params))
        addSubscription(observable, ActivityLoadCallback(this, dialog))
    }

    /**
     * Three titles, one for each of the three pages that setupPager creates, in the same order.
     */
    val tabTitles = arrayOf("选择变更", "区间变更", "变更查询")
    var extraLabels: Array<String?>? = null
    var fragments: ArrayList<Fragment> = ArrayList()
    val businesses = ArrayList<BusinessBean>()
    var businessGroup = ""
    val tabEntries = ArrayList<CustomTabEntity>()
    override fun getLayoutId(): Int {
        return R.layout.fragment_terminal_activity
    }

    override fun getBindingVariableId(): Int {
        return 36
    }

    companion object {
        @JvmStatic
        fun setupPager(fragment: TerminalActivityFragment) {
            fragment.fragments.clear()
            fragment.fragments.add(TerminalActivitySelectorFragment())
            fragment.fragments.add(TerminalActivityAreaFragment())
            fragment.fragments.add(TerminalActivityQueryFragment())
            // Setting the limit to the page count (3) keeps every page attached while swiping, so
            // results forwarded by index reach a page that is still alive.
            fragment.mBinding.viewPager.offscreenPageLimit = fragment.fragments.size
            // Removes the pager's old child views before the new adapter is attached.
            fragment.mBinding.viewPager.removeAllViews()
            fragment.mBinding.viewPager.adapter =
                ActivityPagerAdapter(fragment, fragment.childFragmentManager)
            // Page changes animate over a fixed 500 ms instead of the default scroll speed.
            val scroller = FixedDurationScroller(fragment.activity)
            scroller.duration = 500
            scroller.attachToPager(fragment.mBinding.viewPager)
            fragment.mBinding.viewPager.addOnPageChangeListener(ActivityPageChangeListener(fragment))

            fragment.mBinding.commonTabLayout.setOnTabSelectListener(ActivityTabSelectListener(fragment))
            // Starts on the first tab so the tab layout matches the pager's first page.
            fragment.mBinding.commonTabLayout.currentTab = 0

            fragment.mBinding.segmentTabLayout.setOnTabSelectListener(ActivityTabSelectListener2(fragment))
        }
    }
}
