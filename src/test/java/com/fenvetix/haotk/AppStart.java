package com.fenvetix.haotk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import app.async.ActivityHolder;
import app.async.UserSession;
import app.prefs.AppPrefs;
import backend.BackendServer;
import com.fenvetix.haotk.dailog.AdDialog;
import com.fenvetix.haotk.ui.login.WelcomeActivity;
import com.fenvetix.haotk.ui.login.WelcomeFragment;
import com.fenvetix.haotk.ui.main.MainActivity;
import com.fenvetix.haotk.ui.main.MainFragment;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The app of an agent who logged in before: a stored token, the stand-in running, nothing else left of earlier tests. */
public abstract class AppStart {
    protected static final String PHONE = "13800000001";
    protected BackendServer server;
    protected ActivityController<WelcomeActivity> welcome;
    protected ActivityController<MainActivity> main;

    @Before
    public void start() throws Exception {
        server = Screens.startServer();
        Screens.signPackage();
        AppPrefs.getInstance().putBooleanValue("agreement", true);
        AppPrefs.getInstance().putStringValue("accessToken", "stored-token");
        AppPrefs.getInstance().putStringValue("telephone", PHONE);
        UserSession.userInfo.setDeviceToken("");
        server.tokens.put("stored-token", PHONE);
        AdDialog.Companion.setAdShown(false);
    }

    @After
    public void stop() {
        if (main != null) main.close();
        if (welcome != null) welcome.close();
        server.stop();
    }

    protected MainFragment mainScreen() throws Exception {
        return mainScreen(null);
    }

    /** Welcome, behind the signature check the version check, then the auto-login's main screen (its intent given these extras). */
    protected MainFragment mainScreen(Intent extras) throws Exception {
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Screens.run(1500);
        ((WelcomeFragment) ActivityHolder.INSTANCE.getCurrentFragment()).requestVersionCheck();
        Intent next = null;
        for (int i = 0; i < 20 && next == null; i++) { // the first call of a run is slow
            Screens.run(500);
            next = shadowOf(welcome.get()).getNextStartedActivity();
        }
        if (extras != null) next.putExtras(extras);
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        Screens.run(2000);
        return (MainFragment) main.get().getSupportFragmentManager().getFragments().get(0);
    }

    /** The main screen's tab of this index (0 home, 1 team, 2 mine, 3 messages), reached by its button. */
    protected Fragment tab(int index) throws Exception {
        MainFragment screen = mainScreen();
        if (index > 0) {
            new android.view.View[] {null, screen.getMBinding().secondRadio, screen.getMBinding().thirdRadio,
                    screen.getMBinding().fourthRadio}[index].performClick();
            Screens.run(1500);
        }
        return screen.getTabFragments().get(index);
    }
}
