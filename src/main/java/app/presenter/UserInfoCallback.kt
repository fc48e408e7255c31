/*
 * Response subscriber that shows a UserInfoBean on the profile view. It reports errors both as
 * view text and as a toast, and hides the view's loading state in finish.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import com.velrorio.base.model.UserInfoBean

/**
 * 用户信息回调器。
 *
 * 将用户信息数据交给 [app.view.ProfileView.showUser] 展示。
 */
class UserInfoCallback(private val presenter: UserLevelPresenter) : ResponseSubscriber2<Any?>() {
    override fun handleData(`object`: Any?) {
        val holder = `object` as UserInfoBean
        presenter.view.showUser(holder)
    }

    override fun showError(msg: String?) {
        // msg must be non-null here; a null message throws before the toast is reached.
        presenter.view.showMessageText(msg!!)
        if (!TextUtils.isEmpty(msg)) {
            if (!TextUtils.isEmpty(msg)) {
                ToastManager.showToast(msg, ActivityHolder.activity!!)
            }
        }
    }

    override fun finish() {
        presenter.view.dismissLoading()
    }
}
