/*
 * Shared base for the merchant tests: it reaches the home page through the inherited start, then
 * drives the home menu and a web page's bridge to reach the merchant query screen. home() reads
 * the first page of the first tab's pager, and query() builds on home() and returns whatever
 * fragment is current after the bridge call, so every subclass test starts from one of those two
 * screens. itemWithText finds a row in a list by the texts its views report.
 */
package com.fenvetix.haotk.ui.merchant;

import android.view.View;
import android.view.ViewGroup;

import app.async.ActivityHolder;
import com.fenvetix.haotk.AppStart;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.ui.home.HomeFragment;
import com.fenvetix.haotk.ui.home.HomePagerFragment;
import com.fenvetix.haotk.ui.home.merchant.MerchantFragment2;
import com.velrorio.base.basic.WebFragment;

import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The way to the merchant screens: behind the start's checks the auto-login, then the home page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public abstract class MerchantAppTest extends AppStart {
    /** Welcome, behind the signature check the version check and the auto-login, then the home page. */
    HomePagerFragment home() throws Exception {
        // tab(0) is cast to HomeFragment, so the first main tab must be the home tab; a changed
        // tab order fails here with a ClassCastException.
        return (HomePagerFragment) ((HomeFragment) tab(0)).getPagerFragments().get(0);
    }

    /** The home menu "商户管理" opens the merchant page, whose query button asks the app for the merchant list. */
    MerchantFragment2 query() throws Exception {
        HomePagerFragment page = home();
        itemWithText(page.getMBinding().recyclerTop, "商户管理").performClick();
        Screens.run(500);
        WebFragment web = (WebFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        // The menu only opens a web page; the merchant query is reached by calling that page's
        // JavaScript bridge directly, with the business group it is given as JSON.
        web.new WebJsBridge().goToMerchantQuery(new JSONObject().put("businessGroup", "BUSINESS"));
        Screens.run(1500);
        return (MerchantFragment2) ActivityHolder.INSTANCE.getCurrentFragment();
    }

    static View itemWithText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches by suffix because Screens.texts prefixes each text with its kind and a
            // colon, as in "text: 商户管理"; the first row that matches wins.
            if (Screens.texts(list.getChildAt(i)).stream().anyMatch(t -> t.endsWith(": " + text))) return list.getChildAt(i);
        }
        // The failure lists every text of the list, so a renamed menu shows what is there instead.
        throw new AssertionError("no item " + text + " in " + Screens.texts(list));
    }
}
