package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.CSBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import retrofit2.Response

internal class RefreshSubscriber(
    val holder: AgentListPresenter,
    val refreshLayout: SmartRefreshLayout
) : ResponseSubscriber2<Any?>() {

    override fun handleData(data: Any?) {
        // Throws unless data is a List. The list goes to showPosCsList without checking its items.
        val posQueryBeans = data as List<CSBean>
        holder.view!!.showPosCsList(posQueryBeans)
    }

    override fun finish() {

    }

    override fun showError(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            ToastManager.showToast(message!!, ActivityHolder.currentActivity!!)
        }
        // showPosQueryError receives the message even when it is null or empty. finishRefresh(0) is called
        // only on this error path.
        holder.view!!.showPosQueryError(message)
        refreshLayout.finishRefresh(0)
    }
}
