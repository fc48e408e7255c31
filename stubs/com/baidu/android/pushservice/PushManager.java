// Stand-in for Baidu Push (com.baidu.android.pushservice): records whether push work is started
// and which vendor channels are on; deliver() hands a push event that a test builds to the app's
// PushMessageReceiver as a broadcast.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public final class PushManager {
    private static boolean started;
    private static final Set<String> proxies = new HashSet<>();

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
        // Only records the flag: no push service is bound, so no onBind reaches the app's receiver
        // unless a test sends one through deliver.
        started = true;
    }

    public static void stopWork(Context context) {
        started = false;
    }

    public static boolean isPushEnabled(Context context) {
        return started;
    }

    /** Vendor channels turned on: "huawei", "oppo", "xiaomi", "vivo". */
    public static Set<String> getEnabledProxies() {
        return proxies;
    }

    public static void enableHuaweiProxy(Context context, boolean enable) {
        setProxy("huawei", enable);
    }

    public static void enableOppoProxy(Context context, boolean enable, String appKey, String appSecret) {
        setProxy("oppo", enable);
    }

    public static void enableXiaomiProxy(Context context, boolean enable, String appId, String appKey) {
        setProxy("xiaomi", enable);
    }

    public static void enableVivoProxy(Context context, boolean enable) {
        setProxy("vivo", enable);
    }

    private static void setProxy(String name, boolean enable) {
        if (enable) {
            proxies.add(name);
        } else {
            proxies.remove(name);
        }
    }

    /**
     * Sends {@code event} (built with the PushMessageReceiver.EXTRA_* keys) to this app's receivers
     * of PushMessageReceiver.ACTION_MESSAGE.
     */
    public static void deliver(Context context, Intent event) {
        event.setAction(PushMessageReceiver.ACTION_MESSAGE);
        event.setPackage(context.getPackageName());
        context.sendBroadcast(event);
    }
}
