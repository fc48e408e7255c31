/*
 * Loads the user level through ApiClient and hands a LevelBean to the profile view, or a failure
 * message otherwise. The request is registered as a subscription on the view cast to BaseFragment,
 * so the view must also be a BaseFragment.
 */
package app.presenter

import android.text.TextUtils
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import app.config.ApiClient
import app.view.ProfileView
import com.fenvetix.haotk.model.resp.LevelBean
import com.velrorio.base.BaseFragment

/**
 * 用户等级 Presenter。
 *
 * 职责：
 *  - 发起 `getUserLevel` 请求并将结果交给 ProfileView 展示
 *
 * @param view 关联的 ProfileView（须为 [BaseFragment]）
 */
class UserLevelPresenter(val view: ProfileView) {

    /**
     * 加载用户等级信息。
     *
     * 成功回调：[ProfileView.showLevel]
     * 失败回调：[ProfileView.showFailure]
     */
    fun loadUserLevel() {
        // A view that is not a BaseFragment throws ClassCastException before any request is made.
        val fragment = view as BaseFragment<*, *>
        fragment.addSubscription(
            ApiClient.getApiService().getUserLevel(),
            object : ResponseSubscriber2<Any?>() {
                override fun handleData(response: Any?) {
                    val data = response as LevelBean
                    view.showLevel(data)
                }

                override fun showError(msg: String?) {
                    // Null or empty messages become "", so showFailure always receives a non-null
                    // string.
                    view.showFailure(if (TextUtils.isEmpty(msg)) "" else msg!!)
                }

                // No completion work is done here; the view hears only success or failure.
                override fun finish() {
                }
            }
        )
    }
}
