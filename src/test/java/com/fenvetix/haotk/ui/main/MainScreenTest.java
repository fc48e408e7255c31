package com.fenvetix.haotk.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.async.ActivityHolder;
import app.async.RxEventBus;
import app.async.UserSession;
import app.config.ApiClient;
import app.config.ApiService;
import app.model.EmptyModel;
import app.prefs.AppPrefs;
import app.router.bridge.RouterRegistry;
import backend.BackendServer;
import com.fenvetix.haotk.HTKApplication;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.ui.login.LoginFragment;
import com.fenvetix.haotk.ui.login.WelcomeActivity;
import com.fenvetix.haotk.ui.login.WelcomeFragment;
import com.fenvetix.haotk.ui.message.MessageFragment;
import com.fenvetix.haotk.ui.my.MyFragment;
import com.fenvetix.wtb.router.IAppRouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenvetix.haotk.ui.proxy.ProxyFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import rx.Subscription;

/** The main screen, reached by the auto-login with a stored access token (WelcomeFragment's route). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private BackendServer server;
    private ActivityController<WelcomeActivity> welcome;
    private ActivityController<MainActivity> main;

    @Before
    public void start() throws Exception {
        server = Screens.startServer();
        Screens.signPackage();
        // as in a new process: the API client and the logout URL are made for the current server
        ApiClient.apiService = null;
        ApiService.Companion.setLogoutUrl(ApiService.Companion.getEnvironment().getAuthUrl() + "logout/force/logout");
        AppPrefs.getInstance().putBooleanValue("agreement", true);
        AppPrefs.getInstance().putStringValue("accessToken", "stored-token");
        AppPrefs.getInstance().putStringValue("telephone", "13800000001");
        UserSession.userInfo.setDeviceToken("");
    }

    /** A push device bound to the agent, as push registration leaves it. */
    private JsonArray boundDevice() {
        JsonObject device = new JsonObject();
        device.addProperty("phone", "13800000001");
        device.addProperty("deviceToken", "device-1");
        JsonArray devices = new JsonArray();
        devices.add(device);
        server.data.add("pushDevices", devices);
        UserSession.userInfo.setDeviceToken("device-1");
        return devices;
    }

    /** Welcome, behind the signature check the version check, then the auto-login's MainActivity. */
    private MainFragment autoLogin() throws Exception {
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Screens.run(1500);
        ((WelcomeFragment) ActivityHolder.INSTANCE.getCurrentFragment()).requestVersionCheck();
        Screens.run(1000);
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        Screens.run(2000);
        return (MainFragment) main.get().getSupportFragmentManager().getFragments().get(0);
    }

    @After
    public void stop() {
        if (main != null) main.close();
        if (welcome != null) welcome.close();
        server.stop();
    }

    @Test
    public void theTabsComeFromTheServerAndTheBottomButtonsSwitchThem() throws Exception {
        server.tokens.put("stored-token", "13800000001");
        MainFragment screen = autoLogin();
        assertTrue(Screens.texts(screen.requireView()).containsAll(List.of("check: 首页", "check: 团队", "check: 我的", "check: 消息")));
        assertTrue(server.requests().contains("GET gateway/htkuser/app/menu/1"));

        screen.getMBinding().thirdRadio.performClick();
        Screens.run(1000);
        assertTrue(screen.getTabFragments().get(2) instanceof MyFragment);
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
        assertTrue(Screens.texts(screen.requireView()).contains("text: 直属团队：3家"));
        assertEquals(1, screen.getCurrentTab());
    }

    @Test
    public void theRoutersGoBackUnbindsThePushDeviceLogsOutAndOpensTheLoginScreen() throws Exception {
        server.tokens.put("stored-token", "13800000001");
        JsonArray devices = boundDevice();
        autoLogin();

        ((IAppRouter) RouterRegistry.find("com.fenvetix.haotk.router.AppRouter")).goBack();
        Screens.run(1000);

        assertTrue(server.requests().contains("POST gateway/tkpush/push/bind/unBind/HAOTK/device-1"));
        assertTrue(server.requests().contains("POST auth/logout/force/logout"));
        assertEquals(0, devices.size());
        assertFalse(server.tokens.containsKey("stored-token"));
        assertLoggedOut();
    }

    @Test
    public void aTokenTheServerNoLongerAcceptsLogsOutToTheLoginScreen() throws Exception {
        // the stored token is not (or no longer) the server's: the main tabs answer 401
        JsonArray devices = boundDevice();
        autoLogin();

        assertTrue(server.requests().contains("GET gateway/htkuser/app/menu/onelevel"));
        assertEquals(1, server.requests().stream().filter(r -> r.startsWith("POST gateway/tkpush/push/bind/unBind/")).count());
        assertEquals(0, devices.size());
        assertTrue(server.requests().contains("POST auth/logout/force/logout"));
        assertLoggedOut();
    }

    @Test
    public void backAfterMoreThanTenMinutesInTheBackgroundTheAppAnnouncesTheReturn() throws Exception {
        server.tokens.put("stored-token", "13800000001");
        autoLogin();
        welcome.close(); // finished by the auto-login
        welcome = null;
        // the home pages listen for it (ad pop-up shown again); the test listens as they do
        List<Object> events = new ArrayList<>();
        Subscription listener = RxEventBus.getInstance().subject.ofType(EmptyModel.class).subscribe(events::add);

        main.pause().stop();
        inTheBackgroundFor(Duration.ofMinutes(9));
        main.restart().resume();
        assertEquals(0, events.size());

        main.pause().stop();
        inTheBackgroundFor(Duration.ofMinutes(11));
        main.restart().resume();
        assertEquals(1, events.size());
        listener.unsubscribe();
    }

    /** The app measures its time in the background by the wall clock: the stop moves back by the time. */
    private static void inTheBackgroundFor(Duration time) {
        HTKApplication app = (HTKApplication) RuntimeEnvironment.getApplication();
        app.setLastStopTime(app.getLastStopTime() - time.toMillis());
    }

    private void assertLoggedOut() throws Exception {
        assertNull(UserSession.userInfo.getAccessToken());
        assertEquals("", AppPrefs.getInstance().getStringValue("accessToken", ""));
        assertTrue(main.get().isFinishing());
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("login", false));
        try (ActivityController<WelcomeActivity> login = Robolectric.buildActivity(WelcomeActivity.class, next).setup()) {
            Screens.run(500);
            assertTrue(ActivityHolder.INSTANCE.getCurrentFragment() instanceof LoginFragment);
        }
    }
}
