/*
 * Checks, under Robolectric, EnvironmentDialog shown over the main screen that AppStart's
 * mainScreen() brings up. One test switches to the test environment and then checks the static
 * ApiService settings, the stored mode, the logout and the URL the rebuilt client calls. The other
 * seeds capture files and checks what CaptureInfoActivity lists and shows. The environment
 * settings are static and outlive a test, so productEnvironment() puts them back after each one.
 */
package com.fenvetix.haotk.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.capture.task.CaptureStore;
import app.capture.ui.TransactionAdapter;
import app.config.ApiClient;
import app.config.ApiService;
import app.config.ServerEnvironment;
import app.prefs.AppPrefs;
import com.ding.library.internal.ui.CaptureInfoActivity;
import com.fenvetix.haotk.R;
import com.fenvetix.haotk.AppStart;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.dailog.EnvironmentDialog;
import com.fenvetix.haotk.ui.login.WelcomeActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import retrofit2.Response;

/**
 * The developer tools' dialog (EnvironmentDialog). Nothing in the app opens it, so the tests show
 * it over the main screen as a developer's opener would.
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperToolsTest extends AppStart {
    /**
     * The server root comes from the "haotk.server" system property; every expected URL is built
     * on it, and if the property is unset those URLs begin with "null".
     */
    private String host;

    @Before
    public void serverRoot() throws Exception {
        host = System.getProperty("haotk.server");
    }

    @After
    public void productEnvironment() {
        // Restores the product environment and its token URL for the tests that follow.
        ApiService.Companion.setEnvironment(ServerEnvironment.PRODUCT);
        ApiService.Companion.setAuthTokenUrl(ServerEnvironment.PRODUCT.getAuthUrl() + "oauth/token");
        // Drops the client built for the test environment, so later tests do not call the dev
        // path.
        ApiClient.apiService = null;
    }

    /** The main screen after the auto-login, with the developer tools shown over it. */
    private EnvironmentDialog tools() throws Exception {
        // Fills main with the auto-logged-in main activity.
        mainScreen();
        EnvironmentDialog dialog = new EnvironmentDialog();
        dialog.show(main.get().getSupportFragmentManager(), "environment");
        Screens.run(500);
        return dialog;
    }

    @Test
    public void switchingToTheTestEnvironmentRebuildsTheClientOnItsHostAndLogsOut() throws Exception {
        EnvironmentDialog dialog = tools();
        RecyclerView rows = dialog.requireView().findViewById(R.id.rvConfig);
        // Row 0 is the product environment and row 1 is the test environment;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        View product = rows.findViewHolderForAdapterPosition(0).itemView;
        View test = rows.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(Screens.texts(product).containsAll(java.util.List.of("text: 生产环境:", "text: " + host + "h5/")));
        // The iv icon marks the current environment: product is ticked and test is not.
        assertEquals(View.VISIBLE, product.findViewById(R.id.iv).getVisibility());
        assertEquals(View.GONE, test.findViewById(R.id.iv).getVisibility());

        test.performClick();
        Screens.run(1500);
        assertEquals(ServerEnvironment.DEV_OUTER, ApiService.Companion.getEnvironment());
        // The test environment adds dev/ after the host: the token URL becomes host +
        // "dev/auth/oauth/token", while the product one is ServerEnvironment.PRODUCT.getAuthUrl()
        // + "oauth/token".
        assertEquals(host + "dev/auth/oauth/token", ApiService.Companion.getAuthTokenUrl());
        assertEquals("dev", AppPrefs.getInstance().getStringValue("mode", ""));
        // logged out to the login screen, and the rebuilt client calls the test environment's host
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("login", false));
        // toBlocking().first() waits for the first response, so the URL that was actually
        // requested can be read from the raw response.
        Response<?> answer = ApiClient.Companion.getApiService().getMainTabs().toBlocking().first();
        assertEquals(host + "dev/gateway/htkuser/app/menu/onelevel", answer.raw().request().url().toString());
    }

    @Test
    public void theCaptureDrawerListsTodaysCapturedRequestsAndShowsTheFirst() throws Exception {
        // what the capture keeps: a folder with its shown name, a request of today and an old one
        File folder = new File(CaptureStore.rootPath, "1");
        folder.mkdirs();
        // The file name starts with today's date, and the body uses the dashed section headers,
        // each followed by its value.
        Files.write(new File(folder, CaptureStore.instance.today + "-0001").toPath(), ("------------requestUrl------------\n\n"
                + host + "gateway/htkuser/app/menu/onelevel\n\n------------responseStatus---------\n\n200\n").getBytes(StandardCharsets.UTF_8));
        // A file from an earlier day; the test expects it to be deleted once the capture screen
        // opens.
        File old = new File(folder, "2020-01-01-0001");
        Files.write(old.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        // commit() writes synchronously, so the name is stored before the capture screen reads it.
        CaptureStore.instance.preferences.edit().putString("1", "网关").commit();

        EnvironmentDialog dialog = tools();
        // The detector view opens CaptureInfoActivity.
        dialog.requireView().findViewById(R.id.detector).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CaptureInfoActivity.class.getName(), next.getComponent().getClassName());
        // Built from the started intent; try-with-resources closes the activity when the block
        // ends.
        try (ActivityController<CaptureInfoActivity> capture = Robolectric.buildActivity(CaptureInfoActivity.class, next).setup()) {
            Screens.run(1500);
            // the drawer's rows (the drawer slides in when drawn)
            RecyclerView drawer = capture.get().recyclerView;
            // Two rows: the folder under its shown name, then today's file; the old file is not
            // listed.
            assertEquals(2, drawer.getChildCount());
            assertEquals(java.util.List.of("text: 网关"), Screens.texts(drawer.getChildAt(0)));
            assertEquals(java.util.List.of("text: " + CaptureStore.instance.today + "-0001"), Screens.texts(drawer.getChildAt(1)));
            assertTrue(!old.exists());
            TransactionAdapter entries = capture.get().transactionAdapter;
            // One entry per section of the file: the title comes from the dashed header and the
            // value from the line that follows it.
            assertEquals(2, entries.getItemCount());
            assertEquals("requestUrl", entries.items.get(0).title);
            assertEquals(host + "gateway/htkuser/app/menu/onelevel", entries.items.get(0).value);
            assertEquals("200", entries.items.get(1).value);
        }
    }
}
