/*
 * Loads the home page summary for one date and the business group in HomeFragment.currentTab. The
 * view is cast to BaseFragment and owns the subscription. Data reaches showAgentBase, an error
 * reaches showMessage, and finish calls showEmptyState.
 */
package app.presenter

import android.text.TextUtils
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import app.config.ApiClient
import app.view.HomeView
import com.fenvetix.haotk.model.resp.HomeAgentBaseBean
import com.fenvetix.haotk.ui.home.HomeFragment
import com.velrorio.base.BaseFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class HomePresenter(view: HomeView) {

    var view: HomeView? = view

    /** 获取首页数据 */
    fun loadCountByDate(countDate: String, smartDialog: SmartRefreshLayout) {
        (view as BaseFragment<*, *>).addSubscription(
                ApiClient.getApiService().getHomeIndex(countDate, HomeFragment.currentTab),
                object : ResponseSubscriber2<HomeAgentBaseBean>() {
                    override fun showError(e: String?) {
                        if (!TextUtils.isEmpty(e)) {
                            view!!.showMessage(e!!)
                        }
                    }

                    override fun finish() {
                        view!!.showEmptyState()
                    }

                    override fun handleData(model: HomeAgentBaseBean) {
                        // countDate is passed back so the view knows which date the figures belong
                        // to.
                        view!!.showAgentBase(countDate, model)

                    }
                })
    }

}
