/*
 * Checks ThirdWebFragment, opened from a Bundle with a title and a URL, after an agent signs in on
 * the login page. The first test follows a contract page from the URL it loads with the app's
 * parameters, through the script injected when loading finishes, to a blob PDF download. For the
 * download the fragment evaluates a script to read the blob, the test answers through the js2java
 * bridge, and the saved file is offered for sharing. The second test shows a mini-program link
 * being taken over without leaving the page, then the page closing back to the login page.
 */
package com.fenvetix.haotk.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.webkit.WebView;

import app.async.ActivityHolder;
import app.callback.BlobDownloadBridge;
import backend.BackendServer;
import com.fenvetix.haotk.R;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.ui.login.LoginFragment;
import com.fenvetix.haotk.ui.login.WelcomeActivity;
import com.velrorio.base.basic.ThirdWebFragment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** Job: the contract page of a third party (ThirdWebFragment): agent script, PDF saved and shared, mini-program. */
@RunWith(RobolectricTestRunner.class)
public class ThirdWebTest {
    private String root;
    private BackendServer server;
    private ActivityController<WelcomeActivity> controller;
    /**
     * Login page returned by WebPages.toLogin(); the third-party pages are started from it and
     * close back to it.
     */
    private LoginFragment login;

    @Before
    public void start() throws Exception {
        server = Screens.startServer();
        root = System.getProperty("haotk.server");
        Screens.signPackage();
        controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Screens.run(1500);
        login = WebPages.toLogin();
        // The sign-in happens before any page opens, so the contract page sees the signed-in
        // agent.
        WebPages.signIn(server);
    }

    @After
    public void stop() {
        controller.close();
        server.stop();
    }

    @Test
    public void theContractPageKnowsTheAgentSavesItsPdfAndSharesIt() throws Exception {
        // what the settings' contract entry hands to the page (ContractWebCallback)
        Bundle args = new Bundle();
        // Keys read by the fragment: key_web_title for the shown title and keyWebUrl for the page
        // to load.
        args.putString("key_web_title", "合同管理");
        args.putString("keyWebUrl", root + "h5/contract/list?token=t1");
        ThirdWebFragment.startWithArguments(login, args);
        Screens.run(1500);
        ThirdWebFragment page = (ThirdWebFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        assertTrue(Screens.texts(page.requireView()).contains("text: 合同管理"));
        WebView web = page.requireView().findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        String url = shadow.getLastLoadedUrl();
        // Worked example: the URL already has ?token=t1, so the app's parameters are joined with &
        // starting at channelId=HAOTK; more follow the last &, so only the start is compared.
        assertTrue(url, url.startsWith(root + "h5/contract/list?token=t1&channelId=HAOTK&appCode=HAOTK&intoType=APP&"));

        // the loaded page gets window.tkSdk with the agent's phone
        shadow.getWebViewClient().onPageFinished(web, url);
        assertTrue(shadow.getLastEvaluatedJavascript(),
                shadow.getLastEvaluatedJavascript().contains("window.tkSdk.phoneNo = function() { return '13800000001' }"));

        // a PDF link of the page: its blob is read by a script, handed back and saved, then shared
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The download listener gets a blob URL; instead of fetching it, the fragment evaluates a
        // script in the page that opens an XHR on the blob, as checked next.
        shadow.getDownloadListener().onDownloadStart("blob:" + root + "c-7", "ua", "", "application/pdf", 12);
        Screens.run(300);
        assertTrue(shadow.getLastEvaluatedJavascript().startsWith("javascript: var xhr = new XMLHttpRequest();xhr.open('GET', 'blob:"
                + root + "c-7', true)"));
        // The test then plays the page's reply: a JSON string with the type and a Base64 data URL
        // of the bytes, handed to the js2java interface.
        byte[] pdf = "%PDF-1.4 contract".getBytes(StandardCharsets.UTF_8);
        ((BlobDownloadBridge) shadow.getJavascriptInterface("js2java")).getBase64FromBlobData(new JSONObject()
                .put("type", "pdf").put("base64", "data:application/pdf;base64," + Base64.encodeToString(pdf, Base64.NO_WRAP))
                .toString());
        Screens.run(500);
        // The PDF lands under Documents on external storage with a .pdf name; the filter ignores
        // other files there.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Documents").listFiles((d, n) -> n.endsWith(".pdf"));
        assertEquals(1, saved.length);
        assertArrayEquals(pdf, Files.readAllBytes(saved[0].toPath()));
        android.app.Dialog dialog = Screens.dialog();
        // The dialog shows the saved file's path, and its OK button shares the file.
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains("text: 文件地址:" + saved[0].getPath()));
        dialog.findViewById(R.id.tv_ok).performClick();
        // Sharing goes through a chooser whose EXTRA_INTENT is the ACTION_SEND carrying the file.
        Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is a FileProvider URI: the com.fenvetix.haotk.basefileProvider authority,
        // then external/Documents and the file name.
        assertEquals("content://com.fenvetix.haotk.basefileProvider/external/Documents/" + saved[0].getName(),
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void aMiniProgramLinkStaysInTheAppWithoutWeChat() throws Exception {
        Bundle args = new Bundle();
        args.putString("key_web_title", "");
        args.putString("keyWebUrl", root + "h5/sign/up?token=t2");
        args.putBoolean("isSginup", true);
        ThirdWebFragment.startWithArguments(login, args);
        Screens.run(1500);
        ThirdWebFragment page = (ThirdWebFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        WebView web = page.requireView().findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();

        // WeChat is not installed: the launch request goes nowhere and the page stays
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "miniprogram://gh_8a1@pages/sign/index?id=3"));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        // the sign-up page closes with its close button
        page.requireView().findViewById(R.id.iv_close).performClick();
        Screens.run(500);
        // Closing pops the page, leaving the login page it was started from.
        assertEquals(LoginFragment.class, ActivityHolder.INSTANCE.getCurrentFragment().getClass());
    }
}
