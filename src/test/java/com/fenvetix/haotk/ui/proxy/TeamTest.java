/*
 * Robolectric tests of the team tab and the invitation screen. The tab is opened after login, its
 * list and drawer filters are driven through the binding, and results are read both from the
 * fragment's agent list and from laid-out rows. addPartners grows the test server's team before
 * the tab loads it, and the team management tests in the same package share it.
 */
package com.fenvetix.haotk.ui.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.databinding.MainPageBinding2;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.fenvetix.haotk.R;
import com.fenvetix.haotk.AppStart;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.dailog.ShareDialog;
import com.fenvetix.haotk.ui.main.MainFragment;
import com.velrorio.base.basic.WebFragment;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The team tab (the main screen's second button) and the invitation screen. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest extends AppStart {
    /** Welcome, behind the signature check the auto-login's main screen, then the team tab. */
    private ProxyFragment teamTab() throws Exception {
        return (ProxyFragment) tab(1);
    }

    private Fragment top() {
        List<Fragment> all = main.get().getSupportFragmentManager().getFragments();
        return all.get(all.size() - 1);
    }

    /**
     * row() is item() applied to the team tab's partner list.
     */
    private static View row(MainPageBinding2 b, int i) {
        return item(b.recyclerView, i);
    }

    /**
     * Lays the list out in a fixed 1080 by 4000 frame so rows exist for findViewByPosition, which
     * returns null for a position that is not laid out.
     */
    private static View item(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(i);
    }

    private static String name(View row) {
        // The name cell holds the full name followed by the agent number in parentheses.
        return ((TextView) row.findViewById(R.id.tvMerName)).getText().toString();
    }

    /** Adds partners 伙伴1, 伙伴2, ... to the agent's team, copies of its first one. */
    static void addPartners(backend.BackendServer server, int count) {
        // The partners live in the team keyed by AppStart's PHONE; new entries are appended to
        // that same array.
        com.google.gson.JsonArray partners = server.data.getAsJsonObject("teams").getAsJsonObject(PHONE).getAsJsonArray("partners");
        for (int i = 1; i <= count; i++) {
            // Each copy starts from partner 0, so every field except the two overwritten ones
            // matches it. Gson's deepCopy keeps edits to one copy from reaching partner 0 or the
            // other copies.
            com.google.gson.JsonObject p = partners.get(0).deepCopy().getAsJsonObject();
            // Numbers are not padded: an i of 9 gives A0209, and an i of 10 gives A02010.
            p.addProperty("agentNo", "A020" + i);
            p.addProperty("fullName", "伙伴" + i);
            partners.add(p);
        }
    }

    @Test
    public void theTeamListsThePartnersWithTheSummaryAndFiltersThem() throws Exception {
        // nine more partners: twelve come in two pages
        addPartners(server, 9);
        ProxyFragment tab = teamTab();
        MainPageBinding2 b = tab.getMBinding();
        assertTrue(server.requests().containsAll(List.of("GET gateway/htkuser/partner", "GET gateway/htkuser/partner/list",
                "GET gateway/htkuser/user/level/list")));
        // The 3 fixture partners plus 9 copies make 12, and the first page holds 10 of them.
        assertEquals("直属团队：12家", b.tvResultCount2.getText().toString());
        assertEquals(10, tab.getAgents().size());
        // the list laid out with room for a few rows (the tab's layout leaves it none), scrolled to its end
        b.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        b.recyclerView.layout(0, 0, 1080, 400);
        // Scrolling far beyond the end reaches the last row, which makes the tab request the next
        // page; with 12 partners and pages of 10, that page holds 2.
        b.recyclerView.scrollBy(0, 10000);
        Screens.run(1500);
        assertEquals(12, tab.getAgents().size());
        // The list is scrolled back so that position 0 is laid out again when row() reads it.
        b.recyclerView.scrollToPosition(0);
        Screens.run(300);
        assertEquals("李四(A0101)", name(row(b, 0)));
        assertEquals("128600.00", b.tvResultCount3.getText().toString());
        // the eye hides the amounts
        b.imgSelector.performClick();
        // The eye replaces the amount with four stars.
        assertEquals("****", b.tvResultCount3.getText().toString());

        // the drawer: status "未认证", confirm
        item(b.gvStatus, 1).performClick();
        // Entry 1 of the status grid has been picked, and nothing reloads until txtOneYearType
        // confirms the drawer.
        b.txtOneYearType.performClick();
        Screens.run(1500);
        assertEquals(1, tab.getAgents().size());
        assertEquals("王五(A0102)", name(row(b, 0)));

        // reset, then search by name
        b.txtIncomeTypeTopOrder.performClick();
        // The drawer was reset first, so the name search runs without the status filter that left
        // only the second partner.
        b.edtSearch.setText("赵");
        b.edtSearch.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Screens.run(1500);
        assertEquals(1, tab.getAgents().size());
        assertEquals("赵六(A0103)", name(row(b, 0)));
    }

    @Test
    public void aLevelFilterKeepsOnlyThatLevelAndAllIsExclusive() throws Exception {
        ProxyFragment tab = teamTab();
        MainPageBinding2 b = tab.getMBinding();
        // level 3 (entry 0 is "all")
        item(b.gvLevel, 3).performClick();
        // Checking a level unchecks entry 0, the all entry.
        assertTrue(!tab.getSelectedLevels().get(0).getChecked());
        b.txtOneYearType.performClick();
        Screens.run(1500);
        assertEquals(1, tab.getAgents().size());
        assertEquals("赵六(A0103)", name(row(b, 0)));
        // unchecking the only level checks "all" again
        item(b.gvLevel, 3).performClick();
        // The second tap on level 3 came without a confirm; with no level left, the all entry is
        // checked again.
        assertTrue(tab.getSelectedLevels().get(0).getChecked());
    }

    @Test
    public void aPartnerCanBeCalledOrOpenedInItsDetailPage() throws Exception {
        ProxyFragment tab = teamTab();
        View row = row(tab.getMBinding(), 0);
        row.findViewById(R.id.tvPhone).performClick();
        // The phone entry shows a MaterialDialog, and its positive button starts the dialer.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        Intent dial = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, without placing
        // a call.
        assertEquals("tel:13800000101", dial.getDataString());

        row.findViewById(R.id.tvDetail).performClick();
        Screens.run(1000);
        WebFragment page = (WebFragment) top();
        // Only the end of the detail address is checked, so its base may vary; lowerLevelNo
        // carries the tapped partner's agent number.
        assertTrue(page.requireArguments().getString("keyWebUrl").endsWith("partner/detail?lowerLevelNo=A0101"));
    }

    @Test
    public void theInvitationShowsTheCodeAndItsQrCodeAndOffersSharing() throws Exception {
        ProxyFragment tab = teamTab();
        // The invitation screen is started on the tab's parent MainFragment.
        ProxyExpandFragment invite = new ProxyExpandFragment();
        ((MainFragment) tab.getParentFragment()).start(invite);
        Screens.run(2000);
        assertTrue(server.requests().contains("GET gateway/htkuser/agent/info/share"));
        assertEquals("A0001", invite.getMBinding().hintText.getText().toString());
        assertEquals("张三的邀请码", invite.getMBinding().valueText.getText().toString());
        // A drawable in arrowIcon shows that the QR code was produced from the share info.
        assertTrue(invite.getMBinding().arrowIcon.getDrawable() != null);
        invite.getMBinding().detailText.performClick();
        Screens.run(500);
        // The share dialog is added with an empty tag, which is how the test finds it.
        assertTrue(invite.getParentFragmentManager().findFragmentByTag("") instanceof ShareDialog);
        // a chat share fetches the poster picture the reply names
        invite.getParentFragmentManager().findFragmentByTag("").requireView().findViewById(R.id.tv_wechat).performClick();
        Screens.run(1000);
        // Choosing tv_wechat makes the app request the poster file that the share reply names.
        assertTrue(server.requests().contains("GET h5/files/poster.png"));
    }
}
