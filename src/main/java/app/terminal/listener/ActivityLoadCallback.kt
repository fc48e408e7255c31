/*
 * Handles the business-list response for TerminalActivityFragment. On success it fills the tab
 * bars, stores the businesses, picks the first one as the current group and builds the pager. On
 * error or completion it only dismisses the loading dialog.
 */
package app.terminal.listener

import android.view.View
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.BusinessBean
import com.fenvetix.haotk.ui.home.terminal.TerminalActivityFragment
import com.velrorio.base.dialog.LoadingDialog

class ActivityLoadCallback(private val fragment: TerminalActivityFragment, val dialog: LoadingDialog) : ResponseSubscriber2<List<BusinessBean>>() {
    override fun showError(message: String?) {
        dialog.dismiss()
    }

    override fun finish() {
        dialog.dismiss()
    }

    override fun handleData(model: List<BusinessBean>) {
        fragment.mBinding.commonTabLayout.setTabData(fragment.tabEntries)
        fragment.mBinding.segmentTabLayout.setTabData(fragment.tabTitles)
        fragment.businesses.clear()
        fragment.businesses.addAll(model)
        // One label per business, in response order; for example, businesses A and B give labels
        // [A, B], which replace the tabTitles set on the segment bar just above.
        fragment.extraLabels = arrayOfNulls(model.size)
        var index = 0
        for (businessBean in model) {
            fragment.extraLabels!![index] = businessBean.businessName
            index++
        }
        fragment.mBinding.segmentTabLayout.setTabData(fragment.extraLabels)
        // The segment bar is hidden for zero or one business.
        fragment.mBinding.segmentTabLayout.visibility = if (fragment.businesses.size > 1) View.VISIBLE else View.GONE
        if (!fragment.businesses.isEmpty()) {
            // An empty response leaves businessGroup at its previous value.
            fragment.businessGroup = fragment.businesses[0].businessCode
        }
        // Called last, after businesses and businessGroup have been updated.
        TerminalActivityFragment.setupPager(fragment)
    }
}
