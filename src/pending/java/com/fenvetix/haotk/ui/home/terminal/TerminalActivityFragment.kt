package com.fenvetix.haotk.ui.home.terminal

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.config.ApiClient
import app.haotk.main.databinding.FragmentTerminalBinding
import app.haotk.main.entity.TabEntity
import app.haotk.main.ui.home.terminal.SegmentTabSelectListener
import app.haotk.main.ui.home.terminal.TabSelectListener
import app.haotk.main.ui.home.terminal.TerminalActivitiesSubscriber
import app.haotk.main.ui.home.terminal.TerminalPageChangeListener
import app.haotk.main.ui.home.terminal.TerminalPagerAdapter
import app.haotk.main.viewmodel.TerminalActivityViewModel
import app.haotk.main.widget.ViewPagerScroller
import com.huawei.updatesdk.R
import com.fenvetix.haotk.model.resp.BusinessBean
import com.flyco.tablayout.listener.CustomTabEntity
import com.fenvetix.haotk.ui.home.HomeFragment
import com.velrorio.base.BaseFragment
import com.velrorio.base.dialog.DialogUtil
import me.yokeyword.fragmentation.SupportFragment

class TerminalActivityFragment :
    BaseFragment<FragmentTerminalBinding, TerminalActivityViewModel>() {
    override fun initView() {
        setToolbarTitle("终端活动变更")
    }

    val activitiesView: RecyclerView
        get() = binding.gvActivities

    /**
     * If the menu drawer is open, it is closed and the back press is consumed. Otherwise the press
     * goes to the base class.
     */
    override fun onBackPressedSupport(): Boolean {
        if (binding.drawerLayout.isDrawerOpen(binding.menuList)) {
            binding.drawerLayout.closeDrawer(binding.menuList)
            return true
        }
        super.onBackPressedSupport()
        return false
    }

    /**
     * Results are passed on by request code to a page in fragments. Codes 10 and 300 go to the
     * first page, 11, 301 and 302 to the second, and 303 to the third. This relies on the order
     * set in setupPager.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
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
        // One tab entry per title, in tabTitles order.
        for (i in tabTitles.indices) {
            tabEntries.add(TabEntity(tabTitles[i]))
        }
    }

    override fun loadData() {
        val dialog = DialogUtil.getLoadingDialog(fragmentManager)
        val params = sortedMapOf(
            "businessGroup" to HomeFragment.currentTab
        )
        val observable = ApiClient.getService().queryTerminalActivities(params)
        subscribe(observable, TerminalActivitiesSubscriber(this, dialog))
    }

    val tabTitles = arrayOf("选择变更", "区间变更", "变更查询")
    var extraLabels: Array<String>? = null
    var fragments: ArrayList<Fragment> = ArrayList()
    val businesses = ArrayList<BusinessBean>()
    var businessGroup = ""
    val tabEntries = ArrayList<CustomTabEntity>()
    override fun getLayoutId(): Int {
        return R.layout.fragment_terminal
    }

    override fun getBindingVariableId(): Int {
        return 36
    }

    companion object {
        @JvmStatic
        fun setupPager(fragment: TerminalActivityFragment) {
            // The page order must match the indexes used in onFragmentResult. Setting
            // offscreenPageLimit to the page count keeps all three pages alive while switching
            // tabs.
            fragment.fragments.clear()
            fragment.fragments.add(TerminalActivitySelectorFragment())
            fragment.fragments.add(TerminalActivityAreaFragment())
            fragment.fragments.add(TerminalActivityQueryFragment())
            fragment.binding.vPager.offscreenPageLimit = fragment.fragments.size
            fragment.binding.vPager.removeAllViews()
            fragment.binding.vPager.adapter =
                TerminalPagerAdapter(fragment, fragment.childFragmentManager)
            val scroller = ViewPagerScroller(fragment.activity)
            scroller.duration = 500
            scroller.attachToPager(fragment.binding.vPager)
            fragment.binding.vPager.addOnPageChangeListener(TerminalPageChangeListener(fragment))

            fragment.binding.tabLayout.setOnTabSelectListener(TabSelectListener(fragment))
            // The first tab is selected when the pager is set up.
            fragment.binding.tabLayout.currentTab = 0

            fragment.binding.segmentTabLayout.setOnTabSelectListener(SegmentTabSelectListener(fragment))
        }
    }
}
