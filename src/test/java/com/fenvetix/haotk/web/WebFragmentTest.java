package com.fenvetix.haotk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;

import app.async.ActivityHolder;
import backend.BackendServer;
import com.fenvetix.haotk.R;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.ui.login.LoginFragment;
import com.fenvetix.haotk.ui.login.WelcomeActivity;
import com.velrorio.base.basic.WebFragment;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import wendu.dsbridge.DWebView;

/** Job: open a web page with a toolbar (WebFragment). */
@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {
    private BackendServer server;
    private ActivityController<WelcomeActivity> controller;
    private LoginFragment login;

    @Before
    public void start() throws Exception {
        server = Screens.startServer();
        Screens.signPackage();
        controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Screens.run(1500);
        login = WebPages.toLogin();
    }

    @After
    public void stop() {
        controller.close();
        server.stop();
    }

    @Test
    public void theAgreementOpensWithItsTitleAndTheAppsParametersAndBackCloses() throws Exception {
        // what LoginFragment's agreement link hands to the page
        Bundle args = new Bundle();
        args.putString("keyWebUrl", System.getProperty("haotk.server") + "gateway/h5/protocol?category=SERVICE_PROTOCOL");
        args.putString("key_web_title", "用户协议");
        WebFragment.Companion.startWebFragment(login, args);
        Screens.run(1500);

        WebFragment web = (WebFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        assertTrue(Screens.texts(web.requireView()).contains("text: 用户协议"));
        assertEquals(View.GONE, web.requireView().findViewById(R.id.iv_close).getVisibility());
        DWebView page = web.requireView().findViewById(R.id.webview);
        String url = page.getUrl();
        assertTrue(url, url.startsWith(System.getProperty("haotk.server")
                + "gateway/h5/protocol?category=SERVICE_PROTOCOL&channelId=HAOTK&appCode=HAOTK&intoType=APP&version="));

        // a link followed in the page: back goes back in the page first, then closes it
        android.webkit.WebView system = (android.webkit.WebView) page.getView();
        shadowOf(system).pushEntryToHistory(url);
        page.loadUrl(System.getProperty("haotk.server") + "h5/protocol/detail");
        shadowOf(system).pushEntryToHistory(System.getProperty("haotk.server") + "h5/protocol/detail");
        WebPages.Answer canGoBack = new WebPages.Answer();
        web.new WebJsBridge().htkCanGoBack(new org.json.JSONObject(), canGoBack);
        Screens.run(100);
        assertEquals("YES", canGoBack.last());
        controller.get().onBackPressed();
        Screens.run(300);
        assertEquals(web, ActivityHolder.INSTANCE.getCurrentFragment());
        assertEquals(url, page.getUrl());
        controller.get().onBackPressed();
        Screens.run(500);
        assertEquals(LoginFragment.class, ActivityHolder.INSTANCE.getCurrentFragment().getClass());
    }

    @Test
    public void aTokenPageGetsATemporaryTokenForTheSignedInAgent() throws Exception {
        WebPages.signIn(server);
        Bundle args = new Bundle();
        args.putString("keyWebUrl", System.getProperty("haotk.server") + "h5/accounting/withdraw?<TEMPORARY_TOKEN>&<CHANNEL_ID>");
        args.putString("key_web_title", "提现");
        args.putBoolean("needHeader", true);
        args.putBoolean("showClose", true);
        WebFragment.Companion.startWebFragment(login, args);
        Screens.run(1500);

        WebFragment web = (WebFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        assertEquals(View.VISIBLE, web.requireView().findViewById(R.id.iv_close).getVisibility());
        assertTrue(server.requests().contains("GET gateway/temporary/token"));
        Map.Entry<String, com.google.gson.JsonElement> issued =
                server.data.getAsJsonObject("temporaryTokens").entrySet().iterator().next();
        assertEquals("13800000001", issued.getValue().getAsString());
        String url = ((DWebView) web.requireView().findViewById(R.id.webview)).getUrl();
        assertTrue(url, url.startsWith(System.getProperty("haotk.server") + "h5/accounting/withdraw?temporaryToken="
                + issued.getKey() + "&channelId=HTKTK_APP&businessGroup="));
        assertEquals("https://www.tk-site.example/", web.buildHeaders().get("Referer"));

        web.requireView().findViewById(R.id.iv_close).performClick();
        Screens.run(500);
        assertEquals(LoginFragment.class, ActivityHolder.INSTANCE.getCurrentFragment().getClass());
    }
}
