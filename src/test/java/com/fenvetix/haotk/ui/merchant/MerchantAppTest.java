package com.fenvetix.haotk.ui.merchant;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.async.ActivityHolder;
import app.async.UserSession;
import app.config.ApiClient;
import app.config.ApiService;
import app.prefs.AppPrefs;
import backend.BackendServer;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.dailog.AdDialog;
import com.fenvetix.haotk.ui.home.HomeFragment;
import com.fenvetix.haotk.ui.home.HomePagerFragment;
import com.fenvetix.haotk.ui.home.merchant.MerchantFragment2;
import com.fenvetix.haotk.ui.login.WelcomeActivity;
import com.fenvetix.haotk.ui.login.WelcomeFragment;
import com.fenvetix.haotk.ui.main.MainActivity;
import com.fenvetix.haotk.ui.main.MainFragment;
import com.velrorio.base.basic.WebFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The way to the merchant screens: behind the start's checks the auto-login, then the home page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public abstract class MerchantAppTest {
    static final String PHONE = "13800000001";
    BackendServer server;
    ActivityController<WelcomeActivity> welcome;
    ActivityController<MainActivity> main;

    @Before
    public void start() throws Exception {
        server = Screens.startServer();
        Screens.signPackage();
        ApiClient.apiService = null;
        ApiService.Companion.setLogoutUrl(ApiService.Companion.getEnvironment().getAuthUrl() + "logout/force/logout");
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
        UserSession.userInfo.clear();
        AppPrefs.getInstance().putStringValue("accessToken", "");
        AppPrefs.getInstance().putBooleanValue("agreement", false);
    }

    /** Welcome, behind the signature check the version check and the auto-login, then the home page. */
    HomePagerFragment home() throws Exception {
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Screens.run(1500);
        ((WelcomeFragment) ActivityHolder.INSTANCE.getCurrentFragment()).requestVersionCheck();
        Screens.run(1000);
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        Screens.run(2000);
        MainFragment screen = (MainFragment) main.get().getSupportFragmentManager().getFragments().get(0);
        return (HomePagerFragment) ((HomeFragment) screen.getTabFragments().get(0)).getPagerFragments().get(0);
    }

    /** The home menu "商户管理" opens the merchant page, whose query button asks the app for the merchant list. */
    MerchantFragment2 query() throws Exception {
        HomePagerFragment page = home();
        itemWithText(page.getMBinding().recyclerTop, "商户管理").performClick();
        Screens.run(500);
        WebFragment web = (WebFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        web.new WebJsBridge().goToMerchantQuery(new JSONObject().put("businessGroup", "POS"));
        Screens.run(1500);
        return (MerchantFragment2) ActivityHolder.INSTANCE.getCurrentFragment();
    }

    static View itemWithText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).stream().anyMatch(t -> t.endsWith(": " + text))) return list.getChildAt(i);
        }
        throw new AssertionError("no item " + text + " in " + Screens.texts(list));
    }
}
