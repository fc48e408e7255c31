/*
 * Tests the checks the home runs before a menu or activity opens, and the sign reminders it shows
 * on loading. Each test edits the agent's card signs, agent record or sign records in server.data
 * before home(). It then clicks the gated menu or answers the dialog that appears, and checks
 * through assertOpened which web page is on top, or that none is. The last test also counts
 * channel-authorisation checks, showing that one authorisation covers a later entry of the same
 * channel.
 */
package com.fenvetix.haotk.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import app.async.ActivityHolder;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.fenvetix.haotk.R;
import com.fenvetix.haotk.Screens;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velrorio.base.basic.WebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gates before a menu or activity (card signing, channel authorisation) and the home's sign reminders. */
@RunWith(RobolectricTestRunner.class)
public class SignGatesTest extends HomeStart {

    @Test
    public void anUnsignedBusinessIsSignedBeforeItsMenuOpens() throws Exception {
        JsonObject card = server.data.getAsJsonObject("homeAgents").getAsJsonObject("13800000001").getAsJsonObject("cardSigns").getAsJsonObject("POS");
        // INIT marks POS as unsigned, so the click shows the signDialog, whose confirm opens
        // signUrl.
        card.addProperty("signStatus", "INIT");
        card.addProperty("signUrl", "<HAOTK>/cardsign");
        HomePagerFragment first = firstPage(home());

        itemWithText(first.getMBinding().recyclerTop, "签约业务").performClick();
        Screens.run(1000);
        DialogFragment sign = (DialogFragment) first.getParentFragmentManager().findFragmentByTag("signDialog");
        sign.requireView().findViewById(R.id.tv_positive).performClick();
        Screens.run(500);
        Fragment page = assertOpened(WebFragment.class, "<HAOTK>/cardsign");
        assertEquals("签约", page.requireArguments().getString("key_web_title"));
        // The signing page opens with title 签约 and its sign argument true.
        assertTrue(page.requireArguments().getBoolean("sign"));
    }

    @Test
    public void aRejectedRealNameAsksForCertificationBeforeItsMenuOpens() throws Exception {
        // REJECT as the real-name status puts the 实名服务 menu behind the certification question;
        // dialogSaying throws if that dialog never appeared.
        agent().addProperty("realNameStatus", "REJECT");
        HomePagerFragment first = firstPage(home());

        itemWithText(first.getMBinding().recyclerTop, "实名服务").performClick();
        Screens.run(1000);
        dialogSaying("该功能需要先认证,是否前去认证？");
        // While the question is unanswered, no web page is on top.
        assertFalse(ActivityHolder.INSTANCE.getCurrentFragment() instanceof WebFragment);
    }

    @Test
    public void theRenewalReminderOpensTheRenewalPage() throws Exception {
        // The reminder comes from the sign records the home reads while loading, so it shows
        // without any click; its positive button opens the renew URL titled 续签.
        JsonObject renew = signs().getAsJsonObject("renewSign");
        renew.addProperty("signStatus", "INIT");
        renew.addProperty("signTips", "您的代理协议即将到期，请及时续签");
        renew.addProperty("signUrl", "<HAOTK>/renew");
        home();

        MaterialDialog reminder = dialogSaying("您的代理协议即将到期，请及时续签");
        DialogActionExtKt.getActionButton(reminder, WhichButton.POSITIVE).performClick();
        Screens.run(500);
        Fragment page = assertOpened(WebFragment.class, "<HAOTK>/renew");
        assertEquals("续签", page.requireArguments().getString("key_web_title"));
    }

    @Test
    public void theSignAddressIsConfirmedOnItsPage() throws Exception {
        JsonObject hj = signs().getAsJsonObject("hjSign");
        // Sign status "0" on hjSign makes the home show an AlertDialog that asks the user to
        // confirm the sign address, with the address added to the prompt.
        hj.addProperty("signStatus", "0");
        hj.addProperty("signAddress", "<HAOTK>/hjsign");
        home();

        // reduce((a, b) -> b) keeps the last AlertDialog shown, and get() throws if there was
        // none.
        AlertDialog confirm = (AlertDialog) org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).reduce((a, b) -> b).get();
        assertEquals("请确认您的签约地址：<HAOTK>/hjsign", confirm.<android.widget.TextView>findViewById(android.R.id.message).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(500);
        assertOpened(WebFragment.class, "<HAOTK>/hjsign");
    }

    @Test
    public void aChannelIsAuthorisedOnceBeforeItsMenuAndActivitiesOpen() throws Exception {
        JsonObject menu = new JsonObject();
        menu.addProperty("id", 118);
        menu.addProperty("menuName", "钱包卡");
        menu.addProperty("menuDesc", "qbk");
        menu.addProperty("menuType", "HOME_QUICK_ENTRANCE");
        menu.addProperty("htmlUrl", "<HAOTK>/qbk");
        menu.addProperty("rightType", "MENU");
        // extend is a JSON string inside the menu: isWithAuth true with authType QBK puts this
        // menu behind the QBK channel authorisation.
        menu.addProperty("extend", "{\"isWithAuth\":true,\"authType\":\"QBK\",\"authName\":\"钱包卡信息授权\"}");
        menu.add("lowerLevel", new JsonArray());
        server.data.getAsJsonArray("mainTabs").get(0).getAsJsonObject().getAsJsonArray("lowerLevel").get(0).getAsJsonObject()
                .getAsJsonArray("lowerLevel").add(menu);
        JsonObject ext = new JsonObject();
        ext.addProperty("needAuth", true);
        ext.addProperty("authType", "QBK");
        ext.addProperty("isNativeBarShow", true);
        // The same auth ext goes on every banner at position 1 of page 11, so a banner tap passes
        // through the same channel check.
        for (com.google.gson.JsonElement banner : server.data.getAsJsonObject("homeAdvertise").getAsJsonObject("11").getAsJsonArray("1")) {
            banner.getAsJsonObject().add("ext", ext);
        }
        HomePagerFragment first = firstPage(home());

        // the menu asks for the partner's authorisation first
        itemWithText(first.getMBinding().rvMenu, "钱包卡").performClick();
        Screens.run(1000);
        DialogFragment auth = (DialogFragment) first.getParentFragmentManager().findFragmentByTag("thirdAuthDialog");
        // The dialog shows the authorisation name from the menu's extend and the partner's name
        // and number from the server.
        assertTrue(Screens.texts(auth.requireView()).containsAll(java.util.List.of("text: 钱包卡信息授权", "text: 合作方名称:合作方甲", "text: 合作方编号:P0001")));
        auth.requireView().findViewById(R.id.confirm_view).performClick();
        Screens.run(1000);
        // Confirming records authorised=true for QBK in server.data before the menu's page opens.
        assertTrue(signs().getAsJsonObject("channelAuths").getAsJsonObject("QBK").get("authorised").getAsBoolean());
        assertOpened(WebFragment.class, "<HAOTK>/qbk");
        back();

        // authorised, an activity of the same channel (the banner shown) opens at once
        firstWithId(first.getMBinding().banner, R.id.image).performClick();
        Screens.run(1000);
        Fragment activity = ActivityHolder.INSTANCE.getCurrentFragment();
        assertTrue(String.valueOf(activity), activity instanceof WebFragment);
        assertTrue(activity.requireArguments().getString("keyWebUrl").matches("<HAOTK>/activity/[12]\\?<AGENT_NO>"));
        // Exactly two checks, one for the menu and one for the banner: the banner still asks the
        // server but opens directly now that QBK is authorised.
        assertTrue(server.requests().stream().filter("GET gateway/htkuser/agent/channel/auth/check"::equals).count() == 2);
    }

    private static View firstWithId(View view, int id) {
        // Pre-order and depth first; returns null when no view has the id.
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstWithId(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
