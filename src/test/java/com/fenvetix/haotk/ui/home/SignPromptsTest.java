/*
 * Drives the dashboard's load-time dialogs under Robolectric. Each test edits the server's agent
 * record through agent() or server.data before home() loads, then finds the dialog the first page
 * added to its parent fragment manager by tag, taps a button, and checks three things: the
 * fragment or activity that opened, the requests the server recorded, and the server's stored
 * data. Calling refresh(first) forces another load, so a changed record raises its next prompt
 * without restarting the app. The helpers home, firstPage, refresh, back, assertOpened,
 * dialogSaying and itemWithText are inherited from HomeStart.
 */
package com.fenvetix.haotk.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import app.async.ActivityHolder;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.fenvetix.haotk.R;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.ui.IDFragment;
import com.fenvetix.haotk.ui.login.WelcomeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velrorio.base.basic.NoToolBarWebFragment;
import com.velrorio.base.basic.WebFragment;

import org.json.JSONObject;
import wendu.dsbridge.CompletionHandler;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The prompts the dashboard raises on load: real-name, contract sign-up, online signing, protocols. */
@RunWith(RobolectricTestRunner.class)
public class SignPromptsTest extends HomeStart {

    /**
     * Fails with the tag as its message when the dialog is missing or no longer attached, so a
     * test stops at the absent prompt and not with a NullPointerException at the later click.
     */
    private static DialogFragment shown(HomePagerFragment page, String tag) {
        DialogFragment dialog = (DialogFragment) page.getParentFragmentManager().findFragmentByTag(tag);
        assertTrue(tag, dialog != null && dialog.isAdded());
        return dialog;
    }

    @Test
    public void theRealNamePromptLeadsToCertificationAndCancellingLogsOut() throws Exception {
        // Set before home() so the first load already sees INIT and raises the dialog tagged
        // "realName".
        agent().addProperty("realNameStatus", "INIT");
        HomePagerFragment first = firstPage(home());

        // tv_next is the prompt's confirm button; after the wait the current fragment must be
        // IDFragment.
        shown(first, "realName").requireView().findViewById(R.id.tv_next).performClick();
        Screens.run(500);
        assertTrue(ActivityHolder.INSTANCE.getCurrentFragment() instanceof IDFragment);
        // Returns to the dashboard so the refresh below runs on the first page again.
        back();

        // an enterprise agent is asked the same on the next load; cancelling logs out
        agent().addProperty("agentNature", "ENTERPRISE");
        // With agentNature ENTERPRISE the same INIT status now raises the dialog under
        // "realNameQY", whose tv_cancel leads to the forced logout.
        refresh(first);
        shown(first, "realNameQY").requireView().findViewById(R.id.tv_cancel).performClick();
        Screens.run(1500);
        assertTrue(server.requests().contains("POST auth/logout/force/logout"));
        // The logout is checked through the next activity that main started, not through the
        // fragment stack.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anEnterpriseSignsItsContractAndSignsAgainAfterAFailedReview() throws Exception {
        agent().addProperty("agentNature", "ENTERPRISE");
        agent().addProperty("signStatus", "INIT");
        // signUrl ends in "token=" so the opened URL carries the temporary token appended by the
        // app; the test rebuilds the expected URL from the token the server issued.
        agent().addProperty("signUrl", "<HAOTK>/contract?token=");
        HomePagerFragment first = firstPage(home());

        shown(first, "signUpEntDialog").requireView().findViewById(R.id.tv_next).performClick();
        Screens.run(1500);
        // Only one temporary token exists at this point, so the first key is the one in the page's
        // URL.
        String token = server.data.getAsJsonObject("temporaryTokens").keySet().iterator().next();
        Fragment page = assertOpened(WebFragment.class, "<HAOTK>/contract?token=" + token);
        // isSginup is the argument that marks the web page as a signing page.
        assertTrue(page.requireArguments().getBoolean("isSginup"));
        back();

        // the review failed: the next load asks to sign again, behind a security check
        agent().addProperty("signStatus", "FAIL");
        refresh(first);
        // With signStatus FAIL the prompt is a MaterialDialog, found by its message rather than by
        // a tag.
        MaterialDialog again = dialogSaying("盖章签约审核未通过，请您重新填写审核未通过的合同再次签约");
        DialogActionExtKt.getActionButton(again, WhichButton.POSITIVE).performClick();
        Screens.run(1500);
        // The positive button makes the app ask the server for a new temporary token before
        // opening the page.
        assertTrue(server.requests().contains("GET auth/temporary/token"));
        // Two tokens now exist; the new one is the one that the earlier page's keyWebUrl does not
        // end with, since that fragment's arguments still hold the first URL.
        token = server.data.getAsJsonObject("temporaryTokens").keySet().stream().filter(t -> !page.requireArguments().getString("keyWebUrl").endsWith(t)).findFirst().get();
        assertEquals("安全验证", assertOpened(WebFragment.class, "<HAOTK>/contract?token=" + token).requireArguments().getString("key_web_title"));
    }

    @Test
    public void aPersonalAgentIsOfferedOnlineSigningOnce() throws Exception {
        // isNeedHuiJiSign YES raises "signUpPERDialog" for an agent whose agentNature is not set
        // to ENTERPRISE.
        agent().addProperty("isNeedHuiJiSign", "YES");
        agent().addProperty("huiJiUrl", "<HAOTK>/huiji");
        agent().addProperty("empIdentityNo", "110101199001011234");
        HomePagerFragment first = firstPage(home());

        shown(first, "signUpPERDialog").requireView().findViewById(R.id.tv_next).performClick();
        Screens.run(1000);
        // Online signing opens a CheckWebFragment rather than a plain WebFragment.
        Fragment page = assertOpened(CheckWebFragment.class, "<HAOTK>/huiji");
        assertEquals("在线签约", page.requireArguments().getString("key_web_title"));
        // The data argument is a HashMap carrying the agent number A0001 from the server's record
        // under "id" and empIdentityNo from above under "id_card".
        HashMap<?, ?> data = (HashMap<?, ?>) page.requireArguments().getSerializable("data");
        assertEquals("A0001", data.get("id"));
        assertEquals("110101199001011234", data.get("id_card"));
        back();

        // offered once per phone
        refresh(first);
        // assertNull instead of shown: after one showing the refreshed page must not add the
        // dialog again.
        assertNull(first.getParentFragmentManager().findFragmentByTag("signUpPERDialog"));
    }

    @Test
    public void aPageOffersOnlineSigningThroughItsBridge() throws Exception {
        agent().addProperty("isNeedHuiJiSign", "YES");
        agent().addProperty("huiJiUrl", "<HAOTK>/huiji");
        HomePagerFragment first = firstPage(home());
        ((DialogFragment) first.getParentFragmentManager().findFragmentByTag("signUpPERDialog")).dismiss();
        Screens.run(1000);
        // the withdraw page has no toolbar; its bridge asks the server whether to sign
        first.getMBinding().balanceText.performClick();
        Screens.run(500);
        NoToolBarWebFragment web = (NoToolBarWebFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        // JsBridge is an inner class, so it is built on the web fragment instance whose dialogs
        // are checked below.
        NoToolBarWebFragment.JsBridge bridge = web.new JsBridge();
        // The handler's callbacks are left empty; the outcome is read from requests, dialogs and
        // opened pages instead.
        CompletionHandler<Object> ignored = new CompletionHandler<Object>() {
            public void complete(Object value) {
            }

            public void complete() {
            }

            public void setProgressData(Object value) {
            }
        };
        // The check queries GET h5/htkuser/index and raises "signDialog" in the web fragment's own
        // manager, not in the dashboard's.
        bridge.checkHuiJiSign(new JSONObject().put("businessCode", "POS"), ignored);
        Screens.run(1000);
        assertTrue(server.requests().contains("GET h5/htkuser/index"));
        ((DialogFragment) web.getParentFragmentManager().findFragmentByTag("signDialog")).requireView().findViewById(R.id.tv_positive).performClick();
        Screens.run(500);
        assertOpened(CheckWebFragment.class, "<HAOTK>/huiji");
        back();

        // the page hands over to the signing page itself
        bridge.htkGoHuijiSign(new JSONObject().put("url", "<HAOTK>/huiji").put("data", new JSONObject().put("agentNo", "A0001").put("empIdentityNo", "X1")));
        Screens.run(500);
        assertEquals("汇积签约", assertOpened(WebFragment.class, "<HAOTK>/huiji?agentNo=A0001&empIdentityNo=X1").requireArguments().getString("key_web_title"));
        back();

        // an enterprise yet to sign gets its contract page with a temporary token
        agent().addProperty("agentNature", "ENTERPRISE");
        agent().addProperty("signStatus", "INIT");
        agent().addProperty("signUrl", "<HAOTK>/contract?token=");
        bridge.checkHuiJiSign(new JSONObject().put("businessCode", "POS"), ignored);
        Screens.run(1000);
        ((DialogFragment) web.getParentFragmentManager().findFragmentByTag("signDialog")).requireView().findViewById(R.id.tv_positive).performClick();
        Screens.run(1500);
        // No other temporary token was issued in this test, so the first key belongs to this page.
        String token = server.data.getAsJsonObject("temporaryTokens").keySet().iterator().next();
        assertTrue(assertOpened(CheckWebFragment.class, "<HAOTK>/contract?token=" + token).requireArguments().getBoolean("isSginup"));
    }

    @Test
    public void theUnsignedProtocolsAreShownAndSigned() throws Exception {
        JsonObject protocol = new JsonObject();
        protocol.addProperty("category", "privacy");
        protocol.addProperty("protocolNo", 7);
        protocol.addProperty("title", "隐私协议");
        protocol.addProperty("id", 1);
        JsonArray unsigned = new JsonArray();
        unsigned.add(protocol);
        // unsignedProtocols sits on the phone's homeAgents entry beside "agent", not inside the
        // agent record.
        server.data.getAsJsonObject("homeAgents").getAsJsonObject("13800000001").add("unsignedProtocols", unsigned);
        HomePagerFragment first = firstPage(home());

        // each protocol opens its page
        DialogFragment policies = shown(first, "policyDialog");
        // itemWithText finds the list row showing the title; the click goes to that row's tvName.
        itemWithText(policies.requireView().findViewById(R.id.rv_policy), "隐私协议").findViewById(R.id.tvName).performClick();
        Screens.run(1000);
        // The protocol URL is the haotk.server system property followed by h5/protocol and the
        // protocol's category.
        assertOpened(WebFragment.class, System.getProperty("haotk.server") + "h5/protocol?category=privacy");
        back();

        // refusing asks first (closing the app ends the process, so the test stays)
        policies = (DialogFragment) first.getParentFragmentManager().findFragmentByTag("policyDialog");
        // Coming back from the protocol page may leave the dialog detached, so it is shown again
        // under the same tag before its buttons are used.
        if (!policies.isAdded()) {
            policies.show(first.getParentFragmentManager(), "policyDialog");
            Screens.run(300);
        }
        // tv_close does not refuse at once: it raises "confirmDialog", and dismissing that without
        // confirming keeps the policy dialog in place.
        policies.requireView().findViewById(R.id.tv_close).performClick();
        Screens.run(300);
        DialogFragment confirm = (DialogFragment) policies.getParentFragmentManager().findFragmentByTag("confirmDialog");
        assertTrue(Screens.texts(confirm.requireView()).containsAll(java.util.List.of("text: 十分抱歉，若您不同意隐私政策我们将无法为您提供服务。")));
        confirm.dismiss();
        Screens.run(300);

        // agreeing signs them on the server
        policies.requireView().findViewById(R.id.tv_ok).performClick();
        Screens.run(1000);
        assertTrue(server.requests().contains("POST gateway/htkuser/agent/sign/protocol/confirm"));
        assertEquals(0, server.data.getAsJsonObject("homeAgents").getAsJsonObject("13800000001").getAsJsonArray("unsignedProtocols").size());
        assertTrue(Screens.texts(ShadowToast.getLatestToast().getView()).contains("text: 提交成功"));
        assertFalse(policies.isAdded());
    }
}
