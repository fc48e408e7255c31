/*
 * Delivers a ShareBean to the ShareViewHolder's view through showShare. It toasts non-empty errors
 * and calls onShareCancel from finish.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import com.fenvetix.haotk.model.resp.ShareBean

internal class ShareCallback(val holder: ShareViewHolder) : ResponseSubscriber2<ShareBean>() {
    override fun showError(e: String?) {
        if(!TextUtils.isEmpty(e)) {
            e?.let {
                ToastManager.showToast(e, ActivityHolder.activity!!)
            }
        }
    }

    override fun finish() {
        // The holder's view must still be set here, or the !! throws.
        holder.view!!.onShareCancel()
    }

    override fun handleData(model: ShareBean) {
        holder.view!!.showShare(model)
    }
}
