/*
 * Checks, under Robolectric, the welcome screen's first run. The test build fails the signature
 * check, so the first test only confirms the warning dialog. The second test builds the agreement
 * dialog by hand, as the check's passing branch would, to reach what acceptance does: the stored
 * flag, the version request and the move to the login form.
 */
package com.fenvetix.haotk.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import app.async.ActivityHolder;
import app.login.callbacks.AgreementCallback;
import app.prefs.AppPrefs;
import backend.BackendServer;
import com.fenvetix.haotk.R;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.dailog.AgreementDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Uses the same per-test setup as the other login tests: a local server, a signed package, a fresh
 * app state and a welcome activity.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeStartTest {
    private BackendServer server;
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

    @Test
    public void welcomeShowsAndTheSignatureCheckRefusesAForeignBuild() {
        assertTrue(ActivityHolder.INSTANCE.getCurrentFragment() instanceof WelcomeFragment);
        Dialog warning = Screens.dialog();
        assertTrue(warning.isShowing());
        // The signature-failure text identifies which dialog is showing.
        assertTrue(Screens.texts(warning.getWindow().getDecorView()).contains("text: 应用签名校验失败，请从官方渠道下载安装"));
    }

    @Test
    public void acceptingTheAgreementStoresItAndChecksTheVersion() throws Exception {
        // behind the signature check: what its passing branch does on a first run
        WelcomeFragment welcome = (WelcomeFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        welcome.setAgreementDialog(new AgreementDialog());
        // Without the AgreementCallback bound to the fragment, the OK click would have nothing to
        // store the agreement or start the version check.
        welcome.getAgreementDialog().listener = new AgreementCallback(welcome);
        welcome.getAgreementDialog().show(welcome.getParentFragmentManager(), "agreementDialog");
        // The dialog's view must exist before requireView() below; otherwise that call throws.
        Screens.run(300);

        // btn_ok is the accept button inside the agreement dialog's layout.
        welcome.getAgreementDialog().requireView().findViewById(R.id.btn_ok).performClick();
        Screens.run(1500);

        // Acceptance persists under the "agreement" key, so a later start would not ask again.
        assertTrue(AppPrefs.getInstance().getBooleanValue("agreement", false));
        assertTrue(server.requests().contains("GET gateway/htkuser/app/version/info"));
        assertEquals(LoginFragment.class, ActivityHolder.INSTANCE.getCurrentFragment().getClass());
        // the push SDK's start finds its companion library
        assertFalse(ShadowToast.showedToast("SDK 初始化失败，请检查是否集成umeng-asms-1.2.X.aar库。"));
    }
}
