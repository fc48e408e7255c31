/*
 * Subscriber for a protocol list read through a ListViewHolder. On success the list is cast to
 * possibly-null ProtocolBean entries and given to showProtocols. A non-empty error becomes a
 * toast, and finish does nothing.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.ProtocolBean

internal class ListCallback2(val holder: ListViewHolder) : ResponseSubscriber2<List<Any>>() {
    override fun showError(e: String?) {
        if(!TextUtils.isEmpty(e)) {
            e?.let {
                ToastManager.showToast(e, ActivityHolder.activity!!)
            }
        }
    }

    override fun finish() {
    }

    override fun handleData(model: List<Any>) {
        holder.view!!.showProtocols(model as List<ProtocolBean?>)
    }
}
