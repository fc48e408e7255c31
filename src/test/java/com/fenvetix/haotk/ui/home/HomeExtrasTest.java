/*
 * Covers smaller home features on top of HomeStart. Each test shapes server.data (extra menus, an
 * unread count) before home() loads the dashboard. It then drives touches or clicks and checks the
 * opened page through assertOpened, the permission requested, a dialog's text, a location client
 * or a badge. Location permissions and the GPS provider are set through Robolectric's shadows
 * before the click or the load that reads them. addMenu always runs before home(), so the added
 * entry is in the menu tree when the tabs first request it.
 */
package com.fenvetix.haotk.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import app.async.UserSession;
import app.config.ApiService;
import app.prefs.AppPrefs;
import com.fenvetix.haotk.R;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.dailog.TipsDialog;
import com.google.gson.JsonObject;
import com.velrorio.base.basic.NoToolBarWebFragment;
import com.velrorio.base.basic.WebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home dashboard's floating entry, withdraw shortcut, location, help page and service-centre badge. */
@RunWith(RobolectricTestRunner.class)
public class HomeExtrasTest extends HomeStart {

    /** Adds an entry to a menu's sub-menus in the stand-in's menu tree (1: home, 11: its first page). */
    private JsonObject addMenu(int parent, int id, String name, String desc, String type, String url) {
        // Builds an entry with an empty icon URL and no sub-menus, then appends it to the chosen
        // menu's lowerLevel; the returned object is the one added.
        JsonObject menu = new JsonObject();
        menu.addProperty("id", id);
        menu.addProperty("menuName", name);
        menu.addProperty("menuDesc", desc);
        menu.addProperty("menuType", type);
        menu.addProperty("htmlUrl", url);
        menu.addProperty("iconUrl", "");
        menu.addProperty("rightType", "MENU");
        menu.add("lowerLevel", new com.google.gson.JsonArray());
        JsonObject home = server.data.getAsJsonArray("mainTabs").get(0).getAsJsonObject();
        // Parent 1 appends to the home tab itself (mainTabs[0]); any other value appends to that
        // tab's first sub-menu, so 11 and every other number land on the first page.
        JsonObject owner = parent == 1 ? home : home.getAsJsonArray("lowerLevel").get(0).getAsJsonObject();
        owner.getAsJsonArray("lowerLevel").add(menu);
        return menu;
    }

    private static void touch(View view, int... xs) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            // The first x is a down, the last an up and any between are moves, all at y 500 and 50
            // ms apart; (100, 100) is a tap, and a single value sends only a down.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50L, action, xs[i], 500, 0));
        }
    }

    @Test
    public void theFloatingEntryIsDraggedToAnEdgeAndOpensItsPage() throws Exception {
        addMenu(1, 15, "邀请有礼", "invite", "HOME_FLOAT", "<HAOTK>/invite");
        HomeFragment home = home();
        View entry = home.getFloatView();
        FrameLayout content = main.get().findViewById(android.R.id.content);
        // The floating entry is added to the activity's content frame, not inside the fragment's
        // view.
        assertEquals(content, entry.getParent());

        // dragged towards the left and let go, it settles at the left edge
        touch(entry, 600, 500, 300, 300);
        // The settled left margin is 40 dp in pixels: 40 px at density 1.0, 80 px at density 2.0.
        assertEquals((int) (40 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density),
                ((FrameLayout.LayoutParams) entry.getLayoutParams()).leftMargin);

        // a tap opens the entry's page
        touch(entry, 100, 100);
        Screens.run(500);
        // HomeStart's assertOpened returns the top fragment without pressing back, so its title
        // argument can still be read.
        assertEquals("邀请有礼", assertOpened(WebFragment.class, "<HAOTK>/invite").requireArguments().getString("key_web_title"));
    }

    @Test
    public void theWithdrawShortcutOpensTheWithdrawPage() throws Exception {
        HomePagerFragment first = firstPage(home());
        assertEquals(View.VISIBLE, first.getMBinding().layoutWidthdraw.getVisibility());
        first.getMBinding().balanceText.performClick();
        Screens.run(500);
        // The withdraw page is a NoToolBarWebFragment at the environment's web URL plus
        // accounting/withdraw, not a <HAOTK> path.
        assertEquals("提现", assertOpened(NoToolBarWebFragment.class, ApiService.Companion.getEnvironment().getWebUrl() + "accounting/withdraw")
                .requireArguments().getString("key_web_title"));
    }

    @Test
    public void theAddMerchantMenuAsksForTheLocationThenOpensTheRegistration() throws Exception {
        addMenu(11, 117, "新增商户", "merchantAdd", "HOME", "<HAOTK>/pos_reg_main");
        HomePagerFragment first = firstPage(home());

        // not allowed yet: the location permissions are asked for
        itemWithText(first.getMBinding().recyclerTop, "新增商户").performClick();
        Screens.run(500);
        // Without the permissions granted, the click leads to a request from the activity that
        // includes fine location.
        assertTrue(java.util.Arrays.asList(shadowOf(main.get()).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // allowed, GPS off: the prompt to switch it on
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        itemWithText(first.getMBinding().recyclerTop, "新增商户").performClick();
        Screens.run(500);
        dialogSaying("为了更好的服务您,此功能需要您打开位置信息").dismiss();

        // GPS on and a fix: the registration page
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The coordinates are put on UserSession.userInfo directly, so the registration opens
        // without a real location fix; its page gets register=true.
        UserSession.userInfo.setLOCATION_LATITUDE("31.23");
        UserSession.userInfo.setLOCATION_LONGITUDE("121.47");
        itemWithText(first.getMBinding().recyclerTop, "新增商户").performClick();
        Screens.run(1500);
        assertTrue(assertOpened(WebFragment.class, "<HAOTK>/pos_reg_main").requireArguments().getBoolean("register"));
    }

    @Test
    public void theLocationStartsOnceItIsAllowed() throws Exception {
        // Permissions and GPS are set before home(), so the page can start locating while it
        // loads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        HomePagerFragment first = firstPage(home());
        Screens.run(2000);
        assertTrue(first.getLocationClient().isStarted());
    }

    @Test
    public void theHelpIconOpensTheTooltipPage() throws Exception {
        HomePagerFragment first = firstPage(home());
        first.getMBinding().iconCard.performClick();
        Screens.run(500);
        // The tooltip dialog's tag is its page URL: the environment's H5 URL plus tooltip/context.
        DialogFragment tips = (DialogFragment) first.getParentFragmentManager().findFragmentByTag(ApiService.Companion.getEnvironment().getH5Url() + "tooltip/context");
        assertTrue(tips instanceof TipsDialog);
    }

    @Test
    public void theServiceCentreShowsItsUnreadCount() throws Exception {
        addMenu(11, 117, "服务中心", "serviceCentre", "HOME", "<HAOTK>/services");
        // The unread count is set before home(), because the page requests it from appTotal while
        // loading; it is keyed by the agent's account.
        server.data.getAsJsonObject("serviceCentreUnread").addProperty("13800000001", 3);
        HomePagerFragment first = firstPage(home());
        TextView badge = itemWithText(first.getMBinding().recyclerTop, "服务中心").findViewById(2131231495);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
        assertTrue(server.requests().contains("GET gateway/htkmerchants/cop/provider/appTotal"));
    }
}
