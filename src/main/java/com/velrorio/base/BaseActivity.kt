/*
 * Base activity that runs RxJava 1 observables on the io scheduler, delivers their results on the
 * main thread, and keeps the subscriptions so onDestroy can cancel them together. On creation it
 * sets the delegate's night mode and registers a network listener that shows a toast on each
 * disconnect or connect. onDestroy removes that listener before it cancels the subscriptions. The
 * toasts go to ActivityHolder.activity rather than to this instance.
 */
package com.velrorio.base

import android.os.Bundle
import android.text.TextUtils
import app.async.ActivityHolder
import app.async.ToastManager
import com.blankj.utilcode.util.NetworkUtils
import me.yokeyword.fragmentation.SupportActivity
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

@Suppress("DEPRECATION")
open class BaseActivity : SupportActivity() {

    /**
     * The field is open and nullable, but every use here applies !!, so an override that yields
     * null makes addSubscription and onDestroy throw.
     */
    open var subscriptions: CompositeSubscription? = CompositeSubscription()

    val networkListener = NetworkStateListener()

    /**
     * The returned Subscription is kept in the composite, so onDestroy can cancel work that is
     * still running.
     */
    open fun <M> addSubscription(observable: Observable<M>, subscriber: Subscriber<in M>) {
        subscriptions!!.add(
            observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // delegate configuration
        delegate.localNightMode = 1

        // Each instance registers its own listener, and onDestroy removes that same object, so
        // registration and removal stay paired per activity.
        NetworkUtils.registerNetworkStatusChangedListener(networkListener)
    }

    override fun onDestroy() {
        NetworkUtils.unregisterNetworkStatusChangedListener(networkListener)
        // Cancels only when something was added. After unsubscribe, a CompositeSubscription
        // cancels any later addition right away.
        if (subscriptions!!.hasSubscriptions()) {
            //取消订阅
            subscriptions!!.unsubscribe()
        }
        super.onDestroy()
    }

    /**
     * Nested rather than inner, so it holds no reference to the activity. It reaches the UI
     * through ActivityHolder.activity, and !! throws if that is null when a callback fires.
     */
    class NetworkStateListener : NetworkUtils.OnNetworkStatusChangedListener {
        override fun onDisconnected() {
            if (!TextUtils.isEmpty("网络连接已断开")) {
                ToastManager.showToast(
                    "网络连接已断开",
                    ActivityHolder.activity!!
                )
            }
        }

        override fun onConnected(networkType: NetworkUtils.NetworkType) {
            // Picks the message by connection type: NETWORK_4G, for example, shows the 4G notice.
            // Any type without its own branch gets the generic connected message.
            when (networkType) {
                NetworkUtils.NetworkType.NETWORK_WIFI -> if (!TextUtils.isEmpty("WIFI网络已连接")) {
                    ToastManager.showToast(
                        "WIFI网络已连接",
                        ActivityHolder.activity!!
                    )
                }

                NetworkUtils.NetworkType.NETWORK_5G -> if (!TextUtils.isEmpty("5G网络已连接")) {
                    ToastManager.showToast(
                        "5G网络已连接",
                        ActivityHolder.activity!!
                    )
                }

                NetworkUtils.NetworkType.NETWORK_4G -> if (!TextUtils.isEmpty("4G网络已连接")) {
                    ToastManager.showToast(
                        "4G网络已连接",
                        ActivityHolder.activity!!
                    )
                }

                NetworkUtils.NetworkType.NETWORK_3G -> if (!TextUtils.isEmpty("3G网络已连接")) {
                    ToastManager.showToast(
                        "3G网络已连接",
                        ActivityHolder.activity!!
                    )
                }

                NetworkUtils.NetworkType.NETWORK_2G -> if (!TextUtils.isEmpty("2G网络已连接")) {
                    ToastManager.showToast(
                        "2G网络已连接",
                        ActivityHolder.activity!!
                    )
                }

                else -> if (!TextUtils.isEmpty("网络已连接")) {
                    ToastManager.showToast(
                        "网络已连接",
                        ActivityHolder.activity!!
                    )
                }
            }
        }

    }
}
