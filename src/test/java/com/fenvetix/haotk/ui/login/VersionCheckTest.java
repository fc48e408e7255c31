/*
 * Checks, under Robolectric, what follows acceptance of the agreement on the welcome screen: the
 * version check against the local server's appVersion data, with an optional update, a forced
 * update and a network failure. It also covers the stored-token start and the first press of back.
 * Each test changes server.data, the prefs or the server itself before
 * LoginTest.acceptAgreement(), because accepting is what starts the check. The results are read
 * from the dialog that Screens.dialog() returns, from the activity's started intents and from the
 * fragment that ActivityHolder reports as current.
 */
package com.fenvetix.haotk.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import app.async.ActivityHolder;
import app.prefs.AppPrefs;
import backend.BackendServer;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The version check after the agreement, the stored-token start, and leaving by back. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
    private BackendServer server;
    /**
     * A fresh welcome activity for each test, built in start() and closed in stop().
     */
    private ActivityController<WelcomeActivity> controller;

    @Before
    public void start() throws Exception {
        server = Screens.startServer();
        Screens.signPackage();
        LoginTest.freshApp();
        controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Screens.run(1500);
    }

    @After
    public void stop() {
        controller.close();
        server.stop();
    }

    /**
     * Clicks the dialog's action button chosen by which, then lets the click's work run; the cast
     * throws if the dialog is not a MaterialDialog.
     */
    private void click(Dialog dialog, WhichButton which) throws Exception {
        DialogActionExtKt.getActionButton((MaterialDialog) dialog, which).performClick();
        Screens.run(500);
    }

    @Test
    public void anOptionalUpdateCanBeCancelledOnToLogin() throws Exception {
        // With version 1.5.0 in the server's appVersion, the check offers an update.
        server.data.getAsJsonObject("appVersion").addProperty("version", "1.5.0");
        LoginTest.acceptAgreement();

        Dialog dialog = Screens.dialog();
        // containsAll allows other texts on the dialog; the forced-update test uses exact equality
        // to prove the cancel button is absent.
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).containsAll(
                java.util.List.of("text: 发现新版本", "text: 修复已知问题", "button: 取消", "button: 更新")));
        // NEGATIVE is the cancel button; closing the dialog lets the flow go on to the login form.
        click(dialog, WhichButton.NEGATIVE);
        assertFalse(dialog.isShowing());
        assertEquals(LoginFragment.class, ActivityHolder.INSTANCE.getCurrentFragment().getClass());
    }

    @Test
    public void aForcedUpdateLeavesOnlyUpdatingWhichOpensItsUrl() throws Exception {
        server.data.getAsJsonObject("appVersion").addProperty("version", "1.5.0");
        // isForce is set as the string "1", the form in which the server data carries it.
        server.data.getAsJsonObject("appVersion").addProperty("isForce", "1");
        LoginTest.acceptAgreement();

        Dialog dialog = Screens.dialog();
        assertEquals(java.util.List.of("text: 发现新版本", "text: 修复已知问题", "button: 更新"),
                Screens.texts(dialog.getWindow().getDecorView()));
        // Back must not close a forced update, so the dialog is still showing afterwards.
        dialog.onBackPressed();
        Screens.run(300);
        assertTrue(dialog.isShowing());
        click(dialog, WhichButton.POSITIVE);
        Intent update = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        // The update button starts an ACTION_VIEW intent on the download address, and the welcome
        // fragment stays current because the flow goes no further.
        assertEquals("h5/download", update.getDataString());
        assertEquals(WelcomeFragment.class, ActivityHolder.INSTANCE.getCurrentFragment().getClass());
    }

    @Test
    public void aNetworkErrorOffersRetryWhichGoesOnOnceTheServerAnswers() throws Exception {
        // With the server stopped before the check, the version request fails, and that brings up
        // the network-error dialog.
        server.stop();
        LoginTest.acceptAgreement();

        Dialog dialog = Screens.dialog();
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).containsAll(
                java.util.List.of("text: 网络环境异常，请检查网络后重试", "button: 退出", "button: 重试")));
        // The field is reassigned so that stop() stops the new server, not the old one.
        server = Screens.startServer();
        // POSITIVE is the retry button; its version request must reach the new server.
        click(dialog, WhichButton.POSITIVE);
        Screens.run(1500);
        assertTrue(server.requests().contains("GET gateway/htkuser/app/version/info"));
        assertEquals(LoginFragment.class, ActivityHolder.INSTANCE.getCurrentFragment().getClass());
    }

    @Test
    public void aStoredTokenGoesStraightToTheMainActivity() throws Exception {
        // The server accepts "stored-token" for the test phone, and the same token sits in the
        // prefs, so accepting the agreement skips the login form.
        server.tokens.put("stored-token", LoginTest.PHONE);
        AppPrefs.getInstance().putStringValue("accessToken", "stored-token");
        LoginTest.acceptAgreement();

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Screens.run(500);
        // The welcome activity finishes itself after it starts the main screen.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void theFirstBackOnTheWelcomeScreenOnlyWarns() throws Exception {
        controller.get().onBackPressed();
        Screens.run(100);
        // substring(6) drops a six-character prefix from the first toast entry, leaving only the
        // message text.
        assertEquals("再点一次退出", LoginTest.toast().get(0).substring(6));
        // The first back only warns, so the activity stays open.
        assertFalse(controller.get().isFinishing());
    }
}
