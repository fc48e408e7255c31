/*
 * Builds the main screen's tab pages once the main menu list arrives. loadData locks the radio
 * buttons and asks CardListPresenter for the list, and showMainTabs or showTabsEmpty unlock them.
 * The first list with at least four entries creates the four pages, labels the radios and then
 * checks the push switch. Tab changes go through BottomTabChangeListener, and event bus messages
 * go to TabRefreshAction and PushEventAction until onDestroy unsubscribes them.
 */
package com.fenvetix.haotk.ui.main

import android.os.Bundle
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import app.async.RxEventBus
import app.async.UserSession
import app.auth.refresh.ResponseSubscriber2
import app.config.ApiClient
import app.databinding.RadioGroupBinding
import app.main.callbacks.BottomTabChangeListener
import app.main.callbacks.NotifySettingsCallback
import app.main.callbacks.PushEventAction
import app.main.callbacks.PushSetupCallback
import app.main.callbacks.TabRefreshAction
import app.model.PushQueue
import app.model.RequestBodyHolder
import app.presenter.CardListPresenter
import app.state.PayloadState
import app.view.MainTabView
import com.fenvetix.haotk.R
import com.baidu.android.pushservice.PushManager
import com.fenvetix.haotk.model.resp.MainTabBean
import com.fenvetix.haotk.ui.home.HomeFragment
import com.fenvetix.haotk.ui.message.MessageFragment
import com.fenvetix.haotk.ui.my.MyFragment
import com.velrorio.base.BaseFragment
import com.fenvetix.haotk.ui.proxy.ProxyFragment
import com.google.gson.JsonObject
import com.velrorio.base.basic.WebFragment
import me.yokeyword.fragmentation.SupportFragment
import rx.Subscription

/**
 * The main screen: the bottom radio group switches between the tab pages home 0, order 1, mine 2
 * and message 3, which are loaded from the main menu list as child fragments of this one.
 */
class MainFragment : BaseFragment<RadioGroupBinding, PayloadState>(), MainTabView {

    /**
     * Filled once, in radio order; once it is non-empty, showMainTabs no longer builds the pages.
     */
    val tabFragments = ArrayList<SupportFragment>()
    /**
     * Index of the page that loadMultipleRootFragment shows first.
     */
    var currentTab = 0
    var signUrl: String = ""
    var signStatus: String = ""
    /**
     * Taken from the third menu entry's htmlUrl when the pages are built.
     */
    var moreUrl: String = ""

    private val presenter = CardListPresenter(this)
    /**
     * Kept so that onDestroy can end the bus subscriptions, which would otherwise keep calling
     * into this fragment after it is gone.
     */
    private val busSubscriptions = ArrayList<Subscription>()

    override fun getLayoutId() = R.layout.fragment_main

    override fun getBindingVariableId() = 18

    override fun initView() {
        mBinding.radioGroup.setOnCheckedChangeListener(BottomTabChangeListener(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the home page's sign check done: tabs clickable; a push opened: handled here
        busSubscriptions.add(RxEventBus.getInstance().subject.ofType(PushQueue::class.java).subscribe(TabRefreshAction<PushQueue>(this)))
        busSubscriptions.add(RxEventBus.getInstance().subject.ofType(RequestBodyHolder::class.java).subscribe(PushEventAction<RequestBodyHolder>(this)))
    }

    override fun onDestroy() {
        for (s in busSubscriptions) {
            s.unsubscribe()
        }
        busSubscriptions.clear()
        super.onDestroy()
    }

    override fun loadData() {
        // Locks the tabs until the menu list answers.
        refreshData(true)
        // opened from a push notification with a web page (UPushService "go_url"): the page over this screen
        val extras = activity?.intent?.extras
        if (extras != null && !TextUtils.isEmpty(extras.getString("keyWebUrl"))) {
            WebFragment.startWebFragment(this, extras)
        }
    }

    /** Loads the main menu list again; the tab pages are built once, from the first list. */
    fun refreshData(reload: Boolean) {
        // With reload false, nothing happens.
        if (reload) {
            setTabsClickable(false)
            presenter.loadCardList()
        }
    }

    /**
     * Sets every child of the radio group, so all the tab buttons change together.
     */
    fun setTabsClickable(clickable: Boolean) {
        for (i in 0 until mBinding.radioGroup.childCount) {
            mBinding.radioGroup.getChildAt(i).isClickable = clickable
        }
    }

    override fun showMainTabs(list: List<MainTabBean>) {
        // The tabs unlock on every answer, even one that builds nothing.
        setTabsClickable(true)
        // Example: a second answer, or a first one with only 3 entries, returns here; after a
        // 3-entry answer the pages are still unbuilt, so a later refresh can build them.
        if (tabFragments.isNotEmpty() || list.size < 4) {
            return
        }
        val home = HomeFragment()
        // The first three entries pass their ids to the home, order and mine pages; the fourth
        // entry only labels the fourth radio, and the message page gets no arguments.
        home.arguments = Bundle().apply { putInt("menuId", list[0].id) }
        val order = ProxyFragment()
        order.arguments = Bundle().apply { putInt("menuId", list[1].id) }
        val mine = MyFragment()
        mine.arguments = Bundle().apply { putInt("menuId", list[2].id) }
        mine.fromMainFragment = true
        moreUrl = list[2].htmlUrl
        val message = MessageFragment()
        tabFragments.add(home)
        tabFragments.add(order)
        tabFragments.add(mine)
        tabFragments.add(message)
        val radios = listOf(mBinding.firstRadio, mBinding.secondRadio, mBinding.thirdRadio, mBinding.fourthRadio)
        for (i in 0 until 4) {
            radios[i].text = list[i].menuName
        }
        // The four pages are loaded together and currentTab picks the one shown; their order must
        // match the order of the radios.
        loadMultipleRootFragment(mBinding.container.id, currentTab, home, order, mine, message)
        // Runs only after the first build, so the switch is checked once per fragment.
        checkPushSwitch()
    }

    /** Push after login: the server's push switch on starts the push service, off asks to turn it on (PushSetupCallback). */
    private fun checkPushSwitch() {
        addSubscription(ApiClient.getApiService().getFunctionSwitch(mapOf("name" to "PUSH_MESSAGE")), object : ResponseSubscriber2<JsonObject>() {
            override fun handleData(data: JsonObject) {
                // A missing onOff counts as off. Example: {"onOff":true} starts the push service,
                // while {} or {"onOff":false} shows the dialog.
                UserSession.userInfo.pushStatus = data.has("onOff") && data.get("onOff").asBoolean
                if (UserSession.userInfo.pushStatus) {
                    PushManager.startWork(activity, 0, "YOUR_BAIDU_PUSH_API_KEY")
                } else {
                    showConfirmDialog("提示", "是否开启消息推送？", "开启", PushSetupCallback(this@MainFragment))
                }
            }

            // Errors are dropped: pushStatus keeps its previous value and nothing is shown.
            override fun showError(error: String?) {
            }

            override fun finish() {
            }
        })
    }

    override fun showTabsEmpty() {
        setTabsClickable(true)
    }

    companion object {
        /**
         * MainActivity passes type 0 and the stored telephone.
         */
        fun newInstance(type: Int, phone: String): MainFragment {
            val fragment = MainFragment()
            fragment.arguments = Bundle().apply {
                putInt("type", type)
                putString("phone", phone)
            }
            return fragment
        }

        /** With notifications switched off for the app, asks to open the notification settings. */
        @JvmStatic
        fun checkNotificationPermission(fragment: MainFragment) {
            // @JvmStatic makes this callable from Java as
            // MainFragment.checkNotificationPermission; requireContext throws if the fragment is
            // not attached.
            if (!NotificationManagerCompat.from(fragment.requireContext()).areNotificationsEnabled()) {
                fragment.showConfirmDialog("提示", "通知权限未开启，是否前往设置？", "去设置", NotifySettingsCallback(fragment))
            }
        }
    }
}
