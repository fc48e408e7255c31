/*
 * Response subscriber that passes a protocol list to the holder's view, toasts non-empty errors
 * and does nothing in finish.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.ProtocolBean

/**
 * 列表回调器。
 *
 * 将列表数据交给 [ListViewHolder] 展示。
 */
internal class ListCallback(private val presenter: ListViewHolder) : ResponseSubscriber2<Any?>() {
    override fun handleData(`object`: Any?) {
        val holder = `object` as MutableList<*>
        // The view is asserted non-null, so a null view throws. The cast to List<ProtocolBean?> is
        // unchecked, so wrong element types surface only when the elements are read.
        presenter.view!!.showProtocols(holder as List<ProtocolBean?>)
    }

    override fun showError(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            if (!TextUtils.isEmpty(msg)) {
                ToastManager.showToast(msg!!, ActivityHolder.activity!!)
            }
        }
    }

    override fun finish() {
    }
}
