/*
 * Builds the home screen's navigation from the menu list response. Each entry is routed by
 * menuDesc and menuType: two entries reveal header icons, several are dropped, HOME_FLOAT becomes
 * a draggable floating icon, and the rest become tabs. The surviving tabs are turned into
 * HomePagerFragments, segment tab titles and a HomePagerAdapter. Tab-select, page-change and
 * layout listeners then keep the tab bar and the pager in step.
 */
package app.home.banner

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.async.ActivityHolder
import app.async.ToastManager
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import app.ui.view.DragFloatView
import app.business.BusinessConfig
import app.common.FixedDurationScroller
import com.baidu.ocr.ui.util.DimensionUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.fenvetix.haotk.model.resp.HomeMenuBean
import com.fenvetix.haotk.ui.home.HomeFragment
import com.fenvetix.haotk.ui.home.HomePagerFragment
import java.util.Objects
import unnamed.HomeServiceClickListener

class MenuListCallback(val homeFragment: HomeFragment) :
    ResponseSubscriber2<List<HomeMenuBean>>() {
    /**
     * Empty or null messages are dropped, and a toast needs ActivityHolder.activity to be
     * non-null.
     */
    override fun showError(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.showToast(msg!!, ActivityHolder.activity!!)
        }
    }

    override fun handleData(model: List<HomeMenuBean>) {
        // 解析菜单信息
        val menus = ArrayList<HomeMenuBean>()
        // Checks run in order and the first match wins. An entry with menuDesc "customerService"
        // and menuType HOME_QUICK_ENTRANCE still shows the service icon, while "level" is dropped
        // whatever its type.
        for (bean in model) {
            if (bean.menuDesc == "level") {
                continue
            }
            if (bean.menuDesc == "customerService") {
                val ivService = homeFragment.getBinding().closeIcon
                ivService.visibility = View.VISIBLE
                // The same listener class serves both header icons: the first argument is 0 here
                // and 1 for the notice entry.
                homeFragment.getBinding().closeIcon.setOnClickListener(HomeServiceClickListener(0, homeFragment))
                continue
            }
            if (bean.menuDesc == "noticeTips") {
                val ivMessage = homeFragment.getBinding().nextIcon
                ivMessage.visibility = View.VISIBLE
                homeFragment.getBinding().nextIcon.setOnClickListener(HomeServiceClickListener(1, homeFragment))
                continue
            }
            // Matching entries are neither tabs nor floating icons, so they are not shown by this
            // callback.
            if (bean.menuDesc == "statistics" || bean.menuDesc == "withdraw"
                || bean.menuType == "HOME_QUICK_ENTRANCE"
                || bean.menuType == "HOME_QUICK_ENTRANCE_BIG"
                || bean.menuDesc == "importantNotice"
                || bean.menuDesc == "myActivities"
            ) {
                continue
            }
            // Each HOME_FLOAT entry replaces the previous floating view, so only the last one in
            // the list stays. The old view is removed from its parent first so icons do not stack.
            if (bean.menuType == "HOME_FLOAT") {
                // 悬浮入口：移除旧的悬浮按钮后重新创建
                if (homeFragment.floatView != null) {
                    (homeFragment.floatView!!.parent as ViewGroup).removeView(homeFragment.floatView)
                }
                val floatView = LayoutInflater.from(ActivityHolder.activity)
                    .inflate(2131427511, null) as ImageView
                homeFragment.floatView = floatView
                val request: RequestBuilder<Drawable> =
                    Glide.with(homeFragment.floatView!!).load(bean.iconUrl)
                request.into(homeFragment.floatView!!)
                val builder = DragFloatView.Builder()
                builder.activity = homeFragment.activity
                // The 88dp icon starts flush with the right edge, half-way down the screen. At a
                // density where 88dp is 264px, a 1080x2340 screen gives x = 816 and y = 1170.
                builder.x = homeFragment.activity!!.resources.displayMetrics.widthPixels - DimensionUtil.dpToPx(88)
                builder.size = DimensionUtil.dpToPx(88)
                builder.y =
                    (homeFragment.activity!!.resources.displayMetrics.heightPixels * 0.5).toInt()
                builder.stickToEdge = true
                builder.margin = DimensionUtil.dpToPx(40)
                builder.view = homeFragment.floatView
                // These checks fail fast with a message before the builder is handed to
                // DragFloatView.
                Objects.requireNonNull(builder.activity, "the activity is null")
                Objects.requireNonNull(builder.view, "the view is null")
                DragFloatView(builder)
                homeFragment.floatView?.setOnClickListener(FloatMenuClickListener(homeFragment, bean))
                continue
            }
            // HOME_MAIN and any type not filtered above both become tabs, in response order.
            if (bean.menuType == "HOME_MAIN") {
                menus.add(bean)
                continue
            }
            menus.add(bean)
        }

        // If every entry was filtered out, no tab data, adapter or listeners are set up.
        if (menus.isNotEmpty()) {
            // the first page's business group until another page is selected
            HomeFragment.currentTab = menus[0].menuDesc
            BusinessConfig.type = menus[0].menuDesc
            val tabTitles = arrayOfNulls<String>(menus.size)
            // Each tab's position comes from menus.indexOf, which is its list position as long as
            // no two entries are equal. pagerFragments is appended to here, not cleared first.
            for (i in menus) {
                homeFragment.pagerFragments.add(
                    HomePagerFragment(
                        i.id,
                        menus.indexOf(i)
                    )
                )
                tabTitles[menus.indexOf(i)] = i.menuName
            }
            // 设置菜单
            homeFragment
                .getBinding()
                .run {
                    segmentTabLayout.setTabData(tabTitles)
                    // With the limit equal to the page count, every page is kept alive once
                    // created instead of being destroyed off-screen.
                    viewPager.offscreenPageLimit = homeFragment.pagerFragments.size
                    val mManager = homeFragment.childFragmentManager
                    viewPager.adapter = HomePagerAdapter(
                        homeFragment, tabTitles, mManager
                    )

                    // 页面切换滑动时间
                    FixedDurationScroller(homeFragment.activity)
                        .apply {
                            // Page switches animate over 500 ms.
                            duration = 500
                        }
                        .attachToPager(viewPager)

                    // 页面切换事件
                    viewPager.addOnPageChangeListener(HomePageChangeListener(homeFragment, menus))

                    // 监听tab声明栏切换事件
                    segmentTabLayout
                        .setOnTabSelectListener(
                            TabSelectListener(homeFragment)
                        )
                    //菜单随界面显示而变化
                    segmentTabLayout
                        .addOnLayoutChangeListener(
                            TabLayoutChangeListener(
                                homeFragment
                            )
                        )
                }
        }
    }

    /**
     * No completion work is needed.
     */
    override fun finish() {

    }


}
