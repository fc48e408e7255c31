/*
 * Runs a two-tab message screen: a tab strip titled from tabTitles and a view pager filled with a
 * system-message page and a personal-message page, with a page-change listener and a tab-select
 * listener linking the two in both directions. The adapter and both listeners receive this
 * fragment, and fragments is filled before they are created. The companion start pushes a new
 * instance carrying the given bundle, whose messageIdtype picks the page shown first.
 */
package com.fenvetix.haotk.ui.message

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.common.FixedDurationScroller
import app.databinding.BaseTabPagerBinding
import app.message.ui.MessagePageChangeListener
import app.message.ui.MessagePagerAdapter
import app.message.ui.MessageTabSelectListener
import app.state.TransferFlowState
import com.velrorio.base.BaseFragment
import me.yokeyword.fragmentation.SupportFragment

class MessageFragment : BaseFragment<BaseTabPagerBinding, TransferFlowState>(){
    override fun getLayoutId() = 2131427436
    override fun getBindingVariableId() = 21

    private val binding: BaseTabPagerBinding
        get() {
            return mBinding
        }

    override fun initView() {
        setToolbarTitle("消息中心")
    }

    /**
     * Index order matches fragments: 0 is system, 1 is personal, and the page switch in
     * onViewCreated relies on index 1.
     */
    val tabTitles=arrayOf("系统消息","个人消息")
    val fragments= ArrayList<Fragment>(2)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tabLayout.setTabData(tabTitles)

        fragments.add(MessageSysFragment())
        fragments.add(MessagePersonalFragment())

        // With only two pages, a limit of 1 keeps the page that is not showing alive as well.
        binding.vPager.offscreenPageLimit = 1
        binding.vPager.adapter = MessagePagerAdapter(this, childFragmentManager!!)
        //设置滑动切换时间
        val scroller = FixedDurationScroller(activity)
        scroller.setDuration(500)
        scroller.attachToPager(binding.vPager)

        binding.vPager.addOnPageChangeListener(MessagePageChangeListener(this))
        binding.tabLayout.setOnTabSelectListener(MessageTabSelectListener(this))
        // A null bundle or a missing key keeps page 0; any value other than SYSTEM, such as
        // PERSON, opens page 1.
        if (arguments!=null){
            val type=arguments!!.getString("messageIdtype", "SYSTEM")
            if (type!="SYSTEM"){
                binding.vPager.currentItem=1
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun loadData()  = Unit

    companion object {
        fun start(fragment: SupportFragment, bundle: Bundle?) {
            val fragment1= MessageFragment()
            fragment1.arguments=bundle
            // A null bundle is allowed and simply opens the system page.
            fragment.start(fragment1,0)
        }
    }
}
