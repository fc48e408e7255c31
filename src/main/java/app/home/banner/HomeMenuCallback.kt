/*
 * Turns the home menu response into the home screen layout held by HomePagerFragment's binding.
 * handleData sorts each entry by menuDesc, then menuType: some entries only switch views on, some
 * are dropped, and the rest go to one of three lists. Those lists are a three-column quick-entry
 * grid, up to three banner slots (left, right-top, right-bottom), and the main menu that replaces
 * the fragment's menuList. showError and finish share the fragment's pendingMessages and
 * pendingRefreshes with the other home callbacks. The refresh animation stops only when the last
 * outstanding request calls finish.
 */
package app.home.banner

import android.content.res.Resources
import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.HomeMenuListAdapter
import app.async.UserSession
import app.auth.refresh.ResponseSubscriber2
import retrofit2.Response
import app.common.GridSpacingDecoration
import com.bumptech.glide.Glide
import com.google.gson.JsonParser
import com.fenvetix.haotk.model.resp.HomeMenuBean
import com.fenvetix.haotk.ui.home.HomePagerFragment

class HomeMenuCallback(val homeFragment: HomePagerFragment) : ResponseSubscriber2<Any>() {
    /**
     * Null or empty messages are ignored, and a text already queued is not added again, so several
     * failing requests in one refresh queue it only once.
     */
    override fun showError(message: String?) {
        if (!TextUtils.isEmpty(message) && !homeFragment.pendingMessages.contains(message)) {
            homeFragment.pendingMessages.add(message!!)
        }
    }

    /**
     * Each request's finish decrements the shared counter, and "<= 0" also covers the count
     * dropping below zero. This callback only stops the refresh animation and does not flush
     * queued messages.
     */
    override fun finish() {
        homeFragment.pendingRefreshes--
        if (homeFragment.pendingRefreshes <= 0) {
            homeFragment.mBinding.refreshLayout.finishRefresh(0)
        }
    }

    override fun handleData(data: Any) {
        // The cast to a list of HomeMenuBean is unchecked, so the element type is not verified
        // here.
        val menuList = data as List<HomeMenuBean>
        val homeList = ArrayList<HomeMenuBean>()
        val quickList = ArrayList<HomeMenuBean>(4)
        val bannerList = ArrayList<HomeMenuBean>(4)
        menuList.forEach {
            // when takes the first matching branch, so menuDesc checks win over menuType. For
            // example, an entry with menuDesc "withdraw" and menuType HOME_QUICK_ENTRANCE never
            // reaches quickList.
            when {
                it.menuDesc == "mall" -> {
                    // The mall entry joins the main menu unless the signed-in user's telePhone
                    // equals this fixed literal.
                    if (UserSession.userInfo.telePhone != "13800000000") {
                        homeList.add(it)
                    }
                }
                // These entries are dropped and shown nowhere.
                it.menuDesc == "level"
                        || it.menuDesc == "customerService"
                        || it.menuDesc == "noticeTips" -> {
                    //隐藏这些菜单
                }
                // A statistics entry is not listed; it only reveals the yellow card.
                it.menuDesc == "statistics" -> {
                    homeFragment.mBinding.let { vb ->
                        vb.cardTopYellow.visibility = View.VISIBLE
                    }
                }
                // A withdraw entry is not listed either; it makes the balance text clickable and
                // shows the withdraw layout.
                it.menuDesc == "withdraw" -> {
                    homeFragment.mBinding.let { vb ->
                        //点击余额提现
                        vb.balanceText.setOnClickListener(WithdrawClickListener(homeFragment))
                        vb.layoutWidthdraw.visibility = View.VISIBLE
                    }
                }
                it.menuType == "HOME_QUICK_ENTRANCE" -> {
                    quickList.add(it)
                }
                // Big quick entries feed the banner slots below, where only list positions 0 to 2
                // are used.
                it.menuType == "HOME_QUICK_ENTRANCE_BIG" -> {
                    bannerList.add(it)
                }
                it.menuDesc == "importantNotice"
                        || it.menuDesc == "myActivities" -> {
                    //隐藏这些菜单
                }
                else -> {
                    // Every remaining entry lands in the main menu whatever its menuType.
                    if (it.menuType == "HOME_MAIN") {
                        homeList.add(it)
                    } else {
                        homeList.add(it)
                    }
                }
            }
        }
        homeFragment.mBinding.run {
            // The layout manager and adapter are rebuilt on every response, replacing the previous
            // quick-entry grid.
            rvMenu.layoutManager = GridLayoutManager(homeFragment.context, 3)
            rvMenu.adapter = HomeMenuListAdapter(
                    quickList,
                    2131427484,
                    MenuItemBinder(homeFragment)
            )
            // Item decorations persist on the RecyclerView across responses, so without this check
            // each refresh would stack another spacing. The spacing is 4dp in pixels: a density of
            // 2.75 gives 4 × 2.75 = 11 px.
            if (rvMenu.itemDecorationCount == 0)
                rvMenu.addItemDecoration(
                        GridSpacingDecoration(
                                3,
                                (4 * Resources.getSystem().displayMetrics.density).toInt()
                        )
                )

            llThird.visibility = if (bannerList.isEmpty()) View.GONE else View.VISIBLE
            // The slot is chosen by the bean's position in bannerList. Entries at index 3 or later
            // match no branch and are ignored.
            loop@ for (bean in bannerList) {
                when (bannerList.indexOf(bean)) {
                    1 -> {
                        if (!TextUtils.isEmpty(bean.extend)) {
                            // Gson's asJsonObject throws if extend parses to something other than
                            // a JSON object.
                            val bannerObj = JsonParser.parseString(bean.extend).asJsonObject
                            val bannerImg = bannerObj.get("bigImg")
                            // cdR and llRight are mutually exclusive: a bigImg key shows the big
                            // right card and hides the split right column.
                            cdR.visibility =
                                    if (bannerImg == null) View.GONE else View.VISIBLE
                            llRight.visibility =
                                    if (cdR.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                            // Index 0 is handled before index 1, so the left slot is already set
                            // when this break skips index 2.
                            if (cdR.visibility == View.VISIBLE) {
                                Glide.with(homeFragment).asBitmap().load(bannerImg.asString)
                                        .into(BannerImageTarget(homeFragment, bannerList))
                                ivRight.setOnClickListener { view ->
                                    homeFragment.handleMenuClick(bean)
                                }
                                // the big image replaces the remaining right-hand entries
                                break@loop
                            } else {
                                // Without subTitle the slot shows just the icon. With it, a text
                                // card shows menuName and the subtitle instead.
                                val serviceObj = bannerObj.get("subTitle")
                                if (serviceObj == null) {
                                    ivRightTop.visibility = View.VISIBLE
                                    llCreateNewTop.visibility = View.GONE
                                    Glide.with(homeFragment).load(bean.iconUrl).into(ivRightTop)
                                    ivRightTop.setOnClickListener { view ->
                                        homeFragment.handleMenuClick(bean)
                                    }
                                } else {
                                    ivRightTop.visibility = View.GONE
                                    llCreateNewTop.visibility = View.VISIBLE
                                    tvCreateNewTop.text = bean.menuName
                                    // The subtitle is rendered as HTML after every occurrence of
                                    // the word 预估 ("estimated") is removed.
                                    tvWithdrawNewTop.text = Html.fromHtml(serviceObj.asString.replace("预估", ""))
                                    Glide.with(iconCard).load(bean.iconUrl).into(iconCard)
                                    llCreateNewTop.setOnClickListener { view ->
                                        homeFragment.handleMenuClick(bean)
                                    }
                                }
                            }
                        } else {
                            // With no extend at all, the slot falls back to the plain icon, the
                            // same as a missing subTitle.
                            ivRightTop.visibility = View.VISIBLE
                            llCreateNewTop.visibility = View.GONE
                            Glide.with(homeFragment).load(bean.iconUrl).into(ivRightTop)
                            ivRightTop.setOnClickListener { view ->
                                homeFragment.handleMenuClick(bean)
                            }
                        }
                    }
                    // The right-bottom slot follows the same subTitle rules as the right-top slot
                    // but has no bigImg case. It is reached only when index 1 had no bigImg.
                    2 -> {
                        if (!TextUtils.isEmpty(bean.extend)) {
                            val bannerObj = JsonParser.parseString(bean.extend).asJsonObject
                            val serviceObj = bannerObj.get("subTitle")
                            if (serviceObj == null) {
                                ivRightBottom.visibility = View.VISIBLE
                                llCreateNew.visibility = View.GONE
                                Glide.with(homeFragment).load(bean.iconUrl).into(ivRightBottom)
                                ivRightBottom.setOnClickListener { view ->
                                    homeFragment.handleMenuClick(bean)
                                }
                            } else {
                                ivRightBottom.visibility = View.GONE
                                llCreateNew.visibility = View.VISIBLE
                                tvCreateNew.text = bean.menuName
                                tvWithdrawNew.text = Html.fromHtml(serviceObj.asString.replace("预估", ""))
                                Glide.with(avatarImage).load(bean.iconUrl).into(avatarImage)
                                llCreateNew.setOnClickListener { view ->
                                    homeFragment.handleMenuClick(bean)
                                }
                            }
                        } else {
                            ivRightBottom.visibility = View.VISIBLE
                            llCreateNew.visibility = View.GONE
                            Glide.with(homeFragment).load(bean.iconUrl).into(ivRightBottom)
                            ivRightBottom.setOnClickListener { view ->
                                homeFragment.handleMenuClick(bean)
                            }
                        }
                    }
                    0 -> {
                        // Position 0 shows extend's bigImg, when the entry has one.
                        val bannerObj = if (TextUtils.isEmpty(bean.extend)) null else JsonParser.parseString(bean.extend).asJsonObject
                        val bannerImg = bannerObj?.get("bigImg")
                        // Without a bigImg, ivLeft keeps whatever it already showed, but its click
                        // is still wired to this bean.
                        if (bannerImg != null) Glide.with(homeFragment).asBitmap().load(bannerImg.asString)
                                .into(LeftImageTarget(homeFragment, bannerList))
                        ivLeft.setOnClickListener { view ->
                            homeFragment.handleMenuClick(bean)
                        }
                    }
                }
            }
            // An empty main list leaves the previous menu and its visibility untouched.
            if (!homeList.isEmpty()) {
                homeFragment.menuList.clear()
                homeFragment.menuList.addAll(homeList)
                // menuAdapter must already exist; `!!` throws NullPointerException otherwise.
                val adapter = homeFragment.menuAdapter!!
                adapter.items = homeFragment.menuList
                adapter.notifyDataSetChanged()
                clYw.visibility = View.VISIBLE
            }
        }
    }
}
