/*
 * Shows the agreement-management screen with only its toolbar title set; loadData is empty, so
 * this fragment requests no data.
 */
package com.fenvetix.haotk.ui.my_more

import app.databinding.BaseBinding
import app.state.CommissionState
import com.fenvetix.haotk.R
import com.velrorio.base.BaseFragment

class AgreementManageFragment : BaseFragment<BaseBinding, CommissionState>() {

    override fun getLayoutId() = R.layout.fragment_agreement_manage
    override fun getBindingVariableId() = 4

    override fun initView() {
        setToolbarTitle("协议管理")
    }

    override fun loadData() {

    }

}
