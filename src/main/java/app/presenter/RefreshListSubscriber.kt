package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.CSBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import retrofit2.Response

internal class RefreshListSubscriber(
    val holder: AgentListPresenter,
    val refreshLayout: SmartRefreshLayout
) : ResponseSubscriber2<Any?>() {

    override fun handleData(data: Any?) {
        // Throws unless data is a List. The items are passed on without checking their type.
        val posQueryBeans = data as List<CSBean>
        holder.view!!.showCsSelection(posQueryBeans)
    }

    override fun finish() {

    }

    override fun showError(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            ToastManager.showToast(message!!, ActivityHolder.currentActivity!!)
        }
        // showPosTip receives the message even when it is null or empty. finishRefresh(0) is called on the
        // layout only on this error path.
        holder.view!!.showPosTip(message)
        refreshLayout.finishRefresh(0)
    }
}
