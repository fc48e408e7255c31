/*
 * Robolectric tests that open WebFragment pages in WelcomeActivity against a local BackendServer,
 * checking the toolbar, the URL parameters, back navigation, token substitution, file choosing and
 * downloads. Each test first goes through start(), which starts a fresh server, signs the package,
 * clears FileProvider's path cache, builds the activity and walks past the agreement to the
 * LoginFragment. From there the test opens a page with a Bundle or a URL. Between steps it
 * advances with Screens.run(ms) and then reads the result through ActivityHolder's current
 * fragment. stop() closes the activity before it stops the server.
 */
package com.fenvetix.haotk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import app.async.ActivityHolder;
import backend.BackendServer;
import com.fenvetix.haotk.R;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.ui.login.LoginFragment;
import com.fenvetix.haotk.ui.login.WelcomeActivity;
import com.velrorio.base.basic.WebFragment;

import androidx.core.content.FileProvider;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import wendu.dsbridge.DWebView;

/** Job: open a web page with a toolbar (WebFragment). */
@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {
    /**
     * Created in start() and stopped in stop(), so issued tokens and the request log never carry
     * over from one test to the next.
     */
    private BackendServer server;
    private ActivityController<WelcomeActivity> controller;
    private LoginFragment login;

    @Before
    public void start() throws Exception {
        server = Screens.startServer();
        // Signing comes before the activity is built, because toLogin expects the start screen to
        // be past its signature check.
        Screens.signPackage();
        // FileProvider keeps the paths of the first test's data directory for the whole run
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static map, so it is opened by reflection and read with a null
        // receiver.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // toLogin casts the current fragment to WelcomeFragment, so the start screen must already
        // be current here.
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
        // Without a "showClose" argument the close icon stays hidden; the token test passes true
        // and expects VISIBLE.
        assertEquals(View.GONE, web.requireView().findViewById(R.id.iv_close).getVisibility());
        DWebView page = web.requireView().findViewById(R.id.webview);
        String url = page.getUrl();
        // The fragment appends channelId, appCode, intoType and version to the given query. Only
        // the prefix is checked, so any version value passes.
        assertTrue(url, url.startsWith(System.getProperty("haotk.server")
                + "gateway/h5/protocol?category=SERVICE_PROTOCOL&channelId=HAOTK&appCode=HAOTK&intoType=APP&version="));

        // a link followed in the page: back goes back in the page first, then closes it
        android.webkit.WebView system = (android.webkit.WebView) page.getView();
        // The history is built by hand with two entries, the agreement URL and then the detail
        // page, so the page has exactly one step to go back.
        shadowOf(system).pushEntryToHistory(url);
        page.loadUrl(System.getProperty("haotk.server") + "h5/protocol/detail");
        shadowOf(system).pushEntryToHistory(System.getProperty("haotk.server") + "h5/protocol/detail");
        WebPages.Answer canGoBack = new WebPages.Answer();
        // The bridge method is called directly on an inner WebJsBridge, as a page would call it
        // through DSBridge; the Answer keeps the reply, and "YES" follows from the two history
        // entries.
        web.new WebJsBridge().htkCanGoBack(new org.json.JSONObject(), canGoBack);
        Screens.run(100);
        assertEquals("YES", canGoBack.last());
        // The first back stays in the fragment and returns the page to the agreement URL.
        controller.get().onBackPressed();
        Screens.run(300);
        assertEquals(web, ActivityHolder.INSTANCE.getCurrentFragment());
        assertEquals(url, page.getUrl());
        // With no history left, the second back closes the fragment and shows the login screen
        // again.
        controller.get().onBackPressed();
        Screens.run(500);
        assertEquals(LoginFragment.class, ActivityHolder.INSTANCE.getCurrentFragment().getClass());
    }

    @Test
    public void aTokenPageGetsATemporaryTokenForTheSignedInAgent() throws Exception {
        // Sets the session token and phone, so the temporary token is issued for the first seeded
        // agent.
        WebPages.signIn(server);
        Bundle args = new Bundle();
        // The <TEMPORARY_TOKEN> and <CHANNEL_ID> placeholders are replaced: the URL checked below
        // becomes withdraw?temporaryToken=<issued key>&channelId=HTKTK_APP&businessGroup=…, a
        // different channel from the agreement test's HAOTK.
        args.putString("keyWebUrl", System.getProperty("haotk.server") + "h5/accounting/withdraw?<TEMPORARY_TOKEN>&<CHANNEL_ID>");
        args.putString("key_web_title", "提现");
        // needHeader goes with the Referer that buildHeaders is checked for below.
        args.putBoolean("needHeader", true);
        args.putBoolean("showClose", true);
        WebFragment.Companion.startWebFragment(login, args);
        Screens.run(1500);

        WebFragment web = (WebFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        assertEquals(View.VISIBLE, web.requireView().findViewById(R.id.iv_close).getVisibility());
        // The server logs each request as "METHOD path", without the base URL.
        assertTrue(server.requests().contains("GET gateway/temporary/token"));
        // temporaryTokens maps each issued token to its agent's phone; after a single request the
        // first entry is the only one.
        Map.Entry<String, com.google.gson.JsonElement> issued =
                server.data.getAsJsonObject("temporaryTokens").entrySet().iterator().next();
        // This ties the issued token to the agent that signIn used.
        assertEquals("13800000001", issued.getValue().getAsString());
        String url = ((DWebView) web.requireView().findViewById(R.id.webview)).getUrl();
        assertTrue(url, url.startsWith(System.getProperty("haotk.server") + "h5/accounting/withdraw?temporaryToken="
                + issued.getKey() + "&channelId=HTKTK_APP&businessGroup="));
        assertEquals("https://www.tk-site.example/", web.buildHeaders().get("Referer"));

        // The close icon leaves the page at once and returns to the login screen, without stepping
        // back through the page history.
        web.requireView().findViewById(R.id.iv_close).performClick();
        Screens.run(500);
        assertEquals(LoginFragment.class, ActivityHolder.INSTANCE.getCurrentFragment().getClass());
    }

    @Test
    public void aPageGetsAPictureFromTheGalleryAndAVideoFromTheCamera() throws Exception {
        // Granted up front for the gallery and camera steps below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebFragment.Companion.startWebFragmentWithUrl(login, System.getProperty("haotk.server") + "h5/merchant/photos", "照片");
        Screens.run(1500);
        WebFragment web = (WebFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        android.webkit.WebView page = (android.webkit.WebView) ((DWebView) web.requireView().findViewById(R.id.webview)).getView();
        List<Uri[]> chosen = new ArrayList<>();
        // Each delivery becomes one list entry: index 0 holds the gallery pick and index 1 the
        // camera recording.
        ValueCallback<Uri[]> callback = chosen::add;

        // a picture input: the gallery opens, its pick goes back to the page
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, callback, params("image/*"));
        Screens.run(300);
        // The fragment starts the pick through the activity, so the shadow activity holds the
        // intent and takes the result back.
        Intent pick = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The picked URI reaches the page unchanged, as element 0 of the array.
        shadowOf(controller.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(picture, chosen.get(0)[0]);

        // a video input: asked how, "录像" opens the camera, which records into the page's file
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, callback, params("video/*"));
        Screens.run(300);
        MaterialDialog how = (MaterialDialog) Screens.dialog();
        assertTrue(Screens.texts(how.getWindow().getDecorView()).contains("text: 请选择上传方式"));
        DialogActionExtKt.getActionButton(how, WhichButton.POSITIVE).performClick();
        Intent record = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
        // The camera writes to the EXTRA_OUTPUT URI, so the result carries no data and the page
        // gets that output URI instead.
        shadowOf(controller.get()).receiveResult(record, Activity.RESULT_OK, null);
        assertEquals(record.getParcelableExtra(MediaStore.EXTRA_OUTPUT), chosen.get(1)[0]);
        // The URI comes from the app's FileProvider authority, under external/Documents, and is
        // named haotk_ followed by digits and .mp4.
        assertTrue(chosen.get(1)[0].toString(), chosen.get(1)[0].toString()
                .matches("content://com.fenvetix.haotk.basefileProvider/external/Documents/haotk_\\d+\\.mp4"));
    }

    @Test
    public void aFileThePageLinksIsDownloadedAndShown() throws Exception {
        WebFragment.Companion.startWebFragmentWithUrl(login, System.getProperty("haotk.server") + "h5/terminal/rules", "规则");
        Screens.run(1500);
        WebFragment web = (WebFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        android.webkit.WebView page = (android.webkit.WebView) ((DWebView) web.requireView().findViewById(R.id.webview)).getView();
        // The download listener is called as the WebView would call it for a link to a file; the
        // file at that path on the server holds the text checked below.
        shadowOf(page).getDownloadListener().onDownloadStart(System.getProperty("haotk.server") + "h5/files/rules.txt",
                "ua", "attachment; filename=rules.txt", "text/plain", 41);
        Screens.run(1500);
        // The download is saved under the app's files directory as rules.txt.
        File file = new File(web.requireContext().getFilesDir(), "rules.txt");
        assertEquals("Terminal rules: activate within 30 days.", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        // The saved file is then loaded into the same WebView through a file: URL.
        assertEquals("file:" + file.getAbsolutePath(), shadowOf(page).getLastLoadedUrl());

        // a file the server does not have: the error is shown and no file is loaded
        shadowOf(page).getDownloadListener().onDownloadStart(System.getProperty("haotk.server") + "h5/files/missing.txt",
                "ua", "attachment; filename=missing.txt", "text/plain", 0);
        Screens.run(1500);
        // The toast names the failing path, and the last loaded URL is still rules.txt.
        assertTrue(Screens.texts(ShadowToast.getLatestToast().getView()).toString().contains("h5/files/missing.txt"));
        assertEquals("file:" + file.getAbsolutePath(), shadowOf(page).getLastLoadedUrl());
    }

    /**
     * A single-file (MODE_OPEN) chooser with one accept type and capture off, so the tests differ
     * only in the type passed in.
     */
    private static WebChromeClient.FileChooserParams params(String type) {
        return new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[] {type};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        };
    }
}
