/*
 * Delivers a ProtocolUnSignedBean list to the HomePresenter's view through showUnsignedProtocols.
 * Non-empty errors go to the view's showError rather than to a toast, and finish calls onLogout.
 */
package app.presenter

import android.text.TextUtils
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import com.fenvetix.haotk.model.resp.ProtocolUnSignedBean

internal class ChildListCallback(val presenter: HomePresenter) : ResponseSubscriber2<List<ProtocolUnSignedBean>>() {
    override fun showError(e: String?) {
        if(!TextUtils.isEmpty(e)) {
            e?.let {
                presenter.view!!.showError(e)
            }
        }
    }

    override fun finish() {
        presenter.view!!.onLogout()
    }

    override fun handleData(model: List<ProtocolUnSignedBean>) {
        presenter.view!!.showUnsignedProtocols(model)
    }

}
