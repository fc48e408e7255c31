package app.home.banner

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.fenvetix.haotk.model.resp.BankBranchInfoBean
import com.fenvetix.haotk.ui.home.BankBranchFragment

/**
 * describe: 选中支行后把结果回传给上一页并关闭当前页
 */
class BankBranchClickListener(
    private val owner: BankBranchFragment,
    private val branchInfo: BankBranchInfoBean
) : View.OnClickListener {

    override fun onClick(view: View) {
        val bundle = Bundle()
        bundle.putString("branchBankNo", branchInfo.branchBankNo)
        bundle.putString("branchBankName", branchInfo.branchBankName)
        // The result is set before the page is popped, so the previous page receives the branch number and
        // name as this page closes.
        owner.setFragmentResult(Activity.RESULT_OK, bundle)
        owner.pop()
    }

}
