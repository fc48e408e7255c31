package app.presenter

import android.text.TextUtils
import app.auth.refresh.ResponseSubscriber2

/**
 * Handles the unsigned-protocol list; non-empty errors go to the view's showError.
 */
internal class ChildListCallback(val presenter: HomePresenter) : ResponseSubscriber2<List<Any>>() {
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

    override fun onNext2(model: List<Any>) {
        presenter.view!!.showUnsignedProtocols(model)
    }

}
