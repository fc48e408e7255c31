/*
 * Robolectric tests of the team management list, which each test creates and starts on the main
 * screen itself. The tests check the summary, the rows, the status filter, the name search and the
 * paging against the test server's partner data. Rows are reached through item(), which lays the
 * list out first so the layout manager has views to return.
 */
package com.fenvetix.haotk.ui.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import app.main.core.databinding.ProxyManageBinding;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fenvetix.haotk.R;
import com.fenvetix.haotk.AppStart;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.ui.main.MainFragment;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The team management list (ProxyManageFragment): nothing opens it; started from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class TeamManageTest extends AppStart {

    /**
     * Exact specs of 1080 by 4000 give the list room to lay out many rows. findViewByPosition
     * returns null for a position that is not laid out, so a row beyond that height would come
     * back null.
     */
    private static View item(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(i);
    }

    @Test
    public void theTeamListFiltersByStatusAndSearchesByName() throws Exception {
        MainFragment screen = mainScreen();
        ProxyManageFragment page = new ProxyManageFragment();
        screen.start(page);
        Screens.run(1500);
        ProxyManageBinding b = page.getMBinding();
        assertEquals("直属团队：3家", b.tvProxyNum.getText().toString());
        assertEquals(3, page.getAgentList().size());
        // The page size of 30 is what the paging test below relies on.
        assertEquals(30, b.recyclerView.getPageSize());
        // each row as the team tab fills it, with this page's status names; 联系电话 offers the number
        View row = item(b.recyclerView, 0);
        assertTrue(Screens.texts(row).containsAll(List.of("text: 李四(A0101)", "text: 已开通", "text: 12", "text: 2", "text: 2026-03-02")));
        row.findViewById(R.id.tvPhone).performClick();
        // The phone entry shows a MaterialDialog whose content names the partner's number.
        assertTrue(Screens.texts(((MaterialDialog) Screens.dialog()).getView()).contains("text: 联系电话13800000101"));

        // status "未认证"
        item(b.rvSelectorStatus, 1).performClick();
        Screens.run(1500);
        // Picking entry 1 sets the status filter to INIT and reloads the list, leaving one
        // partner.
        assertEquals("INIT", page.getStatusFilter());
        assertEquals(1, page.getAgentList().size());
        assertEquals("王五", page.getAgentList().get(0).getFullName());

        // back to all, then an empty search asks for a name and a name searches
        item(b.rvSelectorStatus, 0).performClick();
        Screens.run(1500);
        b.ivSearch.performClick();
        assertTrue(Screens.texts(ShadowToast.getLatestToast().getView()).contains("text: 请输入团队名称"));
        b.etQuery.setText("赵");
        // The name search runs from the keyboard's search action; the search icon with an empty
        // query only shows a toast.
        b.etQuery.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.run(1500);
        assertEquals(1, page.getAgentList().size());
        assertEquals("赵六", page.getAgentList().get(0).getFullName());
        assertTrue(server.requests().contains("GET gateway/htkuser/partner/list"));
    }

    @Test
    public void aTeamLargerThanAPageComesInPages() throws Exception {
        // The 28 copies join the fixture's 3 partners, 31 in all, one more than the page of 30.
        TeamTest.addPartners(server, 28);
        ProxyManageFragment page = new ProxyManageFragment();
        mainScreen().start(page);
        Screens.run(1500);
        assertEquals(30, page.getAgentList().size());
        Screens.scrollToEnd(page.getMBinding().recyclerView);
        // Scrolling to the end loads the second page, which holds the single remaining partner.
        assertEquals(31, page.getAgentList().size());
    }
}
