/*
 * Lists three permission cards and opens PermissionDetailsFragment for the one tapped. loadData
 * registers this fragment as the click listener of the cards. onClick maps the tapped card's id to
 * a "permissionType" string, passed in a fresh Bundle.
 */
package com.fenvetix.haotk.ui.my_more

import android.os.Bundle
import android.view.View
import app.databinding.CardGroupBinding
import app.state.TransferSummaryState
import com.fenvetix.haotk.R
import com.velrorio.base.BaseFragment

class PermissionSetFragment : BaseFragment<CardGroupBinding, TransferSummaryState>() {
    override fun getLayoutId(): Int {
        return 2131427443
    }

    override fun initView() {
        setToolbarTitle("权限管理")
    }

    override fun getBindingVariableId(): Int {
        return 26
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(view: View?) {
        // view!! throws on a null view; a view whose id matches none of the three cards is
        // ignored.
        when (view!!.id) {
            mBinding.middleCard.id -> {
                val bundle = Bundle()
                bundle.putString("permissionType", "photo")
                val permissionDetailsFragment = PermissionDetailsFragment()
                permissionDetailsFragment.arguments = bundle
                start(permissionDetailsFragment, 0)
            }
            mBinding.bottomCard.id -> {
                val bundle = Bundle()
                bundle.putString("permissionType", "camera")
                val permissionDetailsFragment = PermissionDetailsFragment()
                permissionDetailsFragment.arguments = bundle
                start(permissionDetailsFragment, 0)
            }
            // topCard sends "position", which PermissionDetailsFragment has no branch for, so its
            // default location page is shown.
            mBinding.topCard.id -> {
                val bundle = Bundle()
                bundle.putString("permissionType", "position")
                val permissionDetailsFragment = PermissionDetailsFragment()
                permissionDetailsFragment.arguments = bundle
                start(permissionDetailsFragment, 0)
            }
        }
    }

    override fun loadData() {
        // Taps reach onClick only after loadData has run, since listeners are set here and not in
        // initView.
        mBinding.topCard.setOnClickListener(this)
        mBinding.middleCard.setOnClickListener(this)
        mBinding.bottomCard.setOnClickListener(this)

    }
}
