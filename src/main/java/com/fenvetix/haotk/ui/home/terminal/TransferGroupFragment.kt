/*
 * Hosts two transfer pages in a tabbed ViewPager, where the tab titles and the fragments list
 * share the same index order. loadData creates one TransferToFragment for "SUB" and one for
 * "SUB_TEAM", then attaches the pager adapter, scroller and tab and page listeners, which all
 * receive this fragment. Fragment results with codes 10 and 11 are passed down to the first or
 * second page.
 */
package com.fenvetix.haotk.ui.home.terminal

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import me.yokeyword.fragmentation.SupportFragment
import app.common.FixedDurationScroller
import app.databinding.DrawerTabsBinding
import app.state.ProfileState
import app.terminal.listener.TransferPageChangeListener2
import app.terminal.listener.TransferPagerAdapter2
import app.terminal.listener.TransferTabListener
import com.fenvetix.haotk.R
import com.velrorio.base.BaseFragment

class TransferGroupFragment : BaseFragment<DrawerTabsBinding, ProfileState>() {



    val tabTitles = arrayOf("直接服务商划拨", "服务商好友划拨")
    /**
     * Filled only in loadData, so it is empty until then. Index 0 matches the first tab title and
     * index 1 the second.
     */
    var fragments= ArrayList<Fragment>();

    override fun getLayoutId(): Int {
        return R.layout.fragment_merchant_manage
    }

    override fun getBindingVariableId(): Int {
        return 36
    }


    override fun initView() {
        setToolbarTitle("终端划拨")
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Forwards only successful results: code 10 goes to fragments[0] and code 11 to
        // fragments[1]. This depends on loadData having already filled the list.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            (fragments[0] as SupportFragment).onFragmentResult(requestCode, resultCode, data)
        } else if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            (fragments[1] as SupportFragment).onFragmentResult(requestCode, resultCode, data)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.tabLayout.setTabData(tabTitles)
    }

    override fun loadData() {
        fragments.add(TransferToFragment("SUB"))
        fragments.add(TransferToFragment("SUB_TEAM"))
        // init ui
        mBinding.viewPager.setOffscreenPageLimit(2)
        // The fragments list is filled just before the adapter is created, so the adapter can read
        // both pages through this fragment.
        mBinding.viewPager.adapter = TransferPagerAdapter2(this, childFragmentManager!!)

        //滑动时间
        val scroller = FixedDurationScroller(activity)
        // The page-swipe animation uses a fixed duration of 500 instead of the pager's default
        // scrolling.
        scroller.duration = 500
        scroller.attachToPager(mBinding.viewPager)

        mBinding.viewPager.addOnPageChangeListener(TransferPageChangeListener2(this))
        mBinding.tabLayout.setOnTabSelectListener(TransferTabListener(this))
        // The drawer is locked closed, so a swipe cannot open it.
        mBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

}
