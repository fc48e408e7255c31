/*
 * Hosts terminal transfer as three tabs (select, interval, query) in a ViewPager driven by two tab
 * layouts, with a drawer that holds two lists. loadData fetches the business list for the current
 * group through TransferLoadCallback. setupViewPager builds the pages and connects the listener
 * classes to this fragment. Child screens start other screens through this fragment, so
 * onFragmentResult sends each request code to the page that asked for it. Children read posType
 * from here when they build their queries.
 */
package com.fenvetix.haotk.ui.home.terminal

import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.common.FixedDurationScroller
import app.config.ApiClient
import app.databinding.DrawerTabBinding
import app.model.PushChannelInfo
import app.state.ProfileState
import app.terminal.listener.TransferLoadCallback
import app.terminal.listener.TransferPageChangeListener
import app.terminal.listener.TransferPagerAdapter
import app.terminal.listener.TransferPagerListener
import app.terminal.listener.TransferTabSelectListener
import com.flyco.tablayout.listener.CustomTabEntity
import com.fenvetix.haotk.model.resp.BusinessBean
import com.fenvetix.haotk.ui.home.HomeFragment
import com.velrorio.base.BaseFragment
import com.velrorio.base.dialog.DialogUtil
import java.util.ArrayList
import java.util.TreeMap
import me.yokeyword.fragmentation.SupportFragment

class TerminalTransferFragment : BaseFragment<DrawerTabBinding,ProfileState>() {

    /**
     * Starts empty; the interval tab sends it as "posType" in every total query.
     */
    var posType: String = ""                                                                     //组件类型 选择划拨页面 需要该值
    /**
     * The order matches the pages added in setupViewPager, and onViewCreated makes one tab entry
     * per title.
     */
    val tabTitles = arrayOf<String?>(
        "选择划拨",
        "区间划拨",
        "划拨查询"
    )

    var subTitles: Array<String?>? = null

    val tabEntries = ArrayList<CustomTabEntity?>()

    /**
     * Index order 0 select, 1 interval, 2 query is what onFragmentResult depends on.
     */
    var fragments =
        ArrayList<Fragment?>()
    var selectedType = ""
    val businessList =
        ArrayList<BusinessBean>()

    /**
     * Clears the list first so repeat calls do not stack pages. A limit of 3 with three pages
     * keeps every page alive, so forwarded results always reach a live fragment.
     */
    fun setupViewPager(tranFragment: TerminalTransferFragment) {
        tranFragment.fragments.clear()
        //Fragments添加数据
        tranFragment.fragments.add(
            TerminalTransferSelectorFragment()
        )
        tranFragment.fragments.add(
            TerminalTransferAreaFragment()
        )
        tranFragment.fragments.add(
            TerminalTransferQueryFragment()
        )

        mBinding.viewPager.offscreenPageLimit = 3
        mBinding.viewPager.adapter = TransferPagerAdapter(
            tranFragment,
            tranFragment.childFragmentManager
        )
        val scroller = FixedDurationScroller(activity)
        scroller.duration = 500
        // Gives page changes a fixed 500 ms scroll.
        scroller.attachToPager(mBinding.viewPager) // 关联到目标ViewPager

        //页面变化监听器
        mBinding.viewPager.addOnPageChangeListener(
            TransferPageChangeListener(tranFragment)
        )
        //设置Tab被选监听器
        mBinding.commonTabLayout.setOnTabSelectListener(
            TransferPagerListener(tranFragment)
        )
        // Starts on the first tab.
        mBinding.commonTabLayout.currentTab = 0
        mBinding.segmentTabLayout.setOnTabSelectListener(
            TransferTabSelectListener(tranFragment)
        )
    }


    override fun getBindingVariableId(): Int = 36

    /**
     * Codes 10 and 200 go to page 0, codes 11, 201 and 202 to page 1, and code 203 to page 2. Code
     * 201 is forwarded whatever the resultCode; the interval tab checks RESULT_OK itself.
     * setupViewPager must already have filled fragments.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        //更新组件划拨详情信息 刷新页面或者查询数据
        if (requestCode == 10 && resultCode == RESULT_OK) {
            val mCurrentFragment = fragments[0] as SupportFragment
            mCurrentFragment.onFragmentResult(requestCode, resultCode, data)
        } else if (requestCode == 11 && resultCode == RESULT_OK) {  //提交划拨完成 刷新页面
            val mCurrentFragment = fragments[1] as SupportFragment
            mCurrentFragment.onFragmentResult(requestCode, resultCode, data)
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            val mCurrentFragment = fragments[0] as SupportFragment
            mCurrentFragment.onFragmentResult(requestCode, resultCode, data)
        } else if (requestCode == 201) {
            val mCurrentFragment = fragments[1] as SupportFragment
            mCurrentFragment.onFragmentResult(requestCode, resultCode, data)
        } else if (requestCode == 202 && resultCode == RESULT_OK) {
            val mCurrentFragment = fragments[1] as SupportFragment
            mCurrentFragment.onFragmentResult(requestCode, resultCode, data)
        } else if (requestCode == 203 && resultCode == RESULT_OK) {
            val mCurrentFragment = fragments[2] as SupportFragment
            mCurrentFragment.onFragmentResult(requestCode, resultCode, data)
        }
    }


    override fun getLayoutId(): Int {
        return 2131427457
    }

    override fun initView() {
        setToolbarTitle("终端划拨")
    }


    /**
     * Gives outside classes access to the drawer's two lists.
     */
    val activitiesView: RecyclerView
        get() = mBinding.recyclerView
    val queryTypeView: RecyclerView
        get() = mBinding.recyclerView2

    /**
     * If the drawer is open, back closes it and returns true to consume the press. Otherwise the
     * press goes to super, and the method returns false.
     */
    override fun onBackPressedSupport(): Boolean {
        //拦截返回键
        if (mBinding.drawerLayout.isDrawerOpen(mBinding.linearLayout)) {
            mBinding.drawerLayout.closeDrawer(mBinding.linearLayout)
            return true
        }
        super.onBackPressedSupport()
        return false
    }


    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        for (i in tabTitles.indices) {
            tabEntries.add(PushChannelInfo(tabTitles[i]))
        }
    }

    override fun loadData()
    {
        //获取业务组 数据信息
        val callback = TransferLoadCallback(this, DialogUtil.getLoadingDialog(fragmentManager))
        val hashMap =
            TreeMap<String, String>()
        // A businessGroup argument overrides HomeFragment.currentTab.
        val businessGroup = arguments?.getString("businessGroup", null)
        if (businessGroup == null) hashMap["businessGroup"] =
            HomeFragment.currentTab else hashMap["businessGroup"] = businessGroup
        // "TERMINAL" names this page in the business-list request.
        hashMap["pageName"] = "TERMINAL"
        // The callback gets this fragment and a loading dialog to handle the business-list reply.
        addSubscription(ApiClient.getApiService().getBusinessList(hashMap), callback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
