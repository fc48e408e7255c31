/*
 * Handles Baidu push callbacks. A bind result that carries a channel id either sends that id to
 * the backend as the user's device token, or stops push work when the user has push off. An unbind
 * restarts push work with the vendor proxy channels when push is on. Notification clicks and
 * arrivals are rebroadcast as intents. All callbacks share UserSession.userInfo,
 * ActivityHolder.activity and SharedState.counter.
 */
package com.fenvetix.haotk.services;

import app.async.ActivityHolder;
import app.async.UserSession;
import app.auth.refresh.TokenRefresher;
import app.common.SharedState;
import app.config.ApiClient;
import app.push.receiver.PushResultHandler;
import app.router.bridge.RouterRegistry;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.fenvetix.wtb.router.IAppRouter;
import com.velrorio.base.BaseActivity;
import com.velrorio.base.model.UserInfo;

import java.util.List;
import java.util.TreeMap;

/**
 * Push消息处理receiver。
 */
public class HAOPushMessageReceiver extends PushMessageReceiver {

    /**
     * 绑定结果回调：推送开启时把channel id作为deviceToken上传，否则停止推送服务。
     */
    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        // A null or empty channel id skips everything, leaving the counter and the push state
        // untouched.
        if (!TextUtils.isEmpty(channelId)) {
            // Because the counter is zeroed here, the counter != 1 check in the else branch always
            // passes within this call.
            SharedState.counter = 0;
            // userInfo is read without a null check, so a session user must exist before any bind
            // result arrives.
            UserInfo userInfo = UserSession.userInfo;
            if (userInfo.getPushStatus()) {
                userInfo.setDeviceToken(channelId);
                TreeMap<String, String> params = new TreeMap<>();
                params.put("appCode", "HAOTK");
                // Despite its name, url holds the version name from the router registered under
                // that key; the cast fails if that object is not an IAppRouter.
                String url = ((IAppRouter) RouterRegistry.find("com.fenvetix.haotk.router.AppRouter")).getVersionName();
                params.put("appVersion", url);
                params.put("deviceToken", userInfo.getDeviceToken());
                params.put("osType", "Android");
                // The held activity is cast to BaseActivity for this token-refreshing request, so
                // a bind arriving while another kind of activity is held throws. The reply goes to
                // a PushResultHandler that is given this receiver.
                TokenRefresher.Companion.requestWithToken(ApiClient.Companion.getApiService().bindPush(params),
                        new PushResultHandler(this),
                        (BaseActivity) ActivityHolder.activity, null);
            } else {
                if (SharedState.counter != 1) {
                    SharedState.counter = 1;
                    PushManager.stopWork(ActivityHolder.activity);
                }
            }
        }
    }

    /**
     * 接收透传消息的函数。
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
    }

    /**
     * 接收通知点击的函数，把自定义内容广播出去。
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
        Intent localIntent = new Intent();
        localIntent.setAction("push_message");
        // Click broadcasts carry the notification's custom content under the msg extra; the
        // arrival broadcast below carries no extras.
        localIntent.putExtra("msg", customContentString);
        context.sendBroadcast(localIntent);
    }

    /**
     * setTags() 的回调函数。
     */
    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
    }

    /**
     * delTags() 的回调函数。
     */
    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
    }

    /**
     * listTags() 的回调函数。
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
    }

    /**
     * 接收通知到达的函数。
     */
    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContentString) {
        Intent localIntent = new Intent();
        localIntent.setAction("push_message_arrived");
        context.sendBroadcast(localIntent);
    }

    /**
     * 解绑回调：推送开启时重新启用各厂商通道并重新启动推送服务。
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        SharedState.counter = 0;
        UserInfo userInfo = UserSession.userInfo;
        if (userInfo.getPushStatus()) {
            // The counter becomes 1 before the proxies are enabled and startWork runs; with push
            // off it stays 0.
            SharedState.counter = 1;
            PushManager.enableHuaweiProxy(ActivityHolder.activity, true);
            PushManager.enableOppoProxy(ActivityHolder.activity, true, "YOUR_OPPO_APP_KEY",
                    "YOUR_OPPO_APP_SECRET");
            PushManager.enableXiaomiProxy(ActivityHolder.activity, true, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
            PushManager.enableVivoProxy(ActivityHolder.activity, true);
            // startWork begins a new bind, whose result comes back through onBind.
            PushManager.startWork(ActivityHolder.activity, 0, "YOUR_BAIDU_PUSH_API_KEY");
        }
    }
}
