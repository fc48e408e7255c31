/*
 * Subscriber for a dictionary option list owned by an AgentListPresenter, matching the anonymous
 * subscriber in loadDictList. It passes dictKey and the loading dialog to showCsWithDialog on
 * success, and to dismissPosQuery in finish.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.CSBean
import com.velrorio.base.dialog.LoadingDialog

internal class DictListCallback(val presenter: AgentListPresenter, val dictKey: String, val loadingDialog: LoadingDialog?) : ResponseSubscriber2<List<Any>>() {
    override fun showError(e: String?) {
        if(!TextUtils.isEmpty(e)) {
            e?.let {
                ToastManager.showToast(e, ActivityHolder.activity!!)
            }
        }
        // This runs whether or not the toast was shown.
        presenter.view!!.showPosMessage(e!!)

    }

    override fun finish() {
        presenter.view!!.dismissPosQuery(loadingDialog)
    }

    override fun handleData(model: List<Any>) {
        presenter.view!!.showCsWithDialog(dictKey, model as List<CSBean>, loadingDialog)
    }
}
