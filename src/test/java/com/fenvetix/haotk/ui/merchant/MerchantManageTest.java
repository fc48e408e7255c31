/*
 * Tests the merchant management overview, covering its totals, help tips and sub-menus, and the
 * add-merchant path that checks location first. overview() brings up the home page through the
 * base class, then pushes a new MerchantManageFragment from whatever fragment is current, so each
 * test starts on that screen with the server's data loaded. prompt() picks the newest
 * MaterialDialog among all dialogs shown, which is how the location prompts are read. The add test
 * changes the GPS provider state and the screen's coordinate fields between clicks, so its steps
 * must run in that order.
 */
package com.fenvetix.haotk.ui.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.async.ActivityHolder;
import app.databinding.CardItemBinding;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.dailog.TipsDialog;
import com.fenvetix.haotk.ui.home.merchant.MerchantFragment2;
import com.fenvetix.haotk.ui.home.merchant.MerchantManageFragment;
import com.velrorio.base.basic.WebFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs: the merchant management overview, and adding a merchant from it. */
public class MerchantManageTest extends MerchantAppTest {

    /**
     * The code holds no opener of the overview: it is started from the home page as a home entry
     * given its menu id would.
     */
    MerchantManageFragment overview() throws Exception {
        // Called only for its side effect: the home page must be in front before the overview is
        // started on top of it.
        home();
        MerchantManageFragment screen = new MerchantManageFragment();
        Bundle args = new Bundle();
        args.putInt("menuId", 140);
        screen.setArguments(args);
        // start() on the current fragment pushes the overview onto the same stack the home page
        // uses, so a later back press returns to the overview.
        ActivityHolder.INSTANCE.getCurrentFragment().start(screen);
        Screens.run(1500);
        return screen;
    }

    @Test
    public void theOverviewShowsTheTotalsAndTheServersMenus() throws Exception {
        MerchantManageFragment screen = overview();
        CardItemBinding view = screen.getMBinding();
        // The four header fields are compared in one list, in this order: name, price, count and
        // status text, holding three totals and the cut-off time.
        assertEquals(List.of("4", "3", "1", "截止至12-15 08:00"), List.of(view.nameText.getText().toString(),
                view.priceText.getText().toString(), view.countText.getText().toString(), view.statusText.getText().toString()));
        // The failure message carries the container's texts and every server request, so it shows
        // whether the menu request was made.
        assertTrue(Screens.texts(view.container) + " " + server.requests(), Screens.texts(view.container).contains("text: 商户交易量"));

        // the help tips
        view.icon.performClick();
        Screens.run(500);
        // The tips are a fragment dialog, so they are looked for among the parent manager's
        // fragments and not among ShadowDialog's shown dialogs.
        assertTrue(screen.getParentFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TipsDialog));
        // The tips are closed directly so the next click reaches the container and not the dialog.
        screen.tipsDialog.dismiss();
        Screens.run(300);

        // a further menu opens its page, the own merchants entry the merchant query
        view.container.getChildAt(0).performClick();
        Screens.run(500);
        Fragment top = ActivityHolder.INSTANCE.getCurrentFragment();
        // The first container entry's page is identified by its keyWebUrl argument, compared with
        // the placeholders as written.
        assertEquals("<HAOTK>/merchant/trans?<AGENT_NO>", top.requireArguments().getString("keyWebUrl"));
        // Back returns to the overview before the footer entry is tried.
        main.get().onBackPressed();
        Screens.run(500);
        view.footerItem.performClick();
        Screens.run(1500);
        assertTrue(ActivityHolder.INSTANCE.getCurrentFragment() instanceof MerchantFragment2);
    }

    /** The latest message dialog shown. */
    static MaterialDialog prompt() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest shown dialog backwards and skips other dialog kinds, so after one
        // prompt is dismissed and another shown, the newer one is returned.
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i) instanceof MaterialDialog) return (MaterialDialog) shown.get(i);
        throw new AssertionError("no message dialog");
    }

    @Test
    public void addingAMerchantNeedsTheLocationThenOpensTheRegistrationWithAToken() throws Exception {
        // Both location permissions are granted up front, so the provider state and the
        // coordinates alone decide which prompt the click shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With GPS disabled before the screen opens, the first click shows the prompt to switch
        // location on.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MerchantManageFragment screen = overview();

        // GPS off: the prompt to switch it on
        screen.getMBinding().terminalItem.performClick();
        Screens.run(300);
        assertTrue(Screens.texts(prompt().getView()).contains("text: 为了更好的服务您,此功能需要您打开位置信息"));
        prompt().dismiss();

        // GPS on but no fix yet (whatever the location client reported here): locate again
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Clearing both fields makes the second click take the no-fix branch: empty strings count
        // as no position.
        screen.latitude = "";
        screen.longitude = "";
        screen.getMBinding().terminalItem.performClick();
        Screens.run(300);
        assertTrue(Screens.texts(prompt().getView()).contains("text: 定位失败，请重新定位"));
        prompt().dismiss();

        // with a fix the registration page opens, behind a web-page token
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        // The fix goes through the screen's own listener, which fills the coordinates, so the
        // third click passes both checks.
        screen.locationListener.onLocationChanged(fix);
        screen.getMBinding().terminalItem.performClick();
        Screens.run(1500);
        Fragment top = ActivityHolder.INSTANCE.getCurrentFragment();
        assertTrue(String.valueOf(top), top instanceof WebFragment);
        assertEquals("<HAOTK>/pos_reg_main", top.requireArguments().getString("keyWebUrl"));
        assertTrue(top.requireArguments().getBoolean("register"));
        // The registration page is only reached after the token request, so that request must be
        // in the server's log.
        assertTrue(server.requests().contains("POST gateway/oauth/token"));
    }
}
