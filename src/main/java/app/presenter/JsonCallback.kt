/*
 * Response subscriber that casts the payload to a Gson JsonObject for the profile view's
 * showProfileJson. It toasts non-empty errors and calls showNone on the view in finish.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import com.google.gson.JsonObject

/**
 * JSON 回调器。
 *
 * 将原始 JSON 数据交给 [app.view.ProfileView.showProfileJson] 展示。
 */
class JsonCallback(private val presenter: UserLevelPresenter) : ResponseSubscriber2<Any?>() {
    override fun handleData(`object`: Any?) {
        // A payload that is not a JsonObject throws ClassCastException.
        val holder = `object` as JsonObject
        presenter.view.showProfileJson(holder)
    }

    override fun showError(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            if (!TextUtils.isEmpty(msg)) {
                ToastManager.showToast(msg!!, ActivityHolder.activity!!)
            }
        }
    }

    override fun finish() {
        // showNone is the only view call made from finish, apart from the payload or message
        // handling.
        presenter.view.showNone()
    }
}
