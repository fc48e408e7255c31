/*
 * Hosts a WebFragment inside this screen. initView and loadData do nothing. The web fragment is
 * attached only when the fragment is first shown, through onLazyInitView.
 */
package com.fenvetix.haotk.ui.achievement

import android.os.Bundle
import app.databinding.ConstraintBinding
import app.state.BalanceState
import com.fenvetix.haotk.R
import com.velrorio.base.BaseFragment
import com.velrorio.base.basic.WebFragment

class AchievementFragment : BaseFragment<ConstraintBinding, BalanceState>() {

    override fun initView() {
    }

    override fun loadData() {
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        val webFragment = WebFragment()
        // loadRootFragment places webFragment as the root child inside state7_fragment_container.
        // It runs only once, on the first lazy init.
        loadRootFragment(R.id.state7_fragment_container, webFragment)
    }

    override fun getBindingVariableId(): Int = 3

    override fun getLayoutId(): Int = R.layout.fragment_achievement

}
