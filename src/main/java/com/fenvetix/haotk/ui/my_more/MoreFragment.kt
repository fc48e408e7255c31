package com.fenvetix.haotk.ui.my_more

import app.databinding.SettingsBindingBase
import app.state.PosQueryState
import com.fenvetix.haotk.R
import com.velrorio.base.BaseFragment

/**
 * 更多（设置）. Opened from MyFragment with "keyWebUrl" in its arguments when the menu has a
 * protocol entry; the cache callbacks write the cache size through getBinding(fragment).tvCache.
 */
class MoreFragment : BaseFragment<SettingsBindingBase, PosQueryState>() {
    override fun getLayoutId() = R.layout.fragment_more

    override fun getBindingVariableId() = 22

    override fun initView() {
    }

    override fun loadData() {
    }

    companion object {
        @JvmStatic
        fun getBinding(fragment: MoreFragment): SettingsBindingBase = fragment.mBinding
    }
}
