/*
 * Passes a UserInfoBean to the HomePresenter's view through showUserInfo. It shows non-empty
 * errors with the view's showToast and calls onRefresh from finish.
 */
package app.presenter

import android.text.TextUtils
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import com.velrorio.base.model.UserInfoBean

internal class UserInfoCallback2(val presenter: HomePresenter) : ResponseSubscriber2<UserInfoBean>() {
    override fun showError(e: String?) {
        if(!TextUtils.isEmpty(e)) {
            e?.let {
                presenter.view!!.showToast(e)
            }
        }
    }

    override fun finish() {
        presenter.view!!.onRefresh()
    }

    override fun handleData(model: UserInfoBean) {
        presenter.view!!.showUserInfo(model)
    }


}
