/*
 * Checks, under Robolectric, the main screen reached by AppStart's auto-login with "stored-token".
 * It covers the server-driven tabs, three ways a session ends (the router's goBack, a 401 on the
 * tabs, and a web page's refused request followed by a failed refresh), and the home ad returning
 * after a long stay in the background. The logout tests share assertLoggedOut(). boundDevice()
 * seeds a push device so the unbind call and its effect on the server can be checked.
 */
package com.fenvetix.haotk.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import app.async.ActivityHolder;
import app.async.UserSession;
import app.prefs.AppPrefs;
import app.router.bridge.RouterRegistry;
import com.fenvetix.haotk.HTKApplication;
import com.fenvetix.haotk.AppStart;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.dailog.AdDialog;
import com.fenvetix.haotk.ui.home.HomeFragment;
import com.fenvetix.haotk.ui.login.LoginFragment;
import com.fenvetix.haotk.ui.login.WelcomeActivity;
import com.fenvetix.haotk.ui.login.WelcomeFragment;
import com.fenvetix.haotk.ui.message.MessageFragment;
import com.fenvetix.haotk.ui.my.MyFragment;
import com.fenvetix.wtb.router.IAppRouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenvetix.haotk.ui.proxy.ProxyFragment;
import com.velrorio.base.basic.WebFragment;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import wendu.dsbridge.CompletionHandler;

/** The main screen, reached by the auto-login with a stored access token (WelcomeFragment's route). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppStart {
    /** A push device bound to the agent, as push registration leaves it. */
    private JsonArray boundDevice() {
        // The device's phone and token match what the unbind URL later carries.
        JsonObject device = new JsonObject();
        device.addProperty("phone", "13800000001");
        device.addProperty("deviceToken", "device-1");
        JsonArray devices = new JsonArray();
        devices.add(device);
        // The same array the server holds is returned, so a test can see it emptied by the unbind.
        server.data.add("pushDevices", devices);
        // The session's device token must match the server's entry; the unbind URL is built from
        // it.
        UserSession.userInfo.setDeviceToken("device-1");
        return devices;
    }

    @Test
    public void theTabsComeFromTheServerAndTheBottomButtonsSwitchThem() throws Exception {
        MainFragment screen = mainScreen();
        // The "check:" entries are the four bottom radio buttons, whose labels come from the
        // server's menu.
        assertTrue(Screens.texts(screen.requireView()).containsAll(List.of("check: 首页", "check: 团队", "check: 我的", "check: 消息")));
        // The first tab's menu is loaded on start; the third tab loads menu/3 only once it is
        // chosen.
        assertTrue(server.requests().contains("GET gateway/htkuser/app/menu/1"));

        screen.getMBinding().thirdRadio.performClick();
        Screens.run(1000);
        assertTrue(screen.getTabFragments().get(2) instanceof MyFragment);
        // Tabs are kept as fragments and switched by hiding and showing: the chosen one is visible
        // and the first one is hidden.
        assertFalse(screen.getTabFragments().get(2).isHidden());
        assertTrue(screen.getTabFragments().get(0).isHidden());
        assertTrue(server.requests().contains("GET gateway/htkuser/app/menu/3"));

        screen.getMBinding().fourthRadio.performClick();
        Screens.run(1000);
        assertTrue(screen.getTabFragments().get(3) instanceof MessageFragment);
        assertTrue(Screens.texts(screen.requireView()).contains("text: 消息中心"));

        // the second tab: the team screen
        screen.getMBinding().secondRadio.performClick();
        Screens.run(1000);
        assertTrue(screen.getTabFragments().get(1) instanceof ProxyFragment);
        // The team count in this text comes from the server's data.
        assertTrue(Screens.texts(screen.requireView()).contains("text: 直属团队：3家"));
        assertEquals(1, screen.getCurrentTab());
    }

    @Test
    public void theRoutersGoBackUnbindsThePushDeviceLogsOutAndOpensTheLoginScreen() throws Exception {
        JsonArray devices = boundDevice();
        mainScreen();

        ((IAppRouter) RouterRegistry.find("com.fenvetix.haotk.router.AppRouter")).goBack();
        Screens.run(1000);

        // The unbind URL ends with the device token that boundDevice() set.
        assertTrue(server.requests().contains("POST gateway/tkpush/push/bind/unBind/HAOTK/device-1"));
        assertTrue(server.requests().contains("POST auth/logout/force/logout"));
        // The server removed the bound device.
        assertEquals(0, devices.size());
        // The logout ended the stored token on the server.
        assertFalse(server.tokens.containsKey("stored-token"));
        assertLoggedOut();
    }

    @Test
    public void aTokenTheServerNoLongerAcceptsLogsOutToTheLoginScreen() throws Exception {
        // the stored token is not (or no longer) the server's: the main tabs answer 401
        server.tokens.remove("stored-token");
        JsonArray devices = boundDevice();
        mainScreen();

        assertTrue(server.requests().contains("GET gateway/htkuser/app/menu/onelevel"));
        // Exactly one unbind, even though the session ends on the 401 path.
        assertEquals(1, server.requests().stream().filter(r -> r.startsWith("POST gateway/tkpush/push/bind/unBind/")).count());
        assertEquals(0, devices.size());
        assertTrue(server.requests().contains("POST auth/logout/force/logout"));
        assertLoggedOut();
    }

    @Test
    public void aPagesRequestThatTheServerRefusesAndAFailedRefreshLogOut() throws Exception {
        MainFragment screen = mainScreen();
        // Opens a web page on the server's activity list, as a page under the main screen.
        WebFragment.Companion.startWebFragmentWithUrl(screen, System.getProperty("haotk.server") + "h5/activity/list", "活动");
        Screens.run(1000);
        WebFragment page = (WebFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        server.tokens.clear(); // the session ended on the server, which knows no refresh token for it

        // Calls the page's bridge directly, as the page's script would, with url, method, timeout
        // and headers; the handler ignores the answer because the test checks only the server's
        // request log.
        page.new WebJsBridge().onAjaxRequest(new JSONObject().put("url", System.getProperty("haotk.server") + "gateway/htkuser/agent/info")
                .put("method", "GET").put("timeout", 15000).put("headers", new JSONObject()), new CompletionHandler<Object>() {
                    public void complete(Object value) { }
                    public void complete() { }
                    public void setProgressData(Object value) { }
                });
        Screens.run(2000);
        List<String> requests = server.requests();
        // The refused page request came before the first refresh attempt.
        assertTrue(requests.lastIndexOf("GET gateway/htkuser/agent/info") < requests.indexOf("POST gateway/oauth/token"));
        assertTrue(requests.contains("POST auth/logout/force/logout"));
        assertLoggedOut();
    }

    @Test
    public void backAfterMoreThanTenMinutesInTheBackgroundTheHomePageShowsItsAdAgain() throws Exception {
        // a pop-up ad on the first home page, one that stays until it is closed
        JsonObject ad = new JsonObject();
        ad.addProperty("imageUrl", "<HAOTK>/img/ad.png");
        ad.addProperty("path", "<HAOTK>/activity/ad");
        ad.addProperty("title", "年终活动");
        ad.addProperty("position", "2");
        JsonObject ext = new JsonObject();
        ext.addProperty("closeMode", "manual");
        ad.add("ext", ext);
        JsonArray ads = new JsonArray();
        ads.add(ad);
        server.data.getAsJsonObject("homeAdvertise").getAsJsonObject("11").add("2", ads);
        // The flag is static and may be set by an earlier test; false lets this main screen show
        // the ad.
        AdDialog.Companion.setAdShown(false);
        MainFragment screen = mainScreen();
        welcome.close(); // finished by the auto-login
        // Cleared after closing, so the closed controller is not used again.
        welcome = null;
        // The ad dialog is looked up by its "adDialog" tag in the parent manager of the first home
        // pager page.
        FragmentManager pages = ((HomeFragment) screen.getTabFragments().get(0)).getPagerFragments().get(0).getParentFragmentManager();
        ((AdDialog) pages.findFragmentByTag("adDialog")).dismiss();
        Screens.run(500);

        main.pause().stop();
        // Nine minutes stays under the ten-minute limit, so no ad appears; eleven minutes, further
        // down, passes it.
        inTheBackgroundFor(Duration.ofMinutes(9));
        main.restart().resume();
        Screens.run(1500);
        assertNull(pages.findFragmentByTag("adDialog"));

        main.pause().stop();
        inTheBackgroundFor(Duration.ofMinutes(11));
        main.restart().resume();
        Screens.run(1500);
        assertTrue(pages.findFragmentByTag("adDialog").isAdded());
    }

    /** The app measures its time in the background by the wall clock: the stop moves back by the time. */
    private static void inTheBackgroundFor(Duration time) {
        HTKApplication app = (HTKApplication) RuntimeEnvironment.getApplication();
        // Moves the recorded stop time back; for nine minutes, T becomes T - 540000, so the app
        // measures nine minutes plus the time that really passed.
        app.setLastStopTime(app.getLastStopTime() - time.toMillis());
    }

    private void assertLoggedOut() throws Exception {
        // Both the in-memory token and the stored one must be cleared.
        assertNull(UserSession.userInfo.getAccessToken());
        assertEquals("", AppPrefs.getInstance().getStringValue("accessToken", ""));
        assertTrue(main.get().isFinishing());
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("login", false));
        // The welcome activity started with the logout's intent must open on the login form.
        try (ActivityController<WelcomeActivity> login = Robolectric.buildActivity(WelcomeActivity.class, next).setup()) {
            Screens.run(500);
            assertTrue(ActivityHolder.INSTANCE.getCurrentFragment() instanceof LoginFragment);
        }
    }
}
