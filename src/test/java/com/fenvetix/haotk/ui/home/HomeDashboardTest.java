/*
 * Drives the home tab end to end under Robolectric. Each test reaches HomeFragment through
 * AppStart's tab(0) and edits the JSON in server.data to shape what the server answers. It then
 * clicks, pulls or touches views and asserts on the texts shown, on the fragment on top of
 * ActivityHolder, and on server.requests(). The helpers read a page's figures, find a list row by
 * its text or a view by its id, and check an opened web page; assertOpened then presses back so
 * the next step starts from the home again. An edit to server.data shows only after the next
 * request that reads it, so tests pull or click again after changing it.
 */
package com.fenvetix.haotk.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.async.ActivityHolder;
import app.async.UserSession;
import app.databinding.HomeBindingBase;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.fenvetix.haotk.R;
import com.fenvetix.haotk.dailog.AdDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velrorio.base.basic.WebFragment;
import com.fenvetix.haotk.AppStart;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.ui.main.MainFragment;
import com.fenvetix.haotk.ui.message.MessageFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home tab, reached by the auto-login with a stored access token. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest extends AppStart {
    /** Welcome, behind the signature check the version check, the auto-login, then the home tab. */
    private HomeFragment home() throws Exception {
        // The cast holds only while the first main tab hosts HomeFragment.
        return (HomeFragment) tab(0);
    }

    private static HomePagerFragment page(HomeFragment home, int i) {
        // Index i follows the segment tabs' order: 0 is the first business group's page and 1 the
        // second; get throws if fewer pages were built.
        return (HomePagerFragment) home.getPagerFragments().get(i);
    }

    /** A finger drawn down the page and let go, as a pull to refresh. */
    private static void pull(View view) throws Exception {
        // Every event shares the down time t, and each event time is an offset from it, so the
        // events read as one continuous gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Sixteen moves in 50 px steps from y 150 to y 900, each stamped y ms after t, so the
        // finger travels 800 px below the down point.
        for (int y = 150; y <= 900; y += 50) view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        // The up at t+1000 releases the pull, and Screens.run then lets the refresh requests
        // answer before the caller asserts.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
        Screens.run(1000);
    }

    private long served(String request) {
        // Counts exact matches among the logged requests, so a test can compare the count before
        // and after an action; a request logged with any other text is not counted.
        return server.requests().stream().filter(request::equals).count();
    }

    @Test
    public void theDashboardShowsEachBusinessGroupsFiguresAndRefreshesOnPull() throws Exception {
        HomeFragment home = home();
        // the segment tabs are the home menu's pages; its header entries only reveal icons
        assertTrue(Screens.texts(home.getMBinding().segmentTabLayout).containsAll(List.of("text: 业务一", "text: 业务二")));
        assertEquals(2, home.getPagerFragments().size());
        HomePagerFragment first = page(home, 0);
        // Figures under the page's first tab, in the order figures() returns them: profit, trade
        // amount, merchant count, withdraw amount, then the time line.
        assertEquals(List.of("128.50", "25600.00", "3", "1024.00", "截止至12-15 08:00"), figures(first));
        assertEquals("2", UserSession.userInfo.getLEVEL());
        assertEquals(View.VISIBLE, home.getMBinding().nextIcon.getVisibility());
        // The icon's drawable is compared by the resource it was created from; after every message
        // is read, a different resource is expected.
        assertEquals(2131492927, shadowOf(home.getMBinding().nextIcon.getDrawable()).getCreatedFromResId());
        // every message read, a pull shows the icon without its unread mark
        for (String kind : List.of("system", "personal")) {
            // Marks every system and personal message of the logged-in agent as read in
            // server.data; the screen only changes after the next request.
            server.data.getAsJsonObject("messages").getAsJsonObject("13800000001").getAsJsonArray(kind).forEach(m -> m.getAsJsonObject().addProperty("isRead", "YES"));
        }
        pull(first.getMBinding().swipeLayout);
        assertEquals(2131492929, shadowOf(home.getMBinding().nextIcon.getDrawable()).getCreatedFromResId());

        // this month's figures
        ((ViewGroup) first.getMBinding().tabLayout.getChildAt(0)).getChildAt(1).performClick();
        Screens.run(1000);
        assertEquals("本月收益（元）", first.getMBinding().tvProfit.getText().toString());
        assertEquals(List.of("3860.20", "812000.00", "41", "1024.00", "截止至12-15 08:00"), figures(first));

        // pulled down, the page asks again and shows what the server has now
        server.data.getAsJsonObject("homeAgents").getAsJsonObject("13800000001").getAsJsonObject("figures").getAsJsonObject("BUSINESS").getAsJsonObject("MONTH").addProperty("profitNum", "3999.00");
        // advertise/11 is the first page's banner request; the count rising by exactly one shows
        // that the pull asked again.
        long before = served("GET gateway/htkuser/advertise/11");
        pull(first.getMBinding().swipeLayout);
        assertEquals(before + 1, served("GET gateway/htkuser/advertise/11"));
        assertEquals("3999.00", first.getMBinding().tvProfitCash.getText().toString());

        // the second business group's page loads its own menus and banners
        ((ViewGroup) home.getMBinding().segmentTabLayout.getChildAt(0)).getChildAt(1).performClick();
        Screens.run(1500);
        assertEquals(1, home.getMBinding().viewPager.getCurrentItem());
        assertTrue(server.requests().containsAll(List.of("GET gateway/htkuser/app/menu/12", "GET gateway/htkuser/advertise/12")));
        // each page's menus open their pages for its business group
        itemWithText(page(home, 1).getMBinding().recyclerTop, "商户管理").performClick();
        Screens.run(1000);
        // The same menu ends with businessGroup=REAL on the second page and BUSINESS on the first,
        // so the group comes from the page that hosts the menu.
        assertTrue(((WebFragment) ActivityHolder.INSTANCE.getCurrentFragment()).getCurrentUrl().endsWith("businessGroup=REAL"));
        // Back closes the web page before the first group is selected again.
        main.get().onBackPressed();
        Screens.run(500);
        ((ViewGroup) home.getMBinding().segmentTabLayout.getChildAt(0)).getChildAt(0).performClick();
        Screens.run(1500);
        itemWithText(first.getMBinding().recyclerTop, "商户管理").performClick();
        Screens.run(1000);
        assertTrue(((WebFragment) ActivityHolder.INSTANCE.getCurrentFragment()).getCurrentUrl().endsWith("businessGroup=BUSINESS"));
    }

    @Test
    public void theAdBannersAndActivitiesOpenTheirPages() throws Exception {
        // a pop-up ad for the first page, besides its banners
        JsonObject ad = new JsonObject();
        ad.addProperty("imageUrl", "<HAOTK>/img/ad.png");
        ad.addProperty("path", "<HAOTK>/activity/ad");
        ad.addProperty("title", "年终活动");
        ad.addProperty("position", "2");
        // an ad that stays until it is tapped
        JsonObject ext = new JsonObject();
        ext.addProperty("closeMode", "manual");
        ext.addProperty("isNativeBarShow", true);
        ad.add("ext", ext);
        JsonArray ads = new JsonArray();
        ads.add(ad);
        // Ads are keyed by page id and position: banners sit under position 1 and this pop-up
        // under 2. It must be added before home() so that the first load returns it.
        server.data.getAsJsonObject("homeAdvertise").getAsJsonObject("11").add("2", ads);
        HomeFragment home = home();
        HomePagerFragment first = page(home, 0);

        // The pop-up is shown through the page's parent fragment manager under the tag adDialog;
        // if it was never shown, the click below throws a NullPointerException.
        AdDialog popUp = (AdDialog) first.getParentFragmentManager().findFragmentByTag("adDialog");
        popUp.animationView.performClick();
        Screens.run(500);
        // A dismissal still in progress and a dialog already gone both count as closed.
        assertTrue(popUp.isRemoving() || !popUp.isAdded());
        // assertOpened also presses back, so the banner checks start from the home page.
        assertOpened("<HAOTK>/activity/ad", "年终活动");

        // the banners: tapping the one shown opens its activity
        assertEquals(View.VISIBLE, first.getMBinding().banner.getVisibility());
        // getRealCount counts the banners the server sent.
        assertEquals(2, first.getMBinding().banner.getRealCount());
        // held on its first banner (it turns by itself)
        first.getMBinding().banner.stop();
        first.getMBinding().banner.setCurrentItem(1, false);
        Screens.run(100);
        ((androidx.recyclerview.widget.RecyclerView) first.getMBinding().banner.getViewPager2().getChildAt(0))
                .getLayoutManager().findViewByPosition(1).findViewById(R.id.image).performClick();
        Screens.run(500);
        assertOpened("<HAOTK>/activity/1?<AGENT_NO>", "双旦活动");

        // "my activities"
        assertEquals(View.VISIBLE, first.getMBinding().headerLayout.getVisibility());
        // firstWithId searches depth first, so the first activity icon in the grid is the one
        // tapped.
        firstWithId(first.getMBinding().gridRecycler, R.id.recycler_activity_icon).performClick();
        Screens.run(500);
        assertOpened("<HAOTK>/activity/cashback?<AGENT_NO>", "激活返现");
    }

    @Test
    public void theHomeMenusOpenTheirPagesBehindTheSignGate() throws Exception {
        HomeFragment home = home();
        HomePagerFragment first = page(home, 0);

        // the menu grid and the quick entrances open their web pages
        itemWithText(first.getMBinding().recyclerTop, "商户管理").performClick();
        Screens.run(1500);
        // The loaded URL begins with the haotk.server system property followed by
        // h5/merchant?agentNo=, while the fragment's arguments keep the <HAOTK> and <AGENT_NO>
        // forms.
        String loaded = ((wendu.dsbridge.DWebView) ActivityHolder.INSTANCE.getCurrentFragment().requireView().findViewById(R.id.webview)).getUrl();
        assertTrue(loaded, loaded.startsWith(System.getProperty("haotk.server") + "h5/merchant?agentNo="));
        assertOpened("<HAOTK>/merchant?<AGENT_NO>", "商户管理");
        // rvMenu holds the quick entrances and recyclerTop the menu grid; both open their entries
        // the same way.
        itemWithText(first.getMBinding().rvMenu, "终端管理").performClick();
        Screens.run(500);
        assertOpened("<HAOTK>/terminal?<AGENT_NO>", "终端管理");

        // a menu behind the business-card signing: under review, only the server's tips
        itemWithText(first.getMBinding().recyclerTop, "签约业务").performClick();
        Screens.run(1000);
        // The gate asks the sign-status endpoint on the click, and while the tips show,
        // MainFragment stays on top.
        assertTrue(server.requests().contains("GET gateway/htkuser/agent/sign/protocol/sign/online/status/V2"));
        assertTrue(ActivityHolder.INSTANCE.getCurrentFragment() instanceof MainFragment);
        DialogFragment tips = (DialogFragment) first.getParentFragmentManager().findFragmentByTag("confirmDialog");
        assertTrue(Screens.texts(tips.requireView()).contains("text: 签约资料审核中，请耐心等待"));
        tips.dismiss();
        Screens.run(300);

        // signed, the menu opens
        cardSign("POS").addProperty("signStatus", "SUCCESS");
        itemWithText(first.getMBinding().recyclerTop, "签约业务").performClick();
        Screens.run(1000);
        assertOpened("<HAOTK>/signed?<AGENT_NO>", "签约业务");
    }

    @Test
    public void theNoticesAndHeaderIconsOpenTheMessageCentreAndOnlineService() throws Exception {
        HomeFragment home = home();
        HomePagerFragment first = page(home, 0);

        // the notices run in the marquee; a tap on the bar opens the message centre
        assertEquals(View.VISIBLE, first.getMBinding().tsNotice.getVisibility());
        assertEquals(View.GONE, first.getMBinding().tvNoNotic.getVisibility());
        assertTrue(Screens.texts(first.getMBinding().tsNotice).contains("text: 系统维护通知"));
        first.getMBinding().llHomeNotice.performClick();
        Screens.run(500);
        assertTrue(ActivityHolder.INSTANCE.getCurrentFragment() instanceof MessageFragment);
        main.get().onBackPressed();
        Screens.run(500);

        // the header icons the home menu reveals: messages and online service
        home.getMBinding().nextIcon.performClick();
        Screens.run(500);
        assertTrue(ActivityHolder.INSTANCE.getCurrentFragment() instanceof MessageFragment);
        main.get().onBackPressed();
        Screens.run(500);
        assertEquals(View.VISIBLE, home.getMBinding().closeIcon.getVisibility());
        home.getMBinding().closeIcon.performClick();
        Screens.run(500);
        assertOpened("https://support.example/customerService", "在线客服");
    }

    @Test
    public void aSignStatusTheServerRefusesIsToastedAndTheMenuStaysShut() throws Exception {
        HomeFragment home = home();
        HomePagerFragment first = page(home, 0);
        // With POS removed from the card signs, the sign-status check fails: its message is
        // toasted, and neither a web page nor the tips dialog opens.
        server.data.getAsJsonObject("homeAgents").getAsJsonObject("13800000001").getAsJsonObject("cardSigns").remove("POS");

        itemWithText(first.getMBinding().recyclerTop, "签约业务").performClick();
        Screens.run(1000);
        assertTrue(Screens.texts(ShadowToast.getLatestToast().getView()).contains("text: 业务不存在"));
        assertTrue(ActivityHolder.INSTANCE.getCurrentFragment() instanceof MainFragment);
        // No confirmDialog is added, unlike the under-review case.
        assertEquals(null, first.getParentFragmentManager().findFragmentByTag("confirmDialog"));
    }

    private JsonObject cardSign(String business) {
        // Returns the live object inside server.data, so an edit to it changes what the server
        // answers next.
        return server.data.getAsJsonObject("homeAgents").getAsJsonObject("13800000001").getAsJsonObject("cardSigns").getAsJsonObject(business);
    }

    /** The list item (the clickable row) holding a text view with this text. */
    private static View itemWithText(ViewGroup list, String text) {
        // Only the list's current children are tried. A match needs ": " directly before the text,
        // since Screens.texts labels each text with its kind.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).stream().anyMatch(t -> t.endsWith(": " + text))) return list.getChildAt(i);
        }
        throw new AssertionError("no item " + text + " in " + Screens.texts(list));
    }

    private void assertOpened(String url, String title) throws Exception {
        // A non-web page on top fails with the fragment's description. Otherwise the keyWebUrl and
        // key_web_title arguments are compared, then back is pressed with 500 ms to settle, so
        // each call leaves the home on top.
        Fragment top = ActivityHolder.INSTANCE.getCurrentFragment();
        assertTrue(String.valueOf(top), top instanceof WebFragment);
        assertEquals(url, top.requireArguments().getString("keyWebUrl"));
        assertEquals(title, top.requireArguments().getString("key_web_title"));
        main.get().onBackPressed();
        Screens.run(500);
    }

    private static View firstWithId(View view, int id) {
        // Pre-order and depth first: the view is tested before its children, the first match in
        // child order wins, and null means no view has the id.
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstWithId(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> figures(HomePagerFragment page) {
        HomeBindingBase b = page.getMBinding();
        // The tests' expected lists follow this order: profit, trade amount, merchant count,
        // withdraw amount, time line.
        return List.of(b.tvProfitCash.getText().toString(), b.tvTradeCash.getText().toString(), b.tvMerchantNumber.getText().toString(),
                b.tvWithdrawCash.getText().toString(), b.tvTime.getText().toString());
    }
}
