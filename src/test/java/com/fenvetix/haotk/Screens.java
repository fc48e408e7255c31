package com.fenvetix.haotk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Test helpers: the back-end stand-in, the main looper, and what a screen shows. */
public final class Screens {
    private Screens() {
    }

    /** Starts the back-end stand-in and points the app's hosts at it. */
    /** The server the running test started. */
    private static BackendServer server;

    public static BackendServer startServer() throws Exception {
        server = new BackendServer(
                RuntimeEnvironment.getApplication().getString(R.string.login_password_key));
        System.setProperty("haotk.server", server.start());
        // what an earlier test left in the app's singletons (preferences, session, API clients)
        com.fenvetix.haotk.ui.login.LoginTest.freshApp();
        return server;
    }

    /**
     * Gives the app's package a signing certificate, as every installed app has one. It is not the
     * maker's certificate, so the start's signature check still refuses.
     */
    public static void signPackage() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[] {new android.content.pm.Signature("3082")};
    }

    /** Lets the main looper run for the given time, waiting for background calls between steps. */
    public static void run(long millis) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long t = 0; t < millis; t += 100) {
            looper.idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // a slow machine: while the server is still answering, let the answers reach the screen
        // (without moving the clock on), for at most ten seconds
        for (int i = 0; i < 500 && server != null && server.busy(300); i++) {
            looper.idle();
            Thread.sleep(20);
        }
        looper.idle();
    }

    /** Lays a list out a few rows high and scrolls it to its end, where it asks for its next page. */
    public static void scrollToEnd(View list) throws InterruptedException {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        list.scrollBy(0, 100000);
        run(1500);
    }

    /** The texts of the visible text views and controls under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** The latest dialog shown, or null. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String kind = view instanceof EditText ? "input" : view instanceof CompoundButton ? "check"
                    : view.isClickable() ? "button" : "text";
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) out.add(kind + ": " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
