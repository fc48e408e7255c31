/*
 * Loads the main tab list from the API and sends the result to a MainTabView. The view is also the
 * BaseFragment that owns the subscription, so the request is tied to that fragment through
 * addSubscription.
 */
package app.presenter

import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import app.config.ApiClient
import app.view.MainTabView
import com.fenvetix.haotk.model.resp.MainTabBean
import com.velrorio.base.BaseFragment
import retrofit2.Response

class CardListPresenter(var view: MainTabView) {
    fun loadCardList() {
        // The view must also be a BaseFragment, or this cast throws before any request is built.
        val fragment = view as BaseFragment<*, *>
        val observable = ApiClient.getApiService().getMainTabs()
        val subscriber = object : ResponseSubscriber2<Any?>() {
            override fun finish() {

            }

            override fun handleData(data: Any?) {
                val list = data as List<MainTabBean>
                view.showMainTabs(list)
            }

            override fun showError(message: String?) {
                if (!TextUtils.isEmpty(message)) {
                    ToastManager.showToast(message!!, ActivityHolder.activity!!)
                }
                // The empty-tabs state is shown on every error, whether or not a toast appeared.
                view.showTabsEmpty()
            }
        }
        fragment.addSubscription(observable, subscriber)
    }

}
