package com.fenvetix.haotk.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import app.async.ActivityHolder;
import app.async.UserSession;
import app.config.ApiClient;
import app.config.ApiService;
import app.prefs.AppPrefs;
import backend.BackendServer;
import com.fenvetix.haotk.R;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.ui.login.WelcomeActivity;
import com.fenvetix.haotk.ui.login.WelcomeFragment;
import com.fenvetix.haotk.ui.main.MainActivity;
import com.fenvetix.haotk.ui.main.MainFragment;
import com.velrorio.base.basic.ThirdWebFragment;

import androidx.fragment.app.Fragment;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Contract management from the settings hub. */
@RunWith(RobolectricTestRunner.class)
public class ContractTest {
    private BackendServer server;
    private ActivityController<WelcomeActivity> welcome;
    private ActivityController<MainActivity> main;

    @Before
    public void start() throws Exception {
        server = Screens.startServer();
        Screens.signPackage();
        ApiClient.apiService = null;
        ApiService.Companion.setLogoutUrl(ApiService.Companion.getEnvironment().getAuthUrl() + "logout/force/logout");
        AppPrefs.getInstance().putBooleanValue("agreement", true);
        AppPrefs.getInstance().putStringValue("accessToken", "stored-token");
        AppPrefs.getInstance().putStringValue("telephone", "13800000001");
        UserSession.userInfo.setDeviceToken("");
        server.tokens.put("stored-token", "13800000001");
    }

    @After
    public void stop() {
        if (main != null) main.close();
        if (welcome != null) welcome.close();
        server.stop();
    }

    private Fragment top() {
        List<Fragment> all = main.get().getSupportFragmentManager().getFragments();
        return all.get(all.size() - 1);
    }

    @Test
    public void theContractRowOfASignedAgentOpensTheContractPageWithATemporaryToken() throws Exception {
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Screens.run(1500);
        ((WelcomeFragment) ActivityHolder.INSTANCE.getCurrentFragment()).requestVersionCheck();
        Screens.run(1000);
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        Screens.run(2000);
        MainFragment screen = (MainFragment) main.get().getSupportFragmentManager().getFragments().get(0);
        screen.getMBinding().thirdRadio.performClick();
        Screens.run(1500);
        ((MyFragment) screen.getTabFragments().get(2)).getBinding().tvShenhe.performClick();
        Screens.run(1000);
        top().requireView().findViewById(R.id.id_7f08035c).performClick();
        Screens.run(1500);
        assertTrue(server.requests().contains("GET gateway/htkuser/agent/sign/protocol/sign/online/status"));
        Bundle args = ((ThirdWebFragment) top()).requireArguments();
        assertEquals("合同管理", args.getString("key_web_title"));
        String url = args.getString("keyWebUrl");
        assertTrue(url.startsWith("<HAOTK>/more"));
        String token = url.substring("<HAOTK>/more".length());
        assertEquals("13800000001", server.data.getAsJsonObject("temporaryTokens").get(token).getAsString());
    }
}
