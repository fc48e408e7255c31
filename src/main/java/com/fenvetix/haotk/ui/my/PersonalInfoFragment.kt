/*
 * Shows a read-only profile of an agent passed in through the fragment arguments, switching
 * between a personal and an enterprise layout by agentNature. All the work happens in
 * onViewCreated. It tints the header, turns off refresh and load-more, and fills the fields from
 * the bean. For non-enterprise agents it also shows a button that opens a web page for changing
 * the settlement person.
 */
package com.fenvetix.haotk.ui.my

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.config.ApiService
import app.databinding.RefreshBaseBinding
import app.state.TerminalListState
import com.fenvetix.haotk.R
import com.velrorio.base.BaseFragment
import com.velrorio.base.basic.WebFragment
import com.velrorio.base.model.UserInfoBean

/**
 * 个人信息
 */
class PersonalInfoFragment : BaseFragment<RefreshBaseBinding, TerminalListState>() {
    override fun getLayoutId(): Int = R.layout.fragment_personal_info

    override fun initView() {
        setToolbarTitle("个人信息")
    }

    var userInfo: UserInfoBean? = null

    override fun loadData() {
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        //设置 Header 的颜色
        val header = mBinding.header
        header.setColorSchemeColors(
            ContextCompat.getColor(header.context, R.color.color_top_bar),
            ContextCompat.getColor(header.context, R.color.color_white)
        )
        mBinding.swipeLayout.setEnableRefresh(false)
        // The fragment must be created with arguments, and they should hold a UserInfoBean under
        // "userinfo". A missing bean passes this cast as null and then fails at the userInfo!!
        // dereference below.
        userInfo = arguments!!.getSerializable("userinfo") as UserInfoBean?

        userInfo?.apply {
            mBinding.tvAgentName.text = fullName
            mBinding.tvAgentNo.text = agentNo.toString()
            // The literal is on the left, so a null agentNature compares false. Any value other
            // than "ENTERPRISE", null included, shows the personal layout.
            if ("ENTERPRISE" == agentNature) {
                mBinding.layoutPer.visibility = View.GONE
                mBinding.layoutEnter.visibility = View.VISIBLE
                mBinding.tvNameEnt.text = businessLicenseName
                mBinding.tvNameFr.text = empowerMan
                mBinding.tvPhoneEnt.text = phoneNo
                mBinding.tvIdEnt.text = empIdentityNo
            } else {
                mBinding.layoutPer.visibility = View.VISIBLE
                mBinding.layoutEnter.visibility = View.GONE
                mBinding.tvPhone.text = phoneNo
                mBinding.tvId.text = empIdentityNo
            }
            mBinding.tvSettleNo.text = settleAccount
        }

        mBinding.swipeLayout.setEnableLoadMore(false)
        // Follows the same test as the branch above: enterprise agents get no button, and every
        // other agent can open the settlement change page.
        mBinding.btnConfirm.visibility =
            if ("ENTERPRISE" == userInfo!!.agentNature) View.GONE else View.VISIBLE
        // The URL is settleUrl followed by "settle/settleExplain?name=…&idNo=…&settleNo=…". The
        // three values are read from userInfo when the button is clicked, and "更换结算人" is passed as
        // the page title.
        mBinding.btnConfirm.setOnClickListener { WebFragment.startWebFragmentWithUrl(this@PersonalInfoFragment,
            buildString {
                    append(ApiService.environment.settleUrl)
                    append("settle/settleExplain")
                    append("?name=")
                    append(userInfo!!.fullName)
                    append("&idNo=")
                    append(userInfo!!.empIdentityNo)
                    append("&settleNo=")
                    append(userInfo!!.settleAccount)
                }.toString(), "更换结算人") }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getBindingVariableId(): Int {
        return 27
    }
}
