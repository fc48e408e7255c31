/*
 * Backs the settings screen: loadData fills the cache line and makes this fragment the click
 * listener of every entry, and onClick sends each id to a child fragment, to a handler run through
 * runWithPermissions, or to a sign-status request. The companion getBinding hands the binding to
 * callbacks that live outside the class.
 */
package com.fenvetix.haotk.ui.my_more

import android.os.Bundle
import android.view.View
import app.config.ApiClient
import app.databinding.SettingsBindingBase
import app.more.callback.CacheClearClickHandler
import app.more.callback.SignStatusSubscriber
import app.state.PosQueryState
import b0.b.a.m
import com.fenvetix.haotk.R
import com.fenvetix.haotk.ui.my.AboutUsFragment
import com.velrorio.base.BaseFragment
import com.velrorio.base.dialog.DialogUtil
import shared.ext.helpers.runWithPermissions

/**
 * 更多（设置）. Opened from MyFragment with "keyWebUrl" in its arguments when the menu has a
 * protocol entry; the cache callbacks write the cache size through getBinding(fragment).tvCache.
 * The entries are the layout's text views, by id: about us, protocols, cache, cancellation,
 * change password, permissions, statement.
 */
class MoreFragment : BaseFragment<SettingsBindingBase, PosQueryState>() {
    override fun getLayoutId() = R.layout.fragment_more

    override fun getBindingVariableId() = 22

    override fun initView() {
        setToolbarTitle("设置")
    }

    override fun loadData() {
        mBinding.tvCache.text = m.i.i1(context!!)
        // Every id here needs a branch in onClick and a view in fragment_more; a missing view
        // makes findViewById return null and setOnClickListener fail.
        for (id in intArrayOf(2131231454, 2131231465, 2131231482, 2131231484, 2131231512, 2131231580, 2131231584, 2131231609)) {
            mBinding.root.findViewById<View>(id).setOnClickListener(this)
        }
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            2131231454 -> start(AboutUsFragment())
            2131231465 -> {
                val protocols = EmpowerManageFragment()
                // The arguments are attached before start, so the protocol screen has its menu id
                // and title when it is shown.
                protocols.arguments = Bundle().apply {
                    putString("menuId", "GENERAL")
                    putString("key_web_title", "协议管理")
                }
                start(protocols)
            }
            2131231482 -> runWithPermissions(CacheClearClickHandler(this),
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
            2131231484 -> start(CancellationFragment())
            2131231512 -> start(ChangePwdFragment())
            // keyWebUrl falls back to an empty string when there are no arguments; the loading
            // dialog is built here for the subscriber, and addSubscription ties the request to
            // this fragment.
            2131231580 -> addSubscription(ApiClient.getApiService().getSignStatus(), SignStatusSubscriber(this, arguments?.getString("keyWebUrl") ?: "", DialogUtil.getLoadingDialog(fragmentManager)))
            2131231584 -> start(PermissionSetFragment())
            2131231609 -> start(StatementFragment())
        }
    }

    companion object {
        @JvmStatic
        fun getBinding(fragment: MoreFragment): SettingsBindingBase = fragment.mBinding
    }
}
