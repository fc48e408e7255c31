/*
 * Shows a static statement page; initView only sets the toolbar title, and loadData and
 * onDestroyView add nothing beyond the base class.
 */
package com.fenvetix.haotk.ui.my_more

import app.databinding.BaseSimpleBinding
import app.state.WithdrawState
import com.velrorio.base.BaseFragment

class StatementFragment : BaseFragment<BaseSimpleBinding, WithdrawState>() {
    override fun getLayoutId(): Int {
        return 2131427450
    }

    override fun initView() {
        setToolbarTitle("声明")
    }

    override fun getBindingVariableId(): Int {
        return 32
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun loadData() {
    }
}
