/*
 * Tests the web pages that the home tab opens, building on AppStart, which supplies tab(...) and
 * the server. serverRoot reads the server's base URL from the system property haotk.server, and
 * each expected URL is that root plus a path. The tips test sends a page's requests through the
 * dialog's JsBridge and checks that the web-page token is fetched once and then reused. noWebToken
 * clears that token after every test. The signing test edits the server's home data before the
 * home tab loads, then checks what the signing page's bridge hands out and where its back call
 * leads.
 */
package com.fenvetix.haotk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import app.async.ActivityHolder;
import app.async.UserSession;
import app.config.ApiService;
import com.fenvetix.haotk.R;
import com.fenvetix.haotk.AppStart;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.dailog.TipsDialog;
import com.fenvetix.haotk.ui.home.CheckWebFragment;
import com.fenvetix.haotk.ui.home.HomeFragment;
import com.fenvetix.haotk.ui.home.HomePagerFragment;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wendu.dsbridge.DWebView;

/** Jobs: the web pages the home tab opens: the tips dialog (TipsDialog) and the online-signing page (CheckWebFragment). */
@RunWith(RobolectricTestRunner.class)
public class HomeWebPagesTest extends AppStart {
    /**
     * The base URL of the test server; pages and requests are expected at this root plus a path.
     */
    private String root;

    @Before
    public void serverRoot() throws Exception {
        root = System.getProperty("haotk.server");
    }

    @After
    public void noWebToken() {
        // Without this, the next test would begin with a web token already held, and the single
        // token fetch counted in the tips test would not happen.
        UserSession.userInfo.setAccessTokenH5("");
    }

    /** Welcome, behind the signature check the version check, the auto-login, then the home tab. */
    private HomeFragment home() throws Exception {
        return (HomeFragment) tab(0);
    }

    @Test
    public void theHomeTipsPageAsksTheAuthHostWithAWebPageTokenTakenOnce() throws Exception {
        HomePagerFragment page = (HomePagerFragment) home().getPagerFragments().get(0);
        // The view under this numeric id opens the tips dialog that is looked up next.
        page.requireView().findViewById(2131231044).performClick();
        Screens.run(1000);
        // The dialog's tag is the environment's H5 URL plus the page path, and the next line
        // checks that its web view loaded that path under root.
        TipsDialog tips = (TipsDialog) page.getParentFragmentManager().findFragmentByTag(ApiService.Companion.getEnvironment().getH5Url() + "tooltip/context");
        assertEquals(root + "tooltip/context", ((DWebView) tips.requireView().findViewById(R.id.webview)).getUrl());

        // the page's first request to the auth host first takes the client token, then goes out with it
        WebPages.Answer first = new WebPages.Answer();
        // A request the way a page sends it over the bridge: url, method, body as a string,
        // timeout and headers.
        JSONObject call = new JSONObject().put("url", root + "auth/token").put("method", "POST")
                .put("data", "{\"intoType\":\"APP\"}").put("timeout", 15000).put("headers", new JSONObject());
        tips.new JsBridge().onAjaxRequest(call, first);
        Screens.run(1500);
        JSONObject answer = new JSONObject((String) first.last());
        assertEquals(200, answer.getInt("statusCode"));
        assertEquals(root + "h5/merchant/register", new JSONObject(answer.getString("responseText")).getString("url"));
        // The server maps the web token it issued to an empty phone.
        assertEquals("", server.tokens.get(UserSession.userInfo.getAccessTokenH5()));
        WebPages.Answer second = new WebPages.Answer();
        tips.new JsBridge().onAjaxRequest(call, second);
        Screens.run(1500);
        assertEquals(200, new JSONObject((String) second.last()).getInt("statusCode"));
        // Over the two calls there is one token request and two auth requests, so the second call
        // reused the token the first one took.
        assertEquals(1, server.requests().stream().filter("POST gateway/oauth/token"::equals).count());
        assertEquals(2, server.requests().stream().filter("POST auth/token"::equals).count());

        tips.requireView().findViewById(R.id.iv_close).performClick();
        Screens.run(300);
        assertFalse(tips.isAdded());
    }

    @Test
    public void anAgentWhoMustSignOnlineIsAskedAndTheSigningPageKnowsTheAgent() throws Exception {
        // The agent data is changed before home() opens the tab, so the home screen reads the
        // edited record and asks for online signing.
        JsonObject agent = server.data.getAsJsonObject("homeAgents").getAsJsonObject("13800000001").getAsJsonObject("agent");
        agent.addProperty("isNeedHuiJiSign", "YES");
        agent.addProperty("huiJiUrl", root + "h5/huiji/sign");
        agent.addProperty("empIdentityNo", "110101199001011234");
        HomePagerFragment page = (HomePagerFragment) home().getPagerFragments().get(0);
        // Kept so the back call at the end can be shown to return here.
        Object before = ActivityHolder.INSTANCE.getCurrentFragment();
        androidx.fragment.app.DialogFragment ask =
                (androidx.fragment.app.DialogFragment) page.getParentFragmentManager().findFragmentByTag("signUpPERDialog");
        ask.requireView().findViewById(R.id.tv_next).performClick();
        Screens.run(1500);

        CheckWebFragment signing = (CheckWebFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        assertTrue(Screens.texts(signing.requireView()).contains("text: 在线签约"));
        assertEquals(root + "h5/huiji/sign", ((DWebView) signing.requireView().findViewById(R.id.webview)).getUrl());
        // htkAgentInfo answers with the agent number as id and the identity number as id_card.
        JSONObject info = (JSONObject) signing.new JsBridge().htkAgentInfo(new JSONObject());
        assertEquals("A0001", info.getString("id"));
        assertEquals("110101199001011234", info.getString("id_card"));
        // a link to another site, shown in the same view, gets nothing
        DWebView view = signing.requireView().findViewById(R.id.webview);
        view.getWebViewClient().onPageStarted(view, root + "h5/huiji/sign", null);
        view.getWebViewClient().onPageStarted(view, "https://elsewhere.example/page", null);
        assertEquals(0, ((JSONObject) signing.new JsBridge().htkAgentInfo(new JSONObject())).length());

        // The back call through the bridge leaves the signing page and returns to the screen that
        // was current before it.
        signing.new JsBridge().htkGoBack(new JSONObject());
        Screens.run(500);
        assertEquals(before, ActivityHolder.INSTANCE.getCurrentFragment());
    }
}
