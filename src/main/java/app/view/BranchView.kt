/*
 * Declares one callback that receives a non-null list of bank branch beans.
 */
package app.view

import com.fenvetix.haotk.model.resp.BankBranchInfoBean

interface BranchView {
    fun showBranches(branches: List<BankBranchInfoBean>)
}
