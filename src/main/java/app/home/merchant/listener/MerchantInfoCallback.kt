/*
 * Receives the merchant summary response for MerchantManageFragment and writes its counts into the
 * fragment's binding. It shares refreshMode with MerchantMenuCallback: each callback decrements it
 * once, on success or on error, and the pull-to-refresh stops only when the counter reaches zero
 * or below. For example, starting from 2, the first reply leaves 1 and the second leaves 0, which
 * finishes the refresh.
 */
package app.home.merchant.listener

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.MerchantInfo
import com.fenvetix.haotk.ui.home.merchant.MerchantManageFragment

class MerchantInfoCallback(private val fragment: MerchantManageFragment) : ResponseSubscriber2<MerchantInfo>() {

    override fun showError(msg: String?) {
        fragment.refreshMode--
        if (fragment.refreshMode <= 0) {
            MerchantManageFragment.Companion.getFragmentBinding(fragment).refreshLayout.finishRefresh()
        }
        // An empty or null message shows no toast, but the refresh count has already gone down.
        if (!msg.isNullOrEmpty()) {
            ToastManager.showToast(msg, ActivityHolder.activity!!)
        }
    }

    override fun finish() {
    }

    override fun handleData(data: MerchantInfo) {
        val info = data as MerchantInfo
        MerchantManageFragment.Companion.getFragmentBinding(fragment).nameText
            .text = info.totalCount.toString()
        MerchantManageFragment.Companion.getFragmentBinding(fragment).priceText
            .text = info.selfCount.toString()
        fragment.selectedMenuId = info.selfCount.toString()
        MerchantManageFragment.Companion.getFragmentBinding(fragment).countText
            .text = info.subCount.toString()
        MerchantManageFragment.Companion.getFragmentBinding(fragment).statusText
            .text = "截止至" + info.countDate
        fragment.refreshMode--
        if (fragment.refreshMode <= 0) {
            MerchantManageFragment.Companion.getFragmentBinding(fragment).refreshLayout.finishRefresh()
        }
    }
}
