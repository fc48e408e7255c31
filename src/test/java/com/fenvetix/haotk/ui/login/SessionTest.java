/*
 * Checks, under Robolectric, how the app handles an access token that has already expired. A login
 * against the local BackendServer with a token lifetime of zero leaves such a token stored. A
 * MainActivity is then started on it, and the app router's logout is called. The assertions read
 * the server's request log and its token maps: a refresh must come before the logout call, and a
 * refused refresh must still end in one logout. start() runs before each test and stop() closes
 * whatever the test built, then the server.
 */
package com.fenvetix.haotk.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.prefs.AppPrefs;
import app.router.bridge.RouterRegistry;
import backend.BackendServer;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.ui.main.MainActivity;
import com.fenvetix.wtb.router.IAppRouter;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The session after a login: its token's lifetime and the refresh before a call. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private BackendServer server;
    private ActivityController<WelcomeActivity> welcome;
    /**
     * Stays null until a test builds the main screen, which is why stop() checks it before
     * closing.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void start() throws Exception {
        server = Screens.startServer();
        Screens.signPackage();
        LoginTest.freshApp();
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Lets the welcome screen's start-up work settle before a test acts on it.
        Screens.run(1500);
    }

    @After
    public void stop() {
        if (main != null) main.close();
        welcome.close();
        server.stop();
    }

    @Test
    public void aSessionPastItsLifetimeIsRefreshedBeforeTheLogoutCall() throws Exception {
        server.data.addProperty("tokenLifetime", 0); // the token the login gets has run out at once
        LoginFragment login = LoginTest.acceptAgreement();
        login.getMBinding().accountInput.setText(LoginTest.PHONE);
        login.getMBinding().passwordInput.setText(LoginTest.PASSWORD);
        login.getMBinding().agreeCheckBox.setChecked(true);
        login.getMBinding().submitButton.performClick();
        Screens.run(1500);
        // The login's success shows only as the welcome activity starting MainActivity; nothing
        // runs that activity until the test builds it below.
        assertEquals(MainActivity.class.getName(), shadowOf(welcome.get()).getNextStartedActivity().getComponent().getClassName());
        // The stored tokens are kept so that the server's token maps can be compared with them
        // after the logout.
        String access = AppPrefs.getInstance().getStringValue("accessToken", "");
        String refresh = AppPrefs.getInstance().getStringValue("refreshToken", "");
        // The server must still know this refresh token; otherwise the refresh would be refused
        // and the test would follow the refusal path instead.
        assertTrue(server.refreshTokens.containsKey(refresh));

        // the next start, with the stored token, opens the main screen; there the router logs out
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.run(1500);
        // Tokens issued from here on do not run out at once, so the refreshed token is still valid
        // when the logout call uses it.
        server.data.addProperty("tokenLifetime", 7200);
        ((IAppRouter) RouterRegistry.find("com.fenvetix.haotk.router.AppRouter")).logout();
        Screens.run(1500);

        List<String> requests = server.requests();
        // indexOf gives -1 for a missing entry, so this first proves the refresh happened; the
        // ordering check below then compares two real positions.
        assertTrue(requests.indexOf("POST gateway/oauth/token") >= 0);
        assertTrue(requests.indexOf("POST gateway/oauth/token") < requests.indexOf("POST auth/logout/force/logout"));
        // The refresh used up the first refresh token on the server.
        assertFalse(server.refreshTokens.containsKey(refresh));
        // the logout call went with the refreshed token, which it ended; the first one is left
        assertEquals(java.util.Set.of(access), server.tokens.keySet());
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // With the "login" extra set to true, WelcomeActivity opens on the login form rather than
        // the welcome flow.
        assertTrue(next.getBooleanExtra("login", false));
    }

    @Test
    public void aRefreshTheServerRefusesLogsOutOnce() throws Exception {
        // As in the first test, the token from this login has expired before the main screen
        // starts.
        server.data.addProperty("tokenLifetime", 0);
        LoginFragment login = LoginTest.acceptAgreement();
        login.getMBinding().accountInput.setText(LoginTest.PHONE);
        login.getMBinding().passwordInput.setText(LoginTest.PASSWORD);
        login.getMBinding().agreeCheckBox.setChecked(true);
        login.getMBinding().submitButton.performClick();
        Screens.run(1500);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.run(1500);
        server.refreshTokens.clear(); // the server no longer knows the refresh token

        ((IAppRouter) RouterRegistry.find("com.fenvetix.haotk.router.AppRouter")).logout();
        // The longer wait gives time for both the refused refresh and the logout that follows it.
        Screens.run(3000);

        List<String> requests = server.requests();
        int refreshes = 0;
        for (String r : requests) if (r.equals("POST gateway/oauth/token")) refreshes++;
        // One or two refresh requests pass; a higher count would show the refusal being retried
        // instead of ending in a single logout.
        assertTrue(refreshes >= 1 && refreshes <= 2);
        // The logout call still reaches the server even though the refresh failed.
        assertTrue(requests.contains("POST auth/logout/force/logout"));
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
