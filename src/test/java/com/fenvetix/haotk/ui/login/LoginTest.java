/*
 * Drives the app's login screen under Robolectric against a BackendServer that each test starts
 * anew, then checks what the server and the app's singletons hold afterwards. The @Before steps
 * run in a fixed order: start the server, sign the package, reset the singletons with freshApp,
 * build WelcomeActivity, then accept the agreement so that the field login holds the
 * LoginFragment. Tests type into that fragment's binding, click, wait with Screens.run, and read
 * back the server's tokens, smsCodes, requests and data, together with AppPrefs and UserSession.
 * The helpers submit, mainStarted, toast and slide carry the steps that several tests share. When
 * a test comes back to the login screen, it must store the new fragment in login before calling
 * submit again.
 */
package com.fenvetix.haotk.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.ViewGroup;
import android.widget.Toast;

import app.async.ActivityHolder;
import app.async.UserSession;
import app.auth.refresh.TokenRefresher;
import app.config.ApiClient;
import app.config.ApiService;
import app.databinding.FormBinding;
import app.databinding.LoginFormBindingBase;
import app.login.callbacks.AgreementCallback;
import app.prefs.AppPrefs;
import app.router.bridge.RouterRegistry;
import backend.BackendServer;
import com.fenvetix.haotk.R;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.dailog.AgreementDialog;
import com.fenvetix.haotk.dailog.SliderDialog;
import com.fenvetix.haotk.ui.main.MainActivity;
import com.fenvetix.haotk.ui.main.MainFragment;
import com.fenvetix.haotk.ui.my.MyFragment;
import com.fenvetix.haotk.ui.my_more.CancellationFragment;
import com.fenvetix.haotk.ui.service.UPushService;
import com.fenvetix.wtb.router.IAppRouter;
import com.umeng.message.PushAgent;

import java.util.List;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import rx.observers.TestSubscriber;

/** The login screen: password and SMS login, forgotten password, leaving, and the session. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The account every test logs in with; server.tokens maps each token it issues to this number,
     * and the refused reset expects the server's first agent to still hold PASSWORD.
     */
    static final String PHONE = "13800000001";
    static final String PASSWORD = "Haotk2024";

    /**
     * A new server for each test, stopped in stop(); its tokens map, smsCodes map, data tree and
     * request log are what the assertions read.
     */
    private BackendServer server;
    /**
     * Replaced in the push test after each logout, so stop() closes whichever welcome activity is
     * current.
     */
    private ActivityController<WelcomeActivity> controller;
    /**
     * The form that submit types into; acceptAgreement leaves it null if the welcome step did not
     * end on the login screen.
     */
    private LoginFragment login;

    @Before
    public void start() throws Exception {
        server = Screens.startServer();
        Screens.signPackage();
        // The reset runs before the activity is built, so the new activity starts without an
        // earlier test's session or clients.
        freshApp();
        controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Gives the welcome screen time to become the current fragment, which acceptAgreement
        // reads first.
        Screens.run(1500);
        login = acceptAgreement();
    }

    @After
    public void stop() {
        controller.close();
        server.stop();
    }

    /**
     * Drops what an earlier test in this JVM left in the app's singletons: the preferences of the
     * earlier application, the session, and the API clients bound to the earlier server's port.
     */
    public static void freshApp() {
        AppPrefs.Holder.instance = new AppPrefs();
        UserSession.userInfo.clear();
        // The remembered phone, the alias and the push flag are cleared too; the push test asserts
        // U_PUSH_REGISTER is true only after its own callback, so it must start false.
        UserSession.userInfo.setRemberPhone("");
        UserSession.userInfo.delAlias();
        UserSession.userInfo.U_PUSH_REGISTER = false;
        ApiClient.apiService = null;
        ApiClient.Companion.setClient(null);
        // The logout URL is rebuilt from the current environment's auth URL, so each test starts
        // with the same value whatever an earlier test set.
        ApiService.Companion.setLogoutUrl(ApiService.Companion.getEnvironment().getAuthUrl() + "logout/force/logout");
    }

    /** Behind the signature check: what its passing branch does on a first run, up to the login. */
    static LoginFragment acceptAgreement() throws Exception {
        // Assumes the welcome fragment is current; the cast throws on any other screen.
        WelcomeFragment welcome = (WelcomeFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        welcome.setAgreementDialog(new AgreementDialog());
        // An AgreementCallback on the welcome fragment is the listener, so the OK click below
        // follows the same path on to the login screen.
        welcome.getAgreementDialog().listener = new AgreementCallback(welcome);
        welcome.getAgreementDialog().show(welcome.getParentFragmentManager(), "agreementDialog");
        Screens.run(300);
        welcome.getAgreementDialog().requireView().findViewById(R.id.btn_ok).performClick();
        Screens.run(1500);
        // Yields null instead of throwing when another screen is current, so a caller fails at its
        // first use of the fragment.
        return ActivityHolder.INSTANCE.getCurrentFragment() instanceof LoginFragment
                ? (LoginFragment) ActivityHolder.INSTANCE.getCurrentFragment() : null;
    }

    /**
     * The texts of the latest toast, or null if none was shown; callers take get(0) and then
     * substring(6), which drops the six-character label Screens.texts puts in front, such as
     * "text: ".
     */
    static List<String> toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : Screens.texts(toast.getView());
    }

    /**
     * Fills the phone and password, ticks the agreement and submits, then waits 1500 for the
     * server's answer.
     */
    private void submit(String phone, String password) throws Exception {
        FormBinding b = login.getMBinding();
        b.accountInput.setText(phone);
        b.passwordInput.setText(password);
        // Ticked on every submit, so the refusal cases differ only in phone or password.
        b.agreeCheckBox.setChecked(true);
        b.submitButton.performClick();
        Screens.run(1500);
    }

    /** The main screen the login started: its activity, once the login activity has ended. */
    private ActivityController<MainActivity> mainStarted() throws Exception {
        // The login activity must be finishing before the next screen is looked at; otherwise the
        // login did not complete.
        assertTrue(controller.get().isFinishing());
        // The intent the login activity started builds the main activity below, so whatever extras
        // it carries reach that screen.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    @Test
    public void passwordLoginOpensTheMainScreenWhoseCancellationLogsOut() throws Exception {
        submit(PHONE, PASSWORD);

        // The token saved in preferences must be one the server issued for PHONE, because
        // server.tokens maps each live token to its phone.
        String token = AppPrefs.getInstance().getStringValue("accessToken", "");
        assertEquals(PHONE, server.tokens.get(token));
        assertEquals(PHONE, AppPrefs.getInstance().getStringValue("telephone", ""));
        ActivityController<MainActivity> main = mainStarted();
        Screens.run(1500);
        // the main screen's calls carry the token: the tabs, which need a login, are shown
        assertTrue(server.requests().contains("GET gateway/htkuser/app/menu/onelevel"));
        // The main screen's first fragment is taken to be the MainFragment that holds the tabs.
        MainFragment screen = (MainFragment) main.get().getSupportFragmentManager().getFragments().get(0);
        assertTrue(Screens.texts(screen.requireView()).contains("check: 首页"));

        // settings, cancel the account: the login screen is back and the token is gone
        screen.getMBinding().thirdRadio.performClick();
        Screens.run(1500);
        ((MyFragment) screen.getTabFragments().get(2)).getBinding().tvShenhe.performClick();
        Screens.run(1000);
        // The next view is reached only through its generated id.
        ActivityHolder.INSTANCE.getCurrentFragment().requireView().findViewById(R.id.id_7f0802fc).performClick();
        Screens.run(1000);
        ((CancellationFragment) ActivityHolder.INSTANCE.getCurrentFragment()).getBinding().label.performClick();
        Screens.run(500);
        // The confirmation dialog's positive button carries out the cancellation.
        Screens.dialog().findViewById(R.id.md_button_positive).performClick();
        Screens.run(1500);
        // Cancelling starts WelcomeActivity with the extra login set to true, the server holds no
        // token any more, and the saved token is empty.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("login", false));
        assertTrue(server.tokens.isEmpty());
        assertEquals("", AppPrefs.getInstance().getStringValue("accessToken", ""));
        main.close();
    }

    @Test
    public void aSessionNearItsEndIsRenewedOnceForCallsThatComeTogether() throws Exception {
        submit(PHONE, PASSWORD);
        ActivityController<MainActivity> main = mainStarted();
        Screens.run(1500);
        // Only requests after this count are examined below, so the ones made by the login and the
        // main screen are left out.
        int before = server.requests().size();
        // five minutes left: each call (here two push-channel binds) renews in the background
        UserSession.userInfo.setExpiresIn(System.currentTimeMillis() + 300000);
        // Both calls are made before any wait, so their renewals are pending together.
        for (int i = 0; i < 2; i++) {
            TokenRefresher.Companion.requestWithToken(ApiClient.Companion.getApiService().bindPush(new TreeMap<>()),
                    new TestSubscriber<>(), main.get(), null);
        }
        Screens.run(1500);
        // the second renewal sees the first one's lifetime and does not send the spent refresh token
        List<String> calls = server.requests().subList(before, server.requests().size());
        // Exactly one token request among the new calls; the list goes into the message so a
        // failure shows what was sent.
        assertEquals(calls.toString(), 1, calls.stream().filter(c -> c.endsWith("oauth/token")).count());
        // The session's current access token must be one the server still maps to PHONE, which a
        // renewal that used a spent refresh token would not leave.
        assertEquals(PHONE, server.tokens.get(UserSession.userInfo.getAccessToken()));
        // No activity was started, so the renewal did not send the user back to the login screen.
        assertEquals(null, shadowOf(main.get()).getNextStartedActivity());
        main.close();
    }

    @Test
    public void theAgreementRegistersUmengPushAndEachLoginMakesTheAgentNumberItsAlias() throws Exception {
        PushAgent umeng = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        // Polls for at most 20 rounds of Screens.run(500) and stops as soon as the SDK reports a
        // service class.
        for (int i = 0; i < 20 && umeng.getPushIntentServiceClass().isEmpty(); i++) {
            Screens.run(500); // the SDK setup runs on its own thread, Umeng stores on another
        }
        assertEquals(UPushService.class.getName(), umeng.getPushIntentServiceClass());
        umeng.getRegisterCallback().onSuccess("umeng-device-1"); // Umeng's answer; no Umeng server is reachable here
        assertTrue(UserSession.userInfo.U_PUSH_REGISTER);

        for (int login = 0; login < 2; login++) { // a login, then the one after a logout
            submit(PHONE, PASSWORD);
            ActivityController<MainActivity> main = mainStarted();
            Screens.run(1500);
            // The agent number comes from the server's data for the logged-in phone.
            assertEquals("A0001", UserSession.userInfo.getAGENT_NO());
            assertTrue(UserSession.userInfo.getINIT_ALIAS()); // the home page handed the agent number to Umeng
            ((IAppRouter) RouterRegistry.find("com.fenvetix.haotk.router.AppRouter")).logout();
            Screens.run(1500);
            assertFalse(UserSession.userInfo.getINIT_ALIAS());
            // The intent started by the logout opens a new welcome screen; the old controller is
            // closed first and replaced, so stop() closes the latest one.
            Intent next = shadowOf(main.get()).getNextStartedActivity();
            main.close();
            controller.close();
            controller = Robolectric.buildActivity(WelcomeActivity.class, next).setup();
            Screens.run(1000);
            // The next round's submit must type into the new screen's form, so the field is
            // updated.
            this.login = (LoginFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        }
    }

    @Test
    public void loginRefusesWhatTheFormOrTheServerRejects() throws Exception {
        // Three refusals in turn: empty phone, empty password, then a wrong password whose server
        // message is matched with endsWith.
        submit("", PASSWORD);
        assertEquals("请输入正确的手机号", toast().get(0).substring(6));
        submit(PHONE, "");
        assertEquals("请输入密码", toast().get(0).substring(6));
        submit(PHONE, "Wrong2024");
        assertTrue(toast().toString(), toast().get(0).endsWith("用户名或密码错误"));
        // No token was issued, and the app stayed on the login screen.
        assertTrue(server.tokens.isEmpty());
        assertTrue(ActivityHolder.INSTANCE.getCurrentFragment() instanceof LoginFragment);
    }

    /** Passes the slider captcha as its page does: through the bridge, calling callProgress. */
    static void slide(SliderDialog slider) throws Exception {
        assertTrue(slider.isAdded());
        // The answer is sent as a JSON string whose data field is "ok", and the wait lets the send
        // that the slider guards go out.
        slider.getWebView().call("callProgress", "{\"data\":\"ok\"}");
        Screens.run(1500);
    }

    @Test
    public void smsLoginSendsACodeBehindTheSliderAndLogsInWithIt() throws Exception {
        FormBinding b = login.getMBinding();
        ((ViewGroup) b.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        b.accountInput.setText(PHONE);
        b.countdownText.performClick();
        Screens.run(300);
        slide(login.getSliderDialog());
        // The SMS request shows up only after the slider has been passed, and the countdown is
        // then running.
        assertTrue(server.requests().contains("POST gateway/htkuser/agent/sms/login"));
        assertEquals("验证码已发送，请查收", toast().get(0).substring(6));
        assertTrue(b.countdownText.getRunning());

        // The server keeps the code it sent under the phone plus ":LOGIN"; the reset test reads it
        // under ":FORGET".
        b.codeInput.setText(server.smsCodes.get(PHONE + ":LOGIN"));
        b.agreeCheckBox.setChecked(true);
        b.submitButton.performClick();
        Screens.run(1500);
        mainStarted().close();
        assertEquals(PHONE, server.tokens.get(AppPrefs.getInstance().getStringValue("accessToken", "")));
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCodeAndTheNewOneLogsIn() throws Exception {
        // The phone typed on the login screen carries over to the reset form, as the assertion
        // below checks.
        login.getMBinding().accountInput.setText(PHONE);
        login.getMBinding().forgotText.performClick();
        Screens.run(1000);
        ForgotPwdFragment forgot = (ForgotPwdFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        LoginFormBindingBase f = forgot.getMBinding();
        assertEquals(PHONE, f.accountInput.getText().toString());
        f.countdownText.performClick();
        Screens.run(300);
        slide(forgot.getSliderDialog());
        assertEquals("短信发送成功", toast().get(0).substring(6));

        // On this form phoneInput takes the SMS code.
        f.phoneInput.setText(server.smsCodes.get(PHONE + ":FORGET"));
        f.passwordInput.setText("NewPass2025");
        f.confirmPasswordInput.setText("NewPass2025");
        f.submitButton.performClick();
        Screens.run(1500);
        assertEquals("密码修改成功", toast().get(0).substring(6));
        assertTrue(ActivityHolder.INSTANCE.getCurrentFragment() instanceof LoginFragment);

        // After a successful reset the app is back on the login screen, so the field is updated
        // before the new password is submitted.
        login = (LoginFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        submit(PHONE, "NewPass2025");
        mainStarted().close();
    }

    @Test
    public void passwordResetRefusesMismatchedShortPasswordsAndAWrongCode() throws Exception {
        login.getMBinding().forgotText.performClick();
        Screens.run(1000);
        ForgotPwdFragment forgot = (ForgotPwdFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        LoginFormBindingBase f = forgot.getMBinding();
        assertTrue(Screens.texts(forgot.requireView()).containsAll(List.of("input: 手机号", "input: 验证码", "input: 新密码(不少于8位)", "input: 确认新密码")));
        f.accountInput.setText(PHONE);
        // The checks come in order: length first (both fields short), then the mismatch, then the
        // server's code check, and only that last one is followed by a wait.
        f.phoneInput.setText("000000");
        f.passwordInput.setText("short");
        f.confirmPasswordInput.setText("short");
        f.submitButton.performClick();
        assertEquals("请输入不少于8位密码", toast().get(0).substring(6));
        f.passwordInput.setText("NewPass2025");
        f.confirmPasswordInput.setText("NewPass2026");
        f.submitButton.performClick();
        assertEquals("两次密码不一致", toast().get(0).substring(6));
        f.confirmPasswordInput.setText("NewPass2025");
        f.submitButton.performClick();
        Screens.run(1500);
        assertEquals("验证码错误", toast().get(0).substring(6));
        // After the three refusals the server's first agent still has the original password.
        assertEquals(PASSWORD, server.data.getAsJsonArray("agents").get(0).getAsJsonObject().get("password").getAsString());
    }
}
