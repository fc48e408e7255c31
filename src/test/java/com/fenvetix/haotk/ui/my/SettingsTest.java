/*
 * Robolectric tests of the settings hub and the screens it opens. settings() walks from login
 * through the mine tab to the hub, and open() taps one of its entries by view id. Each test then
 * drives the screen on top and checks the test server's requests and fixture, dialogs, toasts or
 * the next started activity. Dialogs are confirmed through their positive button, and every click
 * that loads or navigates is followed by Screens.run before anything is read.
 */
package com.fenvetix.haotk.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import app.config.ApiService;
import app.databinding.PasswordInputsBinding;
import com.fenvetix.haotk.R;
import com.fenvetix.haotk.AppStart;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.ui.login.WelcomeActivity;
import com.fenvetix.haotk.ui.my_more.CancellationFragment;
import com.fenvetix.haotk.ui.my_more.ChangePwdFragment;
import com.fenvetix.haotk.ui.my_more.EmpowerManageFragment;
import com.fenvetix.haotk.ui.my_more.MoreFragment;
import com.fenvetix.haotk.ui.my_more.PermissionDetailsFragment;
import com.fenvetix.haotk.ui.my_more.PermissionSetFragment;
import com.fenvetix.haotk.ui.my_more.StatementFragment;
import com.velrorio.base.basic.WebFragment;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The settings hub, reached from the mine tab, and every screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppStart {
    /** Welcome, behind the signature check the auto-login's main screen, the mine tab, settings. */
    private MoreFragment settings() throws Exception {
        ((MyFragment) tab(2)).getBinding().tvShenhe.performClick();
        Screens.run(1000);
        return (MoreFragment) top();
    }

    /** Taps the settings entry with that view id and returns the screen in front. */
    private Fragment open(int entry) throws Exception {
        // Every call goes through settings() and so starts again from the mine tab. A test that
        // needs a second entry after going back reads the hub with top() instead, as the about-us
        // test does.
        settings().requireView().findViewById(entry).performClick();
        Screens.run(1000);
        return top();
    }

    /**
     * The most recently added fragment of the main activity is taken as the screen in front; an
     * empty list would make get() throw.
     */
    private Fragment top() {
        List<Fragment> all = main.get().getSupportFragmentManager().getFragments();
        return all.get(all.size() - 1);
    }

    private static void confirm(Dialog dialog) throws Exception {
        // md_button_positive is the MaterialDialogs confirm button. The 1500 ms run afterwards
        // lets whatever the confirmation starts, such as the logout request, complete before
        // callers assert.
        dialog.findViewById(R.id.md_button_positive).performClick();
        Screens.run(1500);
    }

    private static String toast() {
        // Joins the latest toast's texts into one string, so callers match with contains. With no
        // toast shown yet, Robolectric returns null and this throws.
        return Screens.texts(ShadowToast.getLatestToast().getView()).toString();
    }

    private String password() {
        // Reads the first agent's password as the test server stores it, which a successful change
        // overwrites; it reads Haotk2024 before any change.
        return server.data.getAsJsonArray("agents").get(0).getAsJsonObject().get("password").getAsString();
    }

    private Intent loggedOutTo() {
        // Robolectric hands out each started intent once, so a second call sees the next one. The
        // permission test also uses this for the settings intent, not only after logout.
        return shadowOf(main.get()).getNextStartedActivity();
    }

    @Test
    public void aChangedPasswordIsStoredAndTheAgentMustLogInAgain() throws Exception {
        ChangePwdFragment page = (ChangePwdFragment) open(R.id.id_7f080318);
        PasswordInputsBinding b = page.getBinding();
        b.passwordInput.setText("Haotk2024");
        b.newPasswordInput.setText("Newpass2025");
        b.confirmPasswordInput.setText("Newpass2025");
        b.submitText.performClick();
        Screens.run(1500);
        // The stored password has changed before any dialog is confirmed, so the change request
        // goes out as soon as the form is submitted.
        assertEquals("Newpass2025", password());
        assertTrue(Screens.texts(Screens.dialog().getWindow().getDecorView()).contains("text: 修改密码成功,请重新登录"));
        confirm(Screens.dialog());
        assertTrue(server.requests().contains("POST auth/logout/force/logout"));
        Intent next = loggedOutTo();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // The default of false in getBooleanExtra means a welcome intent without the login extra
        // fails here.
        assertTrue(next.getBooleanExtra("login", false));
    }

    @Test
    public void theFormRefusesShortOrDifferentPasswordsAndTheServerAWrongOldOne() throws Exception {
        ChangePwdFragment page = (ChangePwdFragment) open(R.id.id_7f080318);
        PasswordInputsBinding b = page.getBinding();
        b.passwordInput.setText("Haotk2024");
        // Abc1234 has seven characters, one short of the eight to twenty the form requires, so
        // only a toast follows.
        b.newPasswordInput.setText("Abc1234");
        b.confirmPasswordInput.setText("Abc1234");
        b.submitText.performClick();
        assertTrue(toast().contains("请输入8至20位密码"));
        b.newPasswordInput.setText("Newpass2025");
        b.confirmPasswordInput.setText("Newpass2026");
        b.submitText.performClick();
        assertTrue(toast().contains("两次密码不一致"));
        // Neither refusal reaches the server: both are caught in the form before any PUT is sent.
        assertFalse(server.requests().contains("PUT gateway/htkuser/user/operator/password/change"));

        // Only the old password is now wrong. The new password from before and the restored
        // confirmation match, so the form passes its own checks and the toast that follows comes
        // from the server's refusal.
        b.passwordInput.setText("Wrongpass1");
        b.confirmPasswordInput.setText("Newpass2025");
        b.submitText.performClick();
        Screens.run(1500);
        assertTrue(toast().contains("原密码错误"));
        // The refusal leaves the stored password untouched.
        assertEquals("Haotk2024", password());
    }

    @Test
    public void clearingTheCacheEmptiesItAfterTheConfirmation() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        // 2048 zero bytes in the cache directory make the hub show 2.00KB, that is 2048 divided by
        // 1024, with two decimals.
        Files.write(cached.toPath(), new byte[2048]);
        // The storage permissions are granted before settings() opens the hub, so they are already
        // in place when the hub reads the cache size.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        MoreFragment more = settings();
        assertEquals("2.00KB", MoreFragment.getBinding(more).tvCache.getText().toString());
        more.requireView().findViewById(R.id.id_7f0802fa).performClick();
        Screens.run(1000);
        assertTrue(Screens.texts(Screens.dialog().getWindow().getDecorView()).contains("text: 您确定要清理缓存数据吗？"));
        // The file survives the dialog's appearance and is deleted only once the positive button
        // is pressed.
        assertTrue(cached.exists());
        confirm(Screens.dialog());
        assertFalse(cached.exists());
        // An emptied cache reads 0.00B, the same two-decimal format in bytes.
        assertEquals("0.00B", MoreFragment.getBinding(more).tvCache.getText().toString());
        assertTrue(toast().contains("缓存清理完成"));
    }

    @Test
    public void theProtocolListShowsTheSignedProtocolsAndOpensOne() throws Exception {
        EmpowerManageFragment list = (EmpowerManageFragment) open(R.id.id_7f0802e9);
        // A second run after open() lets the protocol list's request complete.
        Screens.run(1000);
        assertTrue(server.requests().contains("GET gateway/htkuser/agent/sign/protocol/comple/GENERAL"));
        RecyclerView rows = list.getBinding().recyclerView;
        // The rows exist as children only after the RecyclerView is measured and laid out.
        // measure(0, 0) passes unspecified specs, and layout gives the list a 1080 by 1920 frame.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(List.of("text: 服务协议"), Screens.texts(rows.getChildAt(0)));
        // Child 1 is the second protocol; its page address ends in protocol/2 and its title is the
        // row's name.
        rows.getChildAt(1).performClick();
        Screens.run(1000);
        WebFragment page = (WebFragment) top();
        assertEquals("<HAOTK>/protocol/2?<AGENT_NO>", page.requireArguments().getString("keyWebUrl"));
        assertEquals("隐私政策", page.requireArguments().getString("key_web_title"));
    }

    @Test
    public void aPermissionExplanationLeadsToTheSystemSettings() throws Exception {
        PermissionSetFragment set = (PermissionSetFragment) open(R.id.id_7f080360);
        // middleCard opens the explanation for the storage permission, as the details title shows.
        set.getBinding().middleCard.performClick();
        Screens.run(1000);
        PermissionDetailsFragment details = (PermissionDetailsFragment) top();
        assertEquals("为什么要获取我的相册/手机存储？", details.getBinding().fourthText.getText().toString());
        assertTrue(Screens.texts(details.requireView()).contains("button: 前往权限设置"));
        details.getBinding().fifthText.performClick();
        // loggedOutTo() is reused only to take the next started activity, here the system's
        // app-details settings for this package.
        Intent settings = loggedOutTo();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.get().getPackageName(), settings.getDataString());
    }

    @Test
    public void theStatementAndAboutUsWithItsAgreementLink() throws Exception {
        assertTrue(open(R.id.id_7f080379) instanceof StatementFragment);
        // Going back returns to the hub, which is then read with top() rather than reopened
        // through open().
        main.get().onBackPressed();
        Screens.run(1000);
        ((MoreFragment) top()).requireView().findViewById(R.id.id_7f0802de).performClick();
        Screens.run(1000);
        AboutUsFragment about = (AboutUsFragment) top();
        assertEquals("版本:1.4.8", about.getBinding().titleTitle.getText().toString());
        about.getBinding().centText.performClick();
        Screens.run(1000);
        WebFragment page = (WebFragment) top();
        // The agreement link is built from the API environment's base URL, not from the
        // haotk.server property.
        assertEquals(ApiService.Companion.getEnvironment().getBaseUrl() + "h5/protocol?category=SERVICE_PROTOCOL",
                page.requireArguments().getString("keyWebUrl"));
        assertEquals("《服务协议》", page.requireArguments().getString("key_web_title"));
    }

    @Test
    public void applyingForCancellationLogsTheAgentOut() throws Exception {
        CancellationFragment page = (CancellationFragment) open(R.id.id_7f0802fc);
        // Tapping label raises the warning dialog; only its confirmation sends the force-logout
        // request and returns to welcome.
        page.getBinding().label.performClick();
        Screens.run(500);
        assertTrue(Screens.texts(Screens.dialog().getWindow().getDecorView()).contains("text: 账户注销后，您将无法登录好拓客APP！"));
        confirm(Screens.dialog());
        assertTrue(server.requests().contains("POST auth/logout/force/logout"));
        assertEquals(WelcomeActivity.class.getName(), loggedOutTo().getComponent().getClassName());
    }
}
