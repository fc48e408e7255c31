/*
 * Handles the business-list response for TerminalTransferFragment. On success it stores the
 * businesses, fills the segment bar with their names, chooses posType and builds the pager,
 * preferring a posType passed in the fragment's arguments. On error or completion it dismisses the
 * loading dialog.
 */
package app.terminal.listener

import android.view.View
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import com.fenvetix.haotk.model.resp.BusinessBean
import com.fenvetix.haotk.ui.home.terminal.TerminalTransferFragment
import com.velrorio.base.dialog.LoadingDialog

class TransferLoadCallback(val fragment: TerminalTransferFragment, val dialog: LoadingDialog) : ResponseSubscriber2<List<BusinessBean>>() {
    override fun showError(message: String?) {
        dialog.dismiss()
    }

    override fun finish() {
        dialog.dismiss()
    }

    override fun handleData(model: List<BusinessBean>) {
        fragment.mBinding.commonTabLayout.setTabData(fragment.tabEntries)
        fragment.businessList.clear()
        fragment.businessList.addAll(model)
        fragment.subTitles = arrayOfNulls(model.size)
        var index = 0
        for (businessBean in model) {
            fragment.subTitles!![index] = businessBean.businessName
            index++
        }
        fragment.mBinding.segmentTabLayout.setTabData(fragment.subTitles)
        fragment.mBinding.segmentTabLayout.visibility = if (fragment.businessList.size > 1) View.VISIBLE else View.GONE
        if (!fragment.businessList.isEmpty()) {
            fragment.posType = fragment.businessList[0].businessCode
            // With exactly one business the segment bar is hidden, so that business's name is
            // shown in a separate label instead.
            if (fragment.businessList.size == 1) {
                fragment.mBinding.run {
                    constraintLayout.visibility = View.VISIBLE
                    textView2.text = fragment.businessList[0].businessName
                }
            }
        }

        // Title wrapping is deferred to the next layout pass through TabTextWrapListener.
        fragment.mBinding.segmentTabLayout.viewTreeObserver.addOnGlobalLayoutListener(TabTextWrapListener(this))

        var any = false
        // Only a load with an empty selectedType reads the posType argument; later loads skip it.
        if (fragment.selectedType == "" && fragment.arguments != null && fragment.arguments!!.containsKey("posType")) {
            fragment.selectedType = fragment.arguments!!.getString("posType", null)
            for (businessBean in fragment.businessList) {
                // Example: argument B with businesses [A, B] sets posType to B, selects tab 1 and
                // builds the pager; with no match, posType stays A.
                if (businessBean.businessCode == fragment.selectedType) {
                    fragment.posType = businessBean.businessCode
                    fragment.mBinding.segmentTabLayout.currentTab =
                        fragment.businessList.indexOf(businessBean)
                    fragment.setupViewPager(fragment)
                    any = true
                }
            }
        }
        // Builds the pager when the argument path did not.
        if (!any) {
            fragment.setupViewPager(fragment)
        }
    }
}
