/*
 * Handles the home activity response, a TreeMap keyed by string, for the home fragment. Entries
 * under "2" go to the ad dialog unless AdDialog.adShown is set. Entries under "1" fill the banner,
 * size it to the screen width, and bind or refresh a HomeBannerAdapter. When there is no "2"
 * entry, the first banner item can open the ad dialog instead if it carries an animationUrl.
 * finish shares the pendingRefreshes counter with ActivityDataCallback.
 */
package app.home.banner

import android.text.TextUtils
import android.view.View
import app.adapter.HomeBannerAdapter
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import app.databinding.HomeBindingBase
import com.fenvetix.haotk.dailog.AdDialog
import com.fenvetix.haotk.model.resp.HomeActivityBean
import com.fenvetix.haotk.ui.home.HomePagerFragment
import com.youth.banner.indicator.CircleIndicator
import java.util.TreeMap

class HomeDataCallback(val homeFragment: HomePagerFragment) :
    ResponseSubscriber2<Any>() {
    override fun showError(msg: String?) {
        if (!TextUtils.isEmpty(msg) && !homeFragment.pendingMessages.contains(msg)) {
            homeFragment.pendingMessages.add(msg!!)
        }
    }

    override fun finish() {
        //等所有请求都结束后再继续
        if (--homeFragment.pendingRefreshes > 0) {
            return
        }
        //刷新结束后,统一展开错误提示
        homeFragment.flushMessages()
        homeFragment.mBinding.refreshLayout.finishRefresh(0)

    }

    override fun handleData(data: Any) {
        val activityMap = data as TreeMap<String, Any>
        // An empty map returns here, leaving the previous activityMap and banner list as they
        // were.
        if (activityMap.isEmpty()) return
        homeFragment.activityMap = activityMap as TreeMap<String, List<HomeActivityBean>>
        // Cleared before refilling so that repeated refreshes do not duplicate banner items; the
        // adapter keeps this same list.
        homeFragment.activitiesList.clear()
        if (activityMap.containsKey("2")) {
            val adActivity: List<HomeActivityBean>? =
                activityMap["2"] as List<HomeActivityBean>?
            if (!AdDialog.adShown) {
                HomePagerFragment.showAdDialog(homeFragment, adActivity)
            }
        }
        if (activityMap.containsKey("1")) { // 获取首页活动数据

            val banner = homeFragment.mBinding.banner
            banner.visibility = View.VISIBLE
            // Throws if key "1" maps to null.
            homeFragment.activitiesList.addAll((activityMap["1"] as Collection<HomeActivityBean>?)!!)
            val activities = homeFragment.activitiesList
            if (activities.size > 0) {
                // Twice the left padding covers both sides, since setPadding makes the right
                // padding equal to the left. For example, a width of 1080 and a padding of 30 give
                // (1080 - 60) * 0.18233618 = 185.98, so the height is 185.
                val pLeft = banner.paddingLeft * 2
                banner.setPadding(banner.paddingLeft, 0, banner.paddingLeft, 0)
                banner.setBannerGalleryEffect(0, 0, 0, 1.0f)
                banner.setIndicator(CircleIndicator(homeFragment.context))
                val layoutParams = banner.getLayoutParams()
                val width =
                    homeFragment.context!!.getResources().getDisplayMetrics().widthPixels
                layoutParams.height =
                    ((width - pLeft) * 0.18233618f).toInt()
            }
            banner.requestLayout()

            // The adapter is made once; later responses only notify it, since it reads
            // activitiesList directly.
            if (homeFragment.bannerAdapter == null) {
                homeFragment.bannerAdapter =
                    HomeBannerAdapter(
                        homeFragment.activitiesList,
                        ActivityItemClickListener(this@HomeDataCallback),
                        5,
                    )
                banner.setAdapter(homeFragment.bannerAdapter)
            } else {
                banner.adapter!!.notifyDataSetChanged()
            }

            if (!activityMap.containsKey("2") && !AdDialog.adShown) { // 弹窗广告
                if (homeFragment.activitiesList.isNotEmpty()
                    && homeFragment.activitiesList[0].ext != null
                    && !TextUtils.isEmpty(homeFragment.activitiesList[0].ext!!.animationUrl)
                ) {
                    HomePagerFragment.showAdDialog(homeFragment, homeFragment.activitiesList)
                }
            }
        }
    }
}
