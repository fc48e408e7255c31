/*
 * Tests the merchant query screen reached through query(): the list of the agent's merchants, its
 * status tabs with counts, the search, and the filter drawer. It also covers the per-row actions:
 * deleting, continuing a registration, opening the reward, detail, photo and failure pages,
 * copying the merchant number and the transfer check. names() and tabs() turn the list and the tab
 * bar into strings, so each step compares a whole list at once. The tests depend on the server
 * data's four merchants in a fixed order. Several steps rely on the row order left by an earlier
 * step, so the steps within a test must stay in order.
 */
package com.fenvetix.haotk.ui.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.async.ActivityHolder;
import backend.BackendServer;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.fenvetix.haotk.R;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.ui.home.merchant.MerchantFragment2;
import com.google.android.material.tabs.TabLayout;
import com.velrorio.base.basic.WebFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs: browse, search and filter own merchants, and act on one, from the merchant page's query. */
public class MerchantQueryTest extends MerchantAppTest {
    /** The merchant names the list shows. */
    static List<String> names(MerchantFragment2 screen) {
        RecyclerView list = screen.getMBinding().loadMoreRecyclerView;
        List<String> out = new ArrayList<>();
        // Only attached child views are read, so the result covers the rows laid out on screen;
        // the base class's h3000dp qualifier makes the screen tall enough for all four.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_product);
            // Children without a tv_product view are skipped rather than counted.
            if (name != null) out.add(name.getText().toString());
        }
        return out;
    }

    static List<String> tabs(TabLayout tabs) {
        List<String> out = new ArrayList<>();
        // String.valueOf turns a null tab text into "null" instead of failing.
        for (int i = 0; i < tabs.getTabCount(); i++) out.add(String.valueOf(tabs.getTabAt(i).getText()));
        return out;
    }

    @Test
    public void theMerchantQueryListsTheAgentsMerchantsByStatusSearchAndFilter() throws Exception {
        MerchantFragment2 screen = query();
        assertEquals(List.of("便民超市", "好运餐馆", "星光五金", "晨曦花店"), names(screen));
        // Six tabs: the first holds the total and the rest one status each, and 1 + 0 + 1 + 1 + 1
        // adds up to the first tab's 4.
        assertEquals(List.of("全部(4)", "待提交(1)", "审核中(0)", "已驳回(1)", "已开通(1)", "已激活(1)"), tabs(screen.getMBinding().tabLayout));

        // a status tab
        screen.getMBinding().tabLayout.getTabAt(4).select();
        Screens.run(1000);
        assertEquals(List.of("星光五金"), names(screen));
        // Going back to tab 0 clears the status choice before the search, so the search runs over
        // all merchants.
        screen.getMBinding().tabLayout.getTabAt(0).select();
        Screens.run(1000);

        // the search by name or merchant number
        screen.getMBinding().clearEditText.setText("M82200002");
        // 3 is EditorInfo.IME_ACTION_SEARCH, the keyboard's search key, which starts the search on
        // the typed merchant number.
        screen.getMBinding().clearEditText.onEditorAction(3);
        Screens.run(1000);
        assertEquals(List.of("好运餐馆"), names(screen));
        // The text is cleared so the filter below is not narrowed by the merchant number as well.
        screen.getMBinding().clearEditText.setText("");

        // the filter drawer: the terminal type "手刷", confirmed
        screen.getMBinding().linearLayout3.performClick();
        Screens.run(1000);
        // Before anything is chosen, the first row of the drawer's recyclerView2 shows no red
        // marker.
        assertEquals(View.GONE, screen.getMBinding().recyclerView2.getChildAt(0).findViewById(R.id.v_oval_red).getVisibility());
        itemWithText(screen.getMBinding().recyclerView5, "手刷").performClick();
        // textView3 confirms the drawer, and the list and the tab counts reload under the chosen
        // terminal type.
        screen.getMBinding().textView3.performClick();
        Screens.run(1000);
        assertEquals(List.of("星光五金", "晨曦花店"), names(screen));
        // The counts follow the filter too: two merchants have that type, and they fall under the
        // last two statuses.
        assertEquals(List.of("全部(2)", "待提交(0)", "审核中(0)", "已驳回(0)", "已开通(1)", "已激活(1)"), tabs(screen.getMBinding().tabLayout));
    }

    @Test
    public void aMerchantInItsFirstStateIsDeletedOthersOpenTheirPagesAndNumbersCopy() throws Exception {
        MerchantFragment2 screen = query();
        RecyclerView list = screen.getMBinding().loadMoreRecyclerView;

        // the first state's status asks, then deletes, and the list reloads without it
        list.getChildAt(0).findViewById(R.id.tv_activity).performClick();
        Screens.run(300);
        // Screens.dialog() returns the dialog shown, which is cast to MaterialDialog to reach its
        // action buttons.
        MaterialDialog ask = (MaterialDialog) Screens.dialog();
        assertTrue(Screens.texts(ask.getView()).contains("text: 要删除此商户吗"));
        DialogActionExtKt.getActionButton(ask, WhichButton.POSITIVE).performClick();
        Screens.run(1500);
        // The delete request carries the customer number of the first merchant in the path.
        assertTrue(server.requests().contains("POST gateway/htkmerchants/customer/delete/501"));
        // After the reload every row moves up by one, and the rejected merchant is now row 0,
        // which the next steps rely on.
        assertEquals(List.of("好运餐馆", "星光五金", "晨曦花店"), names(screen));

        // a rejected one continues its registration; its refused confirmation shows the reason, then the form
        list.getChildAt(0).findViewById(R.id.tv_activity).performClick();
        Screens.run(1500);
        Fragment form = ActivityHolder.INSTANCE.getCurrentFragment();
        assertEquals("ContinueFill", form.requireArguments().getString("FromWhich"));
        assertEquals("SN1000002", form.requireArguments().getString("posSn"));
        main.get().onBackPressed();
        Screens.run(500);
        // tv_activation on the same row shows the confirm dialog with the rejection reason, and
        // confirming it opens the edit form.
        list.getChildAt(0).findViewById(R.id.tv_activation).performClick();
        Screens.run(300);
        // The confirm dialog is a fragment found by its tag, not a platform dialog.
        DialogFragment reason = (DialogFragment) screen.getParentFragmentManager().findFragmentByTag("confirmDialog");
        assertTrue(Screens.texts(reason.requireView()).contains("text: 营业执照不清晰"));
        reason.requireView().findViewById(R.id.tv_ok).performClick();
        Screens.run(500);
        assertEquals("修改资料", ActivityHolder.INSTANCE.getCurrentFragment().requireArguments().getString("key_web_title"));
        main.get().onBackPressed();
        Screens.run(500);

        // an opened merchant's status opens its reward page
        list.getChildAt(1).findViewById(R.id.tv_activity).performClick();
        Screens.run(500);
        Fragment top = ActivityHolder.INSTANCE.getCurrentFragment();
        assertEquals("<HAOTK>/reward?<AGENT_NO>", top.requireArguments().getString("keyWebUrl"));
        assertEquals("M82200003", top.requireArguments().getString("merId"));
        main.get().onBackPressed();
        Screens.run(500);

        // the merchant number copies itself
        list.getChildAt(0).findViewById(R.id.tv_type).performClick();
        ClipboardManager clip = (ClipboardManager) screen.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("M82200002", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(Screens.texts(ShadowToast.getLatestToast().getView()).contains("text: 商户号已复制到剪切板"));

        // a row opens the merchant's detail page
        list.getChildAt(0).performClick();
        Screens.run(1500);
        top = ActivityHolder.INSTANCE.getCurrentFragment();
        assertTrue(String.valueOf(server.requests()), top instanceof WebFragment);
        assertEquals("商户详情", top.requireArguments().getString("key_web_title"));
        assertEquals("502", top.requireArguments().getString("customerNo"));
        assertEquals("SN1000002", top.requireArguments().getString("posSn"));
        // opened again (the web-page token is kept), with the same merchant and terminal
        main.get().onBackPressed();
        Screens.run(500);
        list.getChildAt(0).performClick();
        Screens.run(1500);
        top = ActivityHolder.INSTANCE.getCurrentFragment();
        assertEquals("502", top.requireArguments().getString("customerNo"));
        assertEquals("SN1000002", top.requireArguments().getString("posSn"));
    }

    @Test
    public void theFilterResetsWithoutTheStatusTotals() throws Exception {
        // The status totals endpoint answers with error 500, so the tabs get no counts; the filter
        // must still reset and reload the list.
        server.route("GET", "gateway/htkmerchants/customer/status/total", call -> BackendServer.Reply.error(500, "服务繁忙"));
        MerchantFragment2 screen = query();
        screen.getMBinding().linearLayout3.performClick();
        Screens.run(1000);
        itemWithText(screen.getMBinding().recyclerView5, "手刷").performClick();
        // textView6 resets the chosen type before textView3 confirms, so the list comes back
        // unfiltered with all four merchants.
        screen.getMBinding().textView6.performClick();
        screen.getMBinding().textView3.performClick();
        Screens.run(1000);
        assertEquals(List.of("便民超市", "好运餐馆", "星光五金", "晨曦花店"), names(screen));
    }

    @Test
    public void aRowsActionsOpenTheirPagesShowTheReasonAndAskForTheTransferCheck() throws Exception {
        MerchantFragment2 screen = query();
        RecyclerView list = screen.getMBinding().loadMoreRecyclerView;

        // photo supplement opens its page for this merchant
        list.getChildAt(2).findViewById(R.id.tv_sup_img).performClick();
        Screens.run(500);
        assertEquals("<HAOTK>/merchant/supImg?customerNo=503", ActivityHolder.INSTANCE.getCurrentFragment().requireArguments().getString("keyWebUrl"));
        main.get().onBackPressed();
        Screens.run(500);

        // the rejected one's reason opens in the row, and its failure reason page
        list.getChildAt(1).findViewById(R.id.tv_reason).performClick();
        Screens.run(300);
        // The reason opens in place: the same tv_reason view then holds the reason text.
        assertEquals("营业执照不清晰", ((TextView) list.getChildAt(1).findViewById(R.id.tv_reason)).getText().toString());
        list.getChildAt(1).findViewById(R.id.tv_fail_reason).performClick();
        Screens.run(500);
        Fragment top = ActivityHolder.INSTANCE.getCurrentFragment();
        assertEquals("失败原因", top.requireArguments().getString("key_web_title"));
        // The failure-reason page gets customer 502, the rejected merchant in row 1.
        assertEquals("502", top.requireArguments().getString("customerNo"));
        main.get().onBackPressed();
        Screens.run(500);

        // the transfer check asks the server, which refuses a merchant not opened
        list.getChildAt(1).findViewById(R.id.tv_check).performClick();
        Screens.run(1500);
        assertTrue(server.requests().contains("POST gateway/htkmerchants/customer/transfer/check"));
        // The server refuses the check for a merchant that is not opened, and the refusal shows
        // only as a toast, with no dialog.
        assertTrue(Screens.texts(ShadowToast.getLatestToast().getView()).contains("text: 商户未开通，不可划拨"));

        // an opened one passes: confirmed, it is transferred and leaves the list
        list.getChildAt(2).findViewById(R.id.tv_check).performClick();
        Screens.run(1500);
        // For the opened merchant the check passes and a confirmation dialog appears; the transfer
        // request is sent only after its positive button.
        DialogActionExtKt.getActionButton((MaterialDialog) Screens.dialog(), WhichButton.POSITIVE).performClick();
        Screens.run(1500);
        assertTrue(server.requests().contains("POST gateway/htkmerchants/customer/transfer"));
        // The transferred merchant leaves the reloaded list, and the other three keep their order.
        assertEquals(List.of("便民超市", "好运餐馆", "晨曦花店"), names(screen));
    }
}
