/*
 * Tests the JavaScript bridge of the app's web pages by calling its methods directly, with no page
 * loaded in the view. start() opens a server, signs the package, builds WelcomeActivity, opens a
 * WebFragment at root plus "h5/home?a=1" from the login screen, and signs in through
 * WebPages.signIn, keeping the token. Each test creates an inner WebJsBridge or JsBridge on a
 * fragment and passes a WebPages.Answer, whose last() and values hold what the bridge replied.
 * Navigation is checked through the current fragment in ActivityHolder. Where the view's hooks
 * matter, the tests call onPageStarted and onPageFinished themselves.
 */
package com.fenvetix.haotk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Base64;
import android.view.View;

import app.async.ActivityHolder;
import backend.BackendServer;
import com.fenvetix.haotk.R;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.ui.login.LoginFragment;
import com.fenvetix.haotk.ui.login.WelcomeActivity;
import com.velrorio.base.basic.NoToolBarWebFragment;
import com.velrorio.base.basic.WebFragment;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import wendu.dsbridge.DWebView;

/** Jobs: the JavaScript bridge of the web pages, the full-screen page, save a picture, share. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    /**
     * The server's base URL from the system property haotk.server.
     */
    private String root;
    private BackendServer server;
    private ActivityController<WelcomeActivity> controller;
    private WebFragment web;
    /**
     * The token signIn returned; the token test expects the bridge to hand this same value to the
     * app's own page.
     */
    private String token;

    @Before
    public void start() throws Exception {
        server = Screens.startServer();
        root = System.getProperty("haotk.server");
        Screens.signPackage();
        controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Screens.run(1500);
        // Opened on top of the login screen, which is why the final goBack in the navigation test
        // lands on LoginFragment.
        WebFragment.Companion.startWebFragmentWithUrl(WebPages.toLogin(), root + "h5/home?a=1", "首页");
        Screens.run(1500);
        web = (WebFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        // Signing in happens after the page has opened, so the page's bridge reads the session as
        // it stands once sign-in completes.
        token = WebPages.signIn(server);
    }

    @After
    public void stop() {
        controller.close();
        server.stop();
    }

    @Test
    public void navigationCallsAnswerAndOpenAndClosePages() throws Exception {
        WebFragment.WebJsBridge bridge = web.new WebJsBridge();
        WebPages.Answer canGoBack = new WebPages.Answer();
        // On the first page the answer is the string "NO", not a boolean.
        bridge.htkCanGoBack(new JSONObject(), canGoBack);
        Screens.run(100);
        assertEquals("NO", canGoBack.last());

        bridge.openNewPage(new JSONObject().put("url", root + "h5/merchant/detail?id=7"));
        Screens.run(1500);
        WebFragment second = (WebFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        // A page opened from another page shows a close icon, and htkClose on it returns to the
        // first page.
        assertEquals(View.VISIBLE, second.requireView().findViewById(R.id.iv_close).getVisibility());
        second.new WebJsBridge().htkClose(new JSONObject());
        Screens.run(500);
        assertEquals(web, ActivityHolder.INSTANCE.getCurrentFragment());
        // the trading volume page, which a page asks for through the bridge
        assertEquals(0, new JSONObject(web.getMBinding().dWebView.call("goToTransVolume", "{\"data\":{\"isLastMonth\":1}}")).getInt("code"));
        Screens.run(1500);
        WebFragment volume = (WebFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        assertTrue(volume.requireArguments().getString("keyWebUrl").endsWith("trans-volume?isLastMonth=1"));
        volume.new WebJsBridge().htkClose(new JSONObject());
        Screens.run(500);

        // With nativeBar=0 in the URL, openNewPage opens a NoToolBarWebFragment instead of a
        // WebFragment, as the cast below requires.
        bridge.openNewPage(new JSONObject().put("url", root + "h5/merchant/detail?id=8&nativeBar=0"));
        Screens.run(1500);
        NoToolBarWebFragment third = (NoToolBarWebFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        assertEquals(0, new JSONObject(third.getMBinding().dWebView.call("goToTransVolume", "{\"data\":{\"isLastMonth\":0}}")).getInt("code"));
        Screens.run(1500);
        volume = (WebFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        assertTrue(volume.requireArguments().getString("keyWebUrl").endsWith("trans-volume?isLastMonth=0"));
        volume.new WebJsBridge().htkClose(new JSONObject());
        Screens.run(500);
        third.new JsBridge().htkGoBack(new JSONObject());
        Screens.run(500);
        assertEquals(web, ActivityHolder.INSTANCE.getCurrentFragment());
        // goBack on the first page closes it and leaves the login screen current.
        bridge.goBack(new JSONObject());
        Screens.run(500);
        assertEquals(LoginFragment.class, ActivityHolder.INSTANCE.getCurrentFragment().getClass());
    }

    @Test
    public void theTokenAndTheDeviceGoToThePage() throws Exception {
        WebFragment.WebJsBridge bridge = web.new WebJsBridge();
        WebPages.Answer tokenAnswer = new WebPages.Answer();
        bridge.htkToken(new JSONObject(), tokenAnswer);
        // htkToken answers at once, so no wait comes before the check.
        assertEquals(token, tokenAnswer.last());

        // a link to another site, shown in the same view (Robolectric's view calls neither hook
        // itself): that page gets no token, no requests with the session and no agent data
        DWebView view = web.getMBinding().dWebView;
        view.getWebViewClient().onPageStarted(view, root + "h5/home?a=1", null);
        view.getWebViewClient().onPageStarted(view, "https://elsewhere.example/page", null);
        // After another site has started in the view, the same call answers with an empty string.
        bridge.htkToken(new JSONObject(), tokenAnswer);
        assertEquals("", tokenAnswer.last());
        WebPages.Answer stranger = new WebPages.Answer();
        bridge.onAjaxRequest(new JSONObject().put("url", root + "gateway/htkuser/agent/info").put("method", "GET")
                .put("timeout", 15000).put("headers", new JSONObject()), stranger);
        // A new page for another site is not opened either: the first page stays current after the
        // wait.
        bridge.openNewPage(new JSONObject().put("url", "https://elsewhere.example/other"));
        Screens.run(1500);
        // The request to the gateway got no answer at all, not even an error.
        assertTrue(stranger.values.isEmpty());
        assertEquals(web, ActivityHolder.INSTANCE.getCurrentFragment());
        view.getWebViewClient().onPageFinished(view, "https://elsewhere.example/page");
        String script = shadowOf((android.webkit.WebView) view.getView()).getLastEvaluatedJavascript();
        assertTrue(script, script == null || !script.contains("tkSdk"));
        // back on the app's page
        view.getWebViewClient().onPageStarted(view, root + "h5/home?a=1", null);
        bridge.htkToken(new JSONObject(), tokenAnswer);
        assertEquals(token, tokenAnswer.last());
        view.getWebViewClient().onPageFinished(view, root + "h5/home?a=1");
        // When the app's own page finishes, the script run in the view sets tkSdk.agentNo; for
        // another site's page it did not mention tkSdk.
        assertTrue(shadowOf((android.webkit.WebView) view.getView()).getLastEvaluatedJavascript().contains("tkSdk.agentNo"));

        WebPages.Answer sdk = new WebPages.Answer();
        bridge.htkSdkInfo(new JSONObject(), sdk);
        // htkSdkInfo answers with a JSON string that holds the OS type and the device model from
        // Build.MODEL.
        JSONObject info = new JSONObject((String) sdk.last());
        assertEquals("Android", info.getString("osType"));
        assertEquals(Build.MODEL, info.getString("model"));
    }

    @Test
    public void aPagesRequestGoesOutWithTheSessionAndItsAnswerOrErrorComesBack() throws Exception {
        WebFragment.WebJsBridge bridge = web.new WebJsBridge();
        WebPages.Answer ok = new WebPages.Answer();
        bridge.onAjaxRequest(new JSONObject().put("url", root + "gateway/htkuser/agent/info").put("method", "GET")
                .put("timeout", 15000).put("headers", new JSONObject()), ok);
        Screens.run(1500);
        // The answer wraps the HTTP result: statusCode, and the body as a string in responseText.
        JSONObject answer = new JSONObject((String) ok.last());
        assertEquals(200, answer.getInt("statusCode"));
        assertEquals("A0001", new JSONObject(answer.getString("responseText")).getString("agentNo"));

        WebPages.Answer missing = new WebPages.Answer();
        bridge.onAjaxRequest(new JSONObject().put("url", root + "gateway/htkuser/nothing").put("method", "POST")
                .put("data", "{\"a\":1}").put("timeout", 15000).put("headers", new JSONObject()), missing);
        Screens.run(1500);
        JSONObject error = new JSONObject((String) missing.last());
        // A path the server does not know comes back with statusCode -1 and the server's message
        // as responseText.
        assertEquals(-1, error.getInt("statusCode"));
        assertEquals("not found: gateway/htkuser/nothing", error.getString("responseText"));

        // a download's error body comes back as sent, in Base64, from the gateway and the sign-in host
        for (String path : new String[] {"gateway/htkuser/nothing", "auth/nothing"}) {
            WebPages.Answer download = new WebPages.Answer();
            bridge.onAjaxRequest(new JSONObject().put("url", root + path).put("method", "GET").put("responseType", "stream")
                    .put("timeout", 15000).put("headers", new JSONObject()), download);
            Screens.run(1500);
            JSONObject failed = new JSONObject((String) download.last());
            assertEquals(-1, failed.getInt("statusCode"));
            // With responseType "stream" the error body arrives Base64-encoded; decoding it yields
            // the server's JSON, whose message names the path.
            assertEquals("not found: " + path, new JSONObject(new String(Base64.decode(failed.getString("responseText"), Base64.DEFAULT)))
                    .getString("message"));
        }
    }

    @Test
    public void aFullScreenPageHasNoToolbarLoadsItsUrlAndClosesThroughItsBridge() throws Exception {
        // Started from the first page with an empty title; the page shown must hide its app bar.
        NoToolBarWebFragment.Companion.startWithUrl(web, root + "h5/activity/list", "");
        Screens.run(1500);
        NoToolBarWebFragment page = (NoToolBarWebFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        assertEquals(View.GONE, page.requireView().findViewById(R.id.app_bar_layout).getVisibility());
        String url = ((DWebView) page.requireView().findViewById(R.id.webview)).getUrl();
        // The loaded URL gets query parameters appended, starting with channelId, appCode and
        // intoType; the trailing & means more parameters follow.
        assertTrue(url, url.startsWith(root + "h5/activity/list?channelId=HAOTK&appCode=HAOTK&intoType=APP&"));

        WebPages.Answer ok = new WebPages.Answer();
        page.new JsBridge().onAjaxRequest(new JSONObject().put("url", root + "gateway/htkuser/agent/info")
                .put("method", "GET").put("timeout", 15000).put("headers", new JSONObject()), ok);
        Screens.run(1500);
        assertEquals(200, new JSONObject((String) ok.last()).getInt("statusCode"));

        // a link to another site shown in the page's view gets no agent data
        DWebView view = page.getMBinding().dWebView;
        // Starting the page's own URL and then another site's, then finishing the foreign one,
        // must leave no script mentioning tkSdk.
        view.getWebViewClient().onPageStarted(view, url, null);
        view.getWebViewClient().onPageStarted(view, "https://elsewhere.example/page", null);
        view.getWebViewClient().onPageFinished(view, "https://elsewhere.example/page");
        String script = shadowOf((android.webkit.WebView) view.getView()).getLastEvaluatedJavascript();
        assertTrue(script, script == null || !script.contains("tkSdk"));

        // htkClose on the full-screen page returns to the page that opened it.
        page.new JsBridge().htkClose(new JSONObject());
        Screens.run(500);
        assertEquals(web, ActivityHolder.INSTANCE.getCurrentFragment());
    }

    @Test
    public void aPictureFromThePageIsSavedToTheGallery() throws Exception {
        // Storage permissions are granted before the save, so the save is not blocked on them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebPages.Answer saved = new WebPages.Answer();
        // The picture goes in as a data URL: a JPEG MIME prefix followed by the Base64 bytes.
        web.new WebJsBridge().htkSavePic(new JSONObject().put("picBase64", "data:image/jpeg;base64," + picture()), saved);
        Screens.run(500);
        // Here the answer is a JSONObject, not a string, with isSuccess and a reason.
        JSONObject answer = (JSONObject) saved.last();
        assertTrue(answer.toString(), answer.getBoolean("isSuccess"));
        assertEquals("保存成功", answer.getString("reason"));
        // Only inserts under the "media" authority are counted, since the content resolver records
        // other inserts as well.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().stream()
                .filter(insert -> "media".equals(insert.getUri().getAuthority())).count()); // Umeng stores its settings beside
    }

    @Test
    public void sharingWithoutWeChatSaysSoToThePageAndTheUser() throws Exception {
        WebPages.Answer shared = new WebPages.Answer();
        // With no WeChat installed, the share fails: the page gets isSuccess false with a reason,
        // and the user gets a toast.
        web.new WebJsBridge().htkShare(new JSONObject().put("url", root + "h5/invite").put("title", "邀请"), shared);
        Screens.run(300);
        JSONObject answer = (JSONObject) shared.last();
        assertEquals(false, answer.getBoolean("isSuccess"));
        assertEquals("未安装微信", answer.getString("reason"));
        assertTrue(Screens.texts(ShadowToast.getLatestToast().getView()).toString().contains("请先安装微信"));
    }

    private static String picture() {
        // A 40 by 40 bitmap filled with one colour, compressed to JPEG at quality 90; NO_WRAP
        // keeps line breaks out of the Base64 so it fits in the data URL.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3a75f3);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
