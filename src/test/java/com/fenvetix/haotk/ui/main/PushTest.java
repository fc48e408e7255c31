/*
 * Checks, under Robolectric, push handling: the offer to switch push on after login and the device
 * binding that follows, notifications arriving and being tapped as PushMessageReceiver events, and
 * an Umeng message handled by UPushService. push() builds the intent the push service would hand
 * over and delivers it through PushManager. noPush() runs before each test, setting
 * ServerSelector.currentIndex to zero and stopping push work, so each test starts from a zero
 * count with push off; the arrival test reads that index as the badge count.
 */
package com.fenvetix.haotk.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import app.async.ActivityHolder;
import app.async.UserSession;
import app.common.ServerSelector;
import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.fenvetix.haotk.R;
import com.fenvetix.haotk.AppStart;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.ui.message.MessageWebFragment;
import com.fenvetix.haotk.ui.service.UPushService;
import com.google.gson.JsonObject;
import com.velrorio.base.basic.WebFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push: switching it on after login, the device binding, arrivals, taps, Umeng notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppStart {
    @Before
    public void noPush() throws Exception {
        ServerSelector.currentIndex = 0;
        PushManager.stopWork(RuntimeEnvironment.getApplication());
    }

    /** What the push service hands the app's receiver. */
    private static void push(String method, String extraKey, String extraValue) throws Exception {
        // The method extra selects the receiver callback, and one further extra carries its data.
        Intent event = new Intent().putExtra(PushMessageReceiver.EXTRA_METHOD, method).putExtra(extraKey, extraValue);
        PushManager.deliver(RuntimeEnvironment.getApplication(), event);
        Screens.run(1500);
    }

    @Test
    public void pushSwitchedOffIsOfferedAfterLoginAndOnceOnTheDeviceIsBound() throws Exception {
        JsonObject off = new JsonObject();
        off.addProperty("PUSH_MESSAGE", false);
        JsonObject switches = new JsonObject();
        switches.add("13800000001", off);
        // The switches are keyed by the agent's phone; PUSH_MESSAGE false means push is off for
        // that agent.
        server.data.add("functionSwitches", switches);
        mainScreen(null);
        assertTrue(Screens.texts(Screens.dialog().getWindow().getDecorView()).contains("text: 是否开启消息推送？"));
        assertTrue(!PushManager.isPushEnabled(main.get()));

        // tv_ok accepts the offer, and the server's switch object, read back below, turns true.
        Screens.dialog().findViewById(R.id.tv_ok).performClick();
        Screens.run(1000);
        assertTrue(off.get("PUSH_MESSAGE").getAsBoolean());
        assertTrue(PushManager.isPushEnabled(main.get()));
        assertTrue(PushManager.getEnabledProxies().containsAll(java.util.Set.of("huawei", "oppo", "xiaomi", "vivo")));

        // the push service answers with the device's channel: the app binds it to the agent
        push("onBind", PushMessageReceiver.EXTRA_CHANNEL_ID, "channel-7");
        assertTrue(server.requests().contains("POST gateway/tkpush/push/bind"));
        // The first bound device must carry the agent's phone and the channel the push service
        // sent.
        JsonObject device = server.data.getAsJsonArray("pushDevices").get(0).getAsJsonObject();
        assertEquals("13800000001", device.get("phone").getAsString());
        assertEquals("channel-7", device.get("deviceToken").getAsString());
        assertEquals("channel-7", UserSession.userInfo.getDeviceToken());
    }

    @Test
    public void aPushArrivingCountsOnTheBadgeAndTappingItOpensTheMessage() throws Exception {
        mainScreen(null);
        assertTrue(PushManager.isPushEnabled(main.get())); // the agent's switch is on
        push("onNotificationArrived", PushMessageReceiver.EXTRA_TITLE, "系统公告1");
        push("onNotificationArrived", PushMessageReceiver.EXTRA_TITLE, "系统公告2");
        // Each arrival raises the count by one; tapping one lowers it to 1.
        assertEquals(2, ServerSelector.currentIndex);

        // The custom content names the action and the message id; the id 101 reappears in the
        // detail request checked below.
        push("onNotificationClicked", PushMessageReceiver.EXTRA_CUSTOM_CONTENT,
                new JSONObject().put("action", "message_detail").put("id", "101").put("type", "SYSTEM").toString());
        assertEquals(1, ServerSelector.currentIndex);
        MessageWebFragment page = (MessageWebFragment) ActivityHolder.activity.getTopFragment();
        // Polls up to 20 times at 500 each, waiting for the title the detail request fills in.
        for (int i = 0; i < 20 && page.getMBinding().titleText.getText().length() == 0; i++) {
            Screens.run(500); // the message's detail is on its way
        }
        assertEquals("系统公告1", page.getMBinding().titleText.getText().toString());
        assertTrue(server.requests().contains("GET gateway/htkuser/notice/info/101"));
    }

    @Test
    public void anUmengNotificationWithAPageOpensThatPageOverTheOneMainScreen() throws Exception {
        // The service is only built, not created; onMessage is called on it directly.
        UPushService service = Robolectric.buildService(UPushService.class).get();
        JSONObject body = new JSONObject().put("title", "年终活动").put("text", "点击查看").put("after_open", "go_url")
                .put("url", "http://127.0.0.1/h5/activity/year");
        JSONObject message = new JSONObject().put("msg_id", "m1").put("display_type", "notification").put("body", body)
                .put("extra", new JSONObject().put("web_title", "活动"));
        // The "body" extra carries the whole message as JSON.
        service.onMessage(service, new Intent().putExtra("body", message.toString()));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("年终活动", shadowOf(shown).getContentTitle().toString());
        // The intent saved in the notification's PendingIntent targets MainActivity.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        // tapped while the app is closed: a new process starts the main screen on the stored login
        main = Robolectric.buildActivity(MainActivity.class, tap).setup();
        Screens.run(2000);
        WebFragment page = (WebFragment) ActivityHolder.activity.getTopFragment();
        assertEquals("http://127.0.0.1/h5/activity/year", page.requireArguments().getString("keyWebUrl"));
        assertEquals("活动", page.requireArguments().getString("key_web_title"));
        // No activity was started, so the stored login was accepted and nobody was sent back to
        // the welcome screen.
        assertNull(shadowOf(main.get()).getNextStartedActivity()); // nobody was logged out

        // two taps with the main screen up: it is brought forward, not started again, and opens each page
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The singleTask launch mode means the running main screen receives newIntent instead of
        // being started again.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                app.getPackageManager().getActivityInfo(new ComponentName(app, MainActivity.class), 0).launchMode);
        main.newIntent(tap);
        main.newIntent(tap);
        Screens.run(1000);
        // Three web pages: one from the launch intent and one for each of the two newIntent calls.
        assertEquals(3, main.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof WebFragment).count());
    }
}
