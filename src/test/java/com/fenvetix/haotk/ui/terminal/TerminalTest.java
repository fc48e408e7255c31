/*
 * Robolectric tests of terminal management. Each test opens the overview for menu 150 on the main
 * screen and follows its entries to the query, the valid-terminal query or the rules dialogs.
 * Results are checked against the test server's terminal fixture and recorded requests, through
 * the screens' view models, adapters and rows. Here top() asks ActivityHolder for the current
 * fragment instead of reading the fragment list, and the ad flag is set before every test.
 * Filters, scans and unbinding each end with Screens.run so the new query finishes before the list
 * is read.
 */
package com.fenvetix.haotk.ui.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.async.ActivityHolder;
import app.adapter.PosQueryAdapter;
import app.databinding.RefreshTerminalBinding;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.fenvetix.haotk.R;
import com.fenvetix.haotk.AppStart;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.dailog.AdDialog;
import com.fenvetix.haotk.dailog.TerminalRealRuleDialog;
import com.fenvetix.haotk.dailog.TerminalRuleDialog;
import com.fenvetix.haotk.model.resp.PosQueryBean;
import com.fenvetix.haotk.ui.home.HomeFragment;
import com.fenvetix.haotk.ui.home.terminal.TerminalFragment;
import com.fenvetix.haotk.ui.home.terminal.TerminalQueryFragment;
import com.fenvetix.haotk.ui.home.terminal.TerminalTransferFragment;
import com.fenvetix.haotk.ui.home.terminal.ValidTerminalQueryFragment;
import com.fenvetix.haotk.ui.main.MainFragment;
import com.velrorio.base.basic.BarCodeFragment;
import com.velrorio.base.basic.WebFragment;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Terminal management: the overview with its counts and menus (menu 150), the query with its
 * filters and unbinding, the valid-terminal query and the rules help. No code in the tree opens
 * the overview; it is started as its callers would, from the main screen with a menuId.
 */
@RunWith(RobolectricTestRunner.class)
public class TerminalTest extends AppStart {
    @Before
    public void noAd() throws Exception {
        // Runs before each test, so the flag is already set when the main screen and the overview
        // open.
        AdDialog.Companion.setAdShown(true);
    }

    /** Welcome, the auto-login, the main screen, then the terminal overview of menu 150. */
    private TerminalFragment overview() throws Exception {
        MainFragment screen = mainScreen();
        TerminalFragment terminal = new TerminalFragment();
        // The menuId argument is set before start(), so the overview has it from the moment it is
        // created.
        Bundle args = new Bundle();
        args.putInt("menuId", 150);
        terminal.setArguments(args);
        screen.start(terminal);
        Screens.run(1500);
        return terminal;
    }

    private static Fragment top() {
        return ActivityHolder.INSTANCE.getCurrentFragment();
    }

    /** The serial numbers the query lists (its adapter's records; the first row is laid out). */
    private static List<String> sns(TerminalQueryFragment query) {
        // Goes through the refresh layout's adapter wrapper to the PosQueryAdapter, so the list
        // covers every loaded record, not only the rows on screen.
        PosQueryAdapter adapter = (PosQueryAdapter) query.getMBinding().smartLayout.mAdapter.adapter;
        return adapter.items.stream().map(PosQueryBean.RecordsBean::getPosSn).collect(Collectors.toList());
    }

    @Test
    public void theOverviewShowsTheCountsAndOpensItsMenus() throws Exception {
        TerminalFragment terminal = overview();
        RefreshTerminalBinding b = terminal.getMBinding();
        // the home's business group (BUSINESS): 11 terminals, 3 active, 6 unbound stock, 5 bound
        assertEquals("11", b.termPositionValue.getText().toString());
        assertEquals("3", b.pdaDeviceValue.getText().toString());
        assertEquals("6", b.tranTypeValue.getText().toString());
        assertEquals("5", b.tranAmtValue.getText().toString());
        assertTrue(b.termSnValue.getText().toString().startsWith("截止至"));
        // a menu the overview has no tile for becomes an extra entry
        assertEquals(List.of("text: 终端账单"), Screens.texts(b.buttonLayout));

        // a web entry opens its page, titled with the menu name
        b.pdaType.performClick();
        // A web entry opens its page; the address is compared literally, tokens included.
        Screens.run(500);
        assertEquals("<HAOTK>/terminal/antiUnbound?<AGENT_NO>", top().requireArguments().getString("keyWebUrl"));
        assertTrue(top() instanceof WebFragment);
        // Each back press returns to the overview so that the next entry is tapped there.
        main.get().onBackPressed();
        Screens.run(500);
        // the apply entry opens the shop page
        b.paymentStatusValue.performClick();
        Screens.run(500);
        // The shop page is recognised only by its isShop argument.
        assertTrue(top().requireArguments().getBoolean("isShop"));
        main.get().onBackPressed();
        Screens.run(500);
        // the query entries open the native query screens
        b.sn.performClick();
        Screens.run(1000);
        assertTrue(top() instanceof ValidTerminalQueryFragment);
        main.get().onBackPressed();
        Screens.run(500);
        // the transfer entry, which has no page, opens the native transfer screen with no arguments
        b.tranTimeValue.performClick();
        Screens.run(1500);
        assertTrue(top() instanceof TerminalTransferFragment);
        main.get().onBackPressed();
        Screens.run(500);
        b.paymentTime.performClick();
        Screens.run(1500);
        assertTrue(top() instanceof TerminalQueryFragment);
    }

    @Test
    public void theQueryFiltersSearchesCopiesAndUnbinds() throws Exception {
        TerminalFragment terminal = overview();
        terminal.getMBinding().paymentTime.performClick();
        Screens.run(1500);
        TerminalQueryFragment query = (TerminalQueryFragment) top();
        // the first page of ten, with the total of the business group, whose activity filter shows
        assertEquals(Integer.valueOf(11), query.getViewModel().getCount());
        assertEquals(View.VISIBLE, query.getMBinding().shareHint.getVisibility());
        assertEquals(10, sns(query).size());
        // The row's texts in layout order: the serial number as a button, the model code and name,
        // the activity label and code, the status and the policy, then the unbind button.
        assertEquals(List.of("button: SN2000001", "text: BIG_POS", "text: 大POS", "text: 活动：", "text: ACT_A", "text: 激活达标", "text: 梦想政策", "button: 解绑"),
                Screens.texts(query.getMBinding().smartLayout.getLayoutManager().findViewByPosition(0)));

        // the filter drawer: status "激活达标", confirmed
        query.getMBinding().selectMemberView.performClick();
        Screens.run(1000);
        // pick() searches only the laid-out children, so the drawer is opened and given a
        // Screens.run first.
        pick(query.getMBinding().innerLastRecyclerView, "激活达标");
        query.getMBinding().confirm.performClick();
        Screens.run(1500);
        // Confirming requests the type options and reloads with the status filter, under which 2
        // of the 11 match.
        assertTrue(server.requests().contains("GET gateway/htkterminal/pos/options/type"));
        assertEquals(Integer.valueOf(2), query.getViewModel().getCount());
        assertEquals(List.of("SN2000001", "SN2000007"), sns(query));

        // copying a serial number
        View row = query.getMBinding().smartLayout.getLayoutManager().findViewByPosition(0);
        // Tapping the serial number copies it to the clipboard.
        row.findViewById(R.id.tv_sn).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SN2000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // unbinding it, confirmed: it drops out of the bound terminals
        row.findViewById(R.id.tv_delete).performClick();
        Screens.run(500);
        // The unbind is sent only after the confirmation dialog's positive button is pressed.
        DialogActionExtKt.getActionButton((MaterialDialog) Screens.dialog(), WhichButton.POSITIVE).performClick();
        Screens.run(2000);
        assertTrue(server.requests().contains("POST gateway/pos/unBind"));
        // After unbinding, the filtered total drops from 2 to 1 and the copied terminal leaves the
        // list.
        assertEquals(Integer.valueOf(1), query.getViewModel().getCount());
        assertEquals(List.of("SN2000007"), sns(query));

        // a scanned serial number fills the search and queries again
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The camera permission is granted first so the scan button opens the scanner screen. The
        // scan result is then delivered by calling onScanQRCodeSuccess directly.
        query.getMBinding().qrCodeButton.performClick();
        Screens.run(1000);
        ((BarCodeFragment) top()).onScanQRCodeSuccess("SN2000007");
        Screens.run(1500);
        assertEquals("SN2000007", query.getMBinding().editText.getText().toString());
        // The scan fills the search field and reruns the query, which finds the one remaining
        // match.
        assertEquals(List.of("SN2000007"), sns(query));

        // a serial number that matches nothing shows the empty state
        query.getMBinding().editText.setText("SN9");
        // The search button reruns the query with the typed serial number.
        query.getMBinding().scanButton.performClick();
        Screens.run(1500);
        // With no match, the list shows only the empty-state text.
        assertEquals(List.of("text: 暂无数据"), Screens.texts(query.getMBinding().smartLayout));
    }

    @Test
    public void anUnbindTheServerRefusesShowsItsMessageAndKeepsTheTerminal() throws Exception {
        TerminalFragment terminal = overview();
        terminal.getMBinding().paymentTime.performClick();
        Screens.run(1500);
        TerminalQueryFragment query = (TerminalQueryFragment) top();
        // meanwhile the terminal lost its unbind right
        server.data.getAsJsonObject("terminals").getAsJsonArray("13800000001").get(0).getAsJsonObject().addProperty("antiUnboundButton", false);
        // The fixture was changed after the list loaded, so the row still offers unbind, but the
        // server refuses it.
        query.getMBinding().smartLayout.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_delete).performClick();
        Screens.run(500);
        DialogActionExtKt.getActionButton((MaterialDialog) Screens.dialog(), WhichButton.POSITIVE).performClick();
        Screens.run(1500);
        assertTrue(Screens.texts(ShadowToast.getLatestToast().getView()).toString().contains("该终端不可解绑"));
        // The terminal keeps its status in the fixture, and the list still holds its first page of
        // 10.
        assertEquals("ACTIVE_STANDARD", server.data.getAsJsonObject("terminals").getAsJsonArray("13800000001").get(0).getAsJsonObject().get("status").getAsString());
        assertEquals(10, sns(query).size());
    }

    /** Taps the filter cell with that text. */
    private static void pick(androidx.recyclerview.widget.RecyclerView list, String text) throws Exception {
        // Only the list's current children are searched, so the cell must already be laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView cell = list.getChildAt(i).findViewById(R.id.tvFilter);
            // contentEquals compares the String with the cell's CharSequence by content, whatever
            // type the cell returns.
            if (text.contentEquals(cell.getText())) {
                list.getChildAt(i).performClick();
                Screens.run(300);
                return;
            }
        }
        // Not finding the text fails the test and lists the texts that were present.
        throw new AssertionError(text + " not in " + Screens.texts(list));
    }

    @Test
    public void theValidQueryListsTerminalsThatReachedTheStandardInTheRange() throws Exception {
        TerminalFragment terminal = overview();
        terminal.getMBinding().sn.performClick();
        Screens.run(1500);
        ValidTerminalQueryFragment valid = (ValidTerminalQueryFragment) top();
        // The date range and the SN2 prefix are set before the query; tapping clearButton starts
        // it here.
        valid.setStartDate("2026.11.01");
        valid.setEndDate("2026.11.30");
        valid.getMBinding().etQuery.setText("SN2");
        valid.getMBinding().clearButton.performClick();
        Screens.run(1500);
        List<String> rows = Screens.texts(valid.getMBinding().recyclerView);
        assertEquals(Integer.valueOf(1), valid.getViewModel().getCount());
        assertTrue(rows.containsAll(List.of("button: SN2000001", "text: 2026-11-20 18:00:00", "text: 56", "text: 已奖励")));
    }

    @Test
    public void theHelpIconShowsTheRulesOfTheBusinessGroup() throws Exception {
        TerminalFragment terminal = overview(); // the home's first page: business group BUSINESS
        terminal.getMBinding().balanceText.performClick();
        Screens.run(500);
        // The rules dialog is looked up by its tag in the overview's parent fragment manager.
        DialogFragment rules = (DialogFragment) terminal.getParentFragmentManager().findFragmentByTag("terminalRuleDialog");
        assertTrue(rules instanceof TerminalRuleDialog);
        rules.requireView().findViewById(R.id.tv_ok).performClick();
        Screens.run(500);
        // tv_ok dismisses the dialog, after which it is no longer added.
        assertFalse(rules.isAdded());

        // The home's current tab is read when the icon is tapped, not when the overview opened;
        // after switching to REAL, the same tap shows the other rules dialog.
        HomeFragment.Companion.setCurrentTab("REAL");
        terminal.getMBinding().balanceText.performClick();
        Screens.run(500);
        assertTrue(terminal.getParentFragmentManager().findFragmentByTag("terminalRealRuleDialog") instanceof TerminalRealRuleDialog);
    }
}
