/*
 * Tests the message centre's system and personal lists: their paging, their read markers, and the
 * detail page that marks a message read on the server. openMessages() reaches the fourth main tab,
 * rows() counts the items of the adapter wrapped inside the load-more list, and row() gets a bound
 * view by adapter position. stored() reads a message from the server's data by kind and id, to
 * check its read flag after the app has acted. scrollToEnd() asks for the next page, and tapTab
 * with tapText finds a tab by its title and clicks its nearest clickable ancestor.
 */
package com.fenvetix.haotk.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvetix.haotk.R;
import com.fenvetix.haotk.AppStart;
import com.fenvetix.haotk.Screens;
import com.google.gson.JsonObject;
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message centre, the main screen's fourth tab, reached by the auto-login (as MainScreenTest). */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppStart {
    /** Welcome, behind the signature check the version check and auto-login, then the message tab. */
    private MessageFragment openMessages() throws Exception {
        // tab(3) is the fourth tab, and the cast fails if the tab order changes.
        return (MessageFragment) tab(3);
    }

    private static int rows(LoadMoreRecyclerView list) {
        // Reads the count of the adapter held inside the wrapper, so only messages are counted,
        // not the views the wrapper adds.
        return ((LoadMoreRecyclerView.WrapAdapter) list.getAdapter()).adapter.getItemCount();
    }

    private static View row(LoadMoreRecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the tests only ask for rows on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The message with that id as the stand-in keeps it. */
    private JsonObject stored(String kind, int id) {
        // Messages are kept per phone number, then in one array per kind, and they are searched in
        // order for the id.
        for (var e : server.data.getAsJsonObject("messages").getAsJsonObject("13800000001").getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        // An unknown id fails the test, with the id as the message.
        throw new AssertionError(id);
    }

    /** Scrolls the list to its end, which asks for the next page. */
    private static void scrollToEnd(LoadMoreRecyclerView list) throws Exception {
        // 10000 pixels is far more than a page of rows, so one call reaches the end of the list.
        list.scrollBy(0, 10000);
        Screens.run(1000);
    }

    @Test
    public void systemMessagesComePageByPage() throws Exception {
        MessageFragment messages = openMessages();
        LoadMoreRecyclerView list = ((MessageSysFragment) messages.getFragments().get(0)).getMBinding().recyclerView;
        assertTrue(server.requests().contains("GET gateway/htkuser/notice/info/system"));
        // The first page holds 10 messages.
        assertEquals(10, rows(list));
        // the list shows the title, the time and the text of the message's HTML
        assertTrue(Screens.texts(list).containsAll(java.util.List.of(
                "text: 系统公告1", "text: 2024-05-01 09:30:00", "button: 第1期系统维护\n期间暂停服务")));
        // The red dot marks an unread message: in the server data the first is unread and the
        // second is read.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.v_oval_red).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.v_oval_red).getVisibility());

        scrollToEnd(list);
        // The second page adds 2 messages, making 12; that short page ends the paging, so a
        // further scroll sends no request and the request count stays at 2.
        assertEquals(12, rows(list));
        assertEquals(2, server.requests().stream().filter("GET gateway/htkuser/notice/info/system"::equals).count());
        // a short page was the last: scrolling asks for no more
        scrollToEnd(list);
        assertEquals(2, server.requests().stream().filter("GET gateway/htkuser/notice/info/system"::equals).count());
    }

    @Test
    public void personalMessagesComePageByPageOnTheSecondTab() throws Exception {
        MessageFragment messages = openMessages();
        tapTab(messages, "个人消息");
        assertEquals(1, messages.getMBinding().vPager.getCurrentItem());
        LoadMoreRecyclerView list = ((MessagePersonalFragment) messages.getFragments().get(1)).getMBinding().recyclerView;
        assertTrue(server.requests().contains("GET gateway/htkuser/notice/info/person"));
        assertEquals(10, rows(list));
        assertTrue(Screens.texts(list).containsAll(java.util.List.of("text: 个人通知1", "button: 您的第1笔分润已到账")));

        scrollToEnd(list);
        // The personal list has 11 messages: a full page of 10, then one.
        assertEquals(11, rows(list));
    }

    @Test
    public void readingAMessageMarksItReadAndTheListShowsIt() throws Exception {
        MessageFragment messages = openMessages();
        LoadMoreRecyclerView list = ((MessageSysFragment) messages.getFragments().get(0)).getMBinding().recyclerView;

        row(list, 0).performClick();
        Screens.run(1000);
        // The detail is looked for among the parent manager's fragments and not taken as the
        // current fragment.
        MessageWebFragment detail = (MessageWebFragment) messages.getParentFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MessageWebFragment).findFirst().get();
        assertTrue(Screens.texts(detail.requireView()).containsAll(java.util.List.of(
                "text: 消息详情", "text: 系统公告1", "text: 2024-05-01 09:30:00")));
        assertTrue(server.requests().contains("GET gateway/htkuser/notice/info/101"));
        // Opening the detail requests message 101, and the server's data then holds that message
        // as read.
        assertEquals("YES", stored("system", 101).get("isRead").getAsString());

        main.get().onBackPressed();
        Screens.run(1000);
        assertFalse(detail.isAdded());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.v_oval_red).getVisibility());
        // Only the opened message changes: 103 was never opened and stays NO.
        assertEquals("NO", stored("system", 103).get("isRead").getAsString());

        // a personal message, by its text
        tapTab(messages, "个人消息");
        LoadMoreRecyclerView personal = ((MessagePersonalFragment) messages.getFragments().get(1)).getMBinding().recyclerView;
        // Clicking the content text of row 1, message 202, opens it just as the whole row would.
        row(personal, 1).findViewById(R.id.tvContent).performClick();
        Screens.run(1000);
        assertTrue(server.requests().contains("GET gateway/htkuser/notice/info/202"));
        main.get().onBackPressed();
        Screens.run(1000);
        assertEquals(View.GONE, row(personal, 1).findViewById(R.id.v_oval_red).getVisibility());
        // Row 1 loses its dot and row 0 keeps it, so only the opened message is marked as read.
        assertEquals(View.VISIBLE, row(personal, 0).findViewById(R.id.v_oval_red).getVisibility());
    }

    @Test
    public void afterReadingAMessageFurtherDownTheListStartsAgainFromTheFirstPage() throws Exception {
        MessageFragment messages = openMessages();
        LoadMoreRecyclerView list = ((MessageSysFragment) messages.getFragments().get(0)).getMBinding().recyclerView;
        scrollToEnd(list);
        // The second scroll fetches nothing, leaving 12 rows.
        scrollToEnd(list);
        assertEquals(12, rows(list));

        row(list, 11).performClick();
        Screens.run(1000);
        assertEquals("YES", stored("system", 112).get("isRead").getAsString());
        main.get().onBackPressed();
        Screens.run(1000);
        // Back after reading reloads from the first page, so 12 rows drop to 10 and the first
        // message is in view again.
        assertEquals(10, rows(list));
        assertTrue(Screens.texts(list).contains("text: 系统公告1"));
        // and paging goes on from there
        scrollToEnd(list);
        // Paging resumes from page two and again reaches 12.
        assertEquals(12, rows(list));
    }

    private static void tapTab(MessageFragment messages, String title) throws Exception {
        // The test fails when no view in the tab bar carries the title.
        assertTrue(tapText(messages.getMBinding().tabLayout, title));
        Screens.run(1000);
    }

    private static boolean tapText(View view, String text) {
        // Walks the view tree depth first; at the matching TextView it climbs to the first
        // ancestor that has a click listener, because a tab's label has none of its own.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.hasOnClickListeners()) view = (View) view.getParent();
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
