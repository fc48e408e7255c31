/*
 * Runs the app's start-up under Robolectric against a local BackendServer and prints three
 * sections to standard output: the texts of the activity's window, the texts of a dialog if one is
 * showing, and the requests the server received. The server is started and the package signed
 * before the activity is built. The server is stopped in the finally block whatever the outcome.
 */
package com.fenvetix.haotk;

import android.app.Dialog;

import backend.BackendServer;
import com.fenvetix.haotk.ui.login.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command (see README): starts the back-end stand-in, launches WelcomeActivity with the
 * real HTKApplication and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppExample {

    @Test
    public void start() throws Exception {
        BackendServer server = Screens.startServer();
        Screens.signPackage();
        // setup() takes WelcomeActivity through create, start and resume, and the controller is
        // closed on leaving the try block.
        try (ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup()) {
            // Gives the start-up 1500 ms through Screens.run before anything on screen is read.
            Screens.run(1500);
            System.out.println("== screen ==");
            Screens.texts(controller.get().getWindow().getDecorView()).forEach(System.out::println);
            Dialog dialog = Screens.dialog();
            // Screens.dialog() may return null or a dialog already dismissed; in either case the
            // dialog section is left out.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog ==");
                Screens.texts(dialog.getWindow().getDecorView()).forEach(System.out::println);
            }
            System.out.println("== requests ==");
            server.requests().forEach(System.out::println);
        } finally {
            // Stopping the server in finally keeps a failed assertion or exception from leaving it
            // running.
            server.stop();
        }
    }
}
