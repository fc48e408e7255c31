/*
 * A screen with no behaviour of its own: initView and loadData are empty, so it only inflates
 * app_fragment_notice through the base class.
 */
package com.fenvetix.haotk.ui.cooperation

import app.databinding.BaseBinding2
import app.state.NoticeState
import com.fenvetix.haotk.R
import com.velrorio.base.BaseFragment

class CooperationFragment : BaseFragment<BaseBinding2, NoticeState>() {

    override fun initView() {
    }

    override fun loadData() {
    }

    override fun getBindingVariableId(): Int = 10

    override fun getLayoutId(): Int = R.layout.app_fragment_notice

}
