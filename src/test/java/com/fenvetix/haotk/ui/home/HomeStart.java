/*
 * Base class for the home tests: it reaches the home tab through AppStart's tab(0). Its helpers
 * read or edit the calling agent's records in server.data, wait out and restart a page's
 * pull-to-refresh, check the top page, and find a MaterialDialog or a list row by its text. Gson's
 * getAsJsonObject returns the member itself, so edits to the returned objects change what the
 * server answers next.
 */
package com.fenvetix.haotk.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import app.async.ActivityHolder;
import com.fenvetix.haotk.AppStart;
import com.fenvetix.haotk.Screens;
import com.google.gson.JsonObject;


/** The home tab reached by the auto-login with a stored token, as HomeDashboardTest reaches it. */
public abstract class HomeStart extends AppStart {
    /** Welcome, behind the signature check the version check, the auto-login, then the home tab. */
    protected HomeFragment home() throws Exception {
        return (HomeFragment) tab(0);
    }

    protected static HomePagerFragment firstPage(HomeFragment home) {
        // Index 0 is the first business group's page; get throws if no page was built.
        return (HomePagerFragment) home.getPagerFragments().get(0);
    }

    /** Pulls the page to refresh once its last refresh has finished, and lets the answers come. */
    protected static void refresh(HomePagerFragment page) throws Exception {
        // Waits at most 50 × 100 ms, about 5 s, while a refresh is still running, and then goes on
        // regardless.
        for (int i = 0; i < 50 && page.getMBinding().swipeLayout.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.Refreshing; i++) {
            Screens.run(100);
        }
        // a pull ends whatever refresh is still showing, then starts a new one
        page.getMBinding().swipeLayout.finishRefresh(0);
        Screens.run(100);
        // autoRefresh(0) starts a refresh with no delay, as a pull would, and the 1500 ms that
        // follow let its requests answer.
        page.getMBinding().swipeLayout.autoRefresh(0);
        Screens.run(1500);
    }

    /** The calling agent's home record (agent state, figures, card signs, unsigned protocols). */
    protected JsonObject agent() {
        return server.data.getAsJsonObject("homeAgents").getAsJsonObject("13800000001").getAsJsonObject("agent");
    }

    protected JsonObject signs() {
        // The agent's sign records (renewSign, hjSign, channelAuths) that the home reads for its
        // reminders and gates.
        return server.data.getAsJsonObject("signAgents").getAsJsonObject("13800000001");
    }

    /** The top screen is a page of this class opened at this URL; back returns from it. */
    protected Fragment assertOpened(Class<?> page, String url) throws Exception {
        Fragment top = ActivityHolder.INSTANCE.getCurrentFragment();
        // A mismatch fails with the top fragment's description. Unlike HomeDashboardTest's own
        // version, this does not press back; callers use back() for that.
        assertTrue(String.valueOf(top), page.isInstance(top));
        assertEquals(url, top.requireArguments().getString("keyWebUrl"));
        return top;
    }

    protected void back() throws Exception {
        main.get().onBackPressed();
        Screens.run(500);
    }

    /** The latest MaterialDialog shown that says this (loading dialogs may come after it). */
    protected static com.afollestad.materialdialogs.MaterialDialog dialogSaying(String text) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        java.util.List<String> seen = new java.util.ArrayList<>();
        // Walks from the latest shown dialog backwards and skips dialogs of other types, so the
        // newest matching dialog wins; the error lists every MaterialDialog text seen.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (!(shown.get(i) instanceof com.afollestad.materialdialogs.MaterialDialog)) continue;
            com.afollestad.materialdialogs.MaterialDialog dialog = (com.afollestad.materialdialogs.MaterialDialog) shown.get(i);
            java.util.List<String> texts = Screens.texts(dialog.getView());
            if (texts.contains("text: " + text)) return dialog;
            seen.addAll(texts);
        }
        throw new AssertionError("no dialog saying " + text + " in " + seen);
    }

    /** The list item (the clickable row) holding a text view with this text. */
    protected static View itemWithText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // A match needs ": " directly before the text, and only the list's current children
            // are tried.
            if (Screens.texts(list.getChildAt(i)).stream().anyMatch(t -> t.endsWith(": " + text))) return list.getChildAt(i);
        }
        throw new AssertionError("no item " + text + " in " + Screens.texts(list));
    }
}
