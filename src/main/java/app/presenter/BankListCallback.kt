/*
 * Response subscriber for the branch list. A successful payload clears the list's error state and
 * goes to the BranchView. A failure is logged, toasted and marks the list as errored. finish stops
 * the refresh animation.
 */
package app.presenter

import android.text.TextUtils
import android.util.Log
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.BankBranchInfoBean
import retrofit2.Response
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 银行列表回调器。
 *
 * 将列表数据交给 [app.view.BranchView] 展示。
 */
class BankListCallback(
    private val holder: ListPresenterHolder,
    private val listView: LoadMoreRecyclerView,
    private val refreshLayout: SmartRefreshLayout
) :
    ResponseSubscriber2<Any?>() {
    override fun showError(msg: String?) {
        Log.e("banklog", "onFailure: --$msg")
        if (!TextUtils.isEmpty(msg)) {
            if (!TextUtils.isEmpty(msg)) {
                ToastManager.showToast(msg!!, ActivityHolder.activity!!)
            }
        }
        // The error flag is set after the toast so the load-more list shows its failure state;
        // handleData resets it.
        this.listView.setError(true)
    }

    override fun handleData(`object`: Any?) {
        // This generic cast is unchecked: only the list type is verified here, not the element
        // types.
        val holders = `object` as MutableList<BankBranchInfoBean>
        this.listView.setError(false)
        holder.view.showBranches(holders)
    }

    override fun finish() {
        // Zero means the refresh ends without delay.
        refreshLayout.finishRefresh(0)
    }
}
