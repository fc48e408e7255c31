/*
 * Robolectric tests that drive the terminal transfer and terminal activity change screens against
 * the inherited server, whose `server.data` JSON is seeded before each test and read back after UI
 * actions to check what changed. `terminals` seeds six terminals for `PHONE` and three activity
 * options. `openTransfer` reaches the transfer screen through the home menu and the web page's
 * bridge call, and `openActivityChange` starts the change screen directly. Each test then clicks
 * binding views and reads the latest dialog or toast. Every action whose effect loads later is
 * followed by `Screens.run` before its result is read.
 */
package com.fenvetix.haotk.ui.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;
import app.databinding.AppBarFormBinding;
import app.databinding.BaseDualInputBinding;
import app.databinding.ListBindingImpl;
import app.databinding.TerminalBindingBase;
import me.yokeyword.fragmentation.SupportFragment;
import app.databinding.PhoneInputBinding;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowToast;

import app.async.ActivityHolder;
import com.fenvetix.haotk.AppStart;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.ui.home.HomeFragment;
import com.fenvetix.haotk.ui.home.HomePagerFragment;
import com.fenvetix.haotk.ui.home.terminal.TerminalActivityAreaFragment;
import com.fenvetix.haotk.ui.home.terminal.TerminalActivityFragment;
import com.fenvetix.haotk.ui.home.terminal.TerminalActivityQueryFragment;
import com.fenvetix.haotk.ui.home.terminal.TerminalActivitySelectorFragment;
import com.fenvetix.haotk.ui.home.terminal.TerminalTransferAreaFragment;
import com.fenvetix.haotk.ui.home.terminal.TerminalTransferFragment;
import com.fenvetix.haotk.ui.home.terminal.TerminalTransferQueryFragment;
import com.fenvetix.haotk.ui.home.terminal.TerminalTransferSelectorFragment;
import com.fenvetix.haotk.ui.home.terminal.TransferGroupFragment;
import com.fenvetix.haotk.ui.home.terminal.TransferToFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velrorio.base.basic.WebFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Terminal transfers, opened from the home tab's terminal page (its "终端划拨" call to the router), and
 * activity changes, opened as the terminal screen's menu entry opens them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TerminalTransferTest extends AppStart {
    /**
     * Runs before every test, so each test starts from the same six terminals and three
     * activities. Tests then edit `server.data` in place.
     */
    @Before
    public void terminals() throws Exception {
        // the agent's terminals: four unbound POS, one bound POS, one unbound MPOS
        JsonArray mine = new JsonArray();
        // `"SN0000000" + i` gives SN00000001 to SN00000006 only while `i` has one digit. Two-digit
        // additions elsewhere use `"SN000000" + i` so the serials keep the same length, for
        // example SN00000010.
        for (int i = 1; i <= 6; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("posSn", "SN0000000" + i);
            // `i == 6` makes the sixth terminal MPOS and `i == 5` binds the fifth. That leaves
            // SN00000001 to SN00000004 as the unbound BIG_POS terminals, which is the count of 4
            // the transfer and change pages show.
            t.addProperty("posType", i == 6 ? "MPOS" : "BIG_POS");
            t.addProperty("status", i == 5 ? "BIND" : "ALLOCATE");
            t.addProperty("activityFlag", "ACT_A");
            t.addProperty("posSource", "PURCHASE");
            t.addProperty("businessGroup", "BUSINESS");
            mine.add(t);
        }
        JsonObject terminals = new JsonObject();
        // Terminals are stored under the account's phone number; `serials` and `activity` read the
        // same layout.
        terminals.add(PHONE, mine);
        server.data.add("terminals", terminals);
        // the activities: two for the big terminals, one for the hand-held ones
        JsonArray activities = new JsonArray();
        // Each row is key, label and one terminal type. The BIG_POS terminals can switch between
        // ACT_A and ACT_C, and ACT_B is the only activity for MPOS, which the filter drawer's list
        // of activities relies on.
        for (String[] a : new String[][] {{"ACT_A", "活动A", "BIG_POS"}, {"ACT_C", "活动C", "BIG_POS"}, {"ACT_B", "活动B", "MPOS"}}) {
            JsonObject o = new JsonObject();
            o.addProperty("key", a[0]);
            o.addProperty("value", a[1]);
            JsonArray types = new JsonArray();
            types.add(a[2]);
            o.add("posTypes", types);
            activities.add(o);
        }
        JsonObject options = new JsonObject();
        options.add("activity", activities);
        server.data.add("terminalOptions", options);
    }

    /** Auto-login to the home tab's first page. */
    private HomePagerFragment home() throws Exception {
        // Casts fail with ClassCastException if the first tab or its first page is not the
        // expected fragment, which stops the test early.
        return (HomePagerFragment) ((HomeFragment) tab(0)).getPagerFragments().get(0);
    }

    /** The home tab's "终端管理" page, and the page's call that opens the transfer screen. */
    private TerminalTransferFragment openTransfer() throws Exception {
        // Opens the terminal page from the home menu, then calls the page's bridge directly with
        // the JSON the page would send. The result is read as whatever fragment is current after
        // waiting.
        itemWithText(home().getMBinding().rvMenu, "终端管理").performClick();
        Screens.run(1000);
        WebFragment page = (WebFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        // The call names BIG_POS and BUSINESS, which is why the selector later counts only the
        // unbound big terminals of the BUSINESS group.
        page.new WebJsBridge().callProgress(new JSONObject().put("name", "终端划拨").put("posType", "BIG_POS").put("businessGroup", "BUSINESS"));
        Screens.run(2000);
        return (TerminalTransferFragment) ActivityHolder.INSTANCE.getCurrentFragment();
    }

    /** The activity change, started from the top screen as the terminal screen's menu entry does. */
    private TerminalActivityFragment openActivityChange() throws Exception {
        // Called only to reach the home screen first; its return value is dropped.
        home();
        ((SupportFragment) ActivityHolder.INSTANCE.getCurrentFragment()).start(new TerminalActivityFragment());
        Screens.run(2000);
        return (TerminalActivityFragment) ActivityHolder.INSTANCE.getCurrentFragment();
    }

    /**
     * Linear search through the agent's terminals. It returns null for a serial the agent no
     * longer holds, for example after a transfer moved it.
     */
    private String activity(String sn) {
        for (com.google.gson.JsonElement t : server.data.getAsJsonObject("terminals").getAsJsonArray(PHONE)) {
            if (sn.equals(t.getAsJsonObject().get("posSn").getAsString())) return t.getAsJsonObject().get("activityFlag").getAsString();
        }
        return null;
    }

    private static String toast() {
        // `substring(6)` drops the six-character `"text: "` prefix that `Screens.texts` puts
        // before a text view's text, so "text: 请选择活动" becomes "请选择活动".
        return Screens.texts(ShadowToast.getLatestToast().getView()).get(0).substring(6);
    }

    /**
     * Matches a row whose texts end with `": " + text`, so both "text: …" and "button: …" entries
     * match. Only laid-out children are searched: a row scrolled out of view is not found and the
     * AssertionError lists the visible texts.
     */
    static View itemWithText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).stream().anyMatch(t -> t.endsWith(": " + text))) return list.getChildAt(i);
        }
        throw new AssertionError("no item " + text + " in " + Screens.texts(list));
    }

    private static TransferToFragment recipients(TransferGroupFragment group, int page) {
        // Page 0 of the group holds the direct providers and page 1 the other recipients, as the
        // tests below use them.
        return (TransferToFragment) group.getFragments().get(page);
    }

    private static void click(WhichButton which) {
        // Presses an action button of the latest dialog. It fails with ClassCastException if that
        // dialog is not a MaterialDialog.
        DialogActionExtKt.getActionButton((MaterialDialog) Screens.dialog(), which).performClick();
    }

    /** The texts the latest dialog shows. */
    private static List<String> message() {
        return Screens.texts(((MaterialDialog) Screens.dialog()).getView());
    }

    /**
     * Gives an empty list for a phone with no entry, so a recipient holding nothing reads as `[]`.
     * The order is the server array's order.
     */
    private List<String> serials(String phone) {
        List<String> out = new ArrayList<>();
        JsonObject all = server.data.getAsJsonObject("terminals");
        if (all.has(phone)) all.getAsJsonArray(phone).forEach(t -> out.add(t.getAsJsonObject().get("posSn").getAsString()));
        return out;
    }

    /** Picks the provider at a row of the recipient page and confirms the transfer to them. */
    private void transferTo(TransferToFragment to, String name, String phone) throws Exception {
        // Picking a row and then pressing back asks for confirmation. The message names the
        // recipient with their phone in parentheses. The positive button sends the transfer, and
        // the wait lets it finish before the caller checks `server.data`.
        itemWithText(to.getMBinding().recyclerView, name).performClick();
        to.getMBinding().backIcon.performClick();
        Screens.run(300);
        assertTrue(message().toString(), message().contains("text: " + "确定将您选择的终端划拨给\n" + name + "(" + phone + ")吗？"));
        click(WhichButton.POSITIVE);
        Screens.run(1500);
    }

    @Test
    public void selectedTerminalsGoToTheChosenDirectProvider() throws Exception {
        // an unbound POS of the other business group is not the BUSINESS transfer's
        JsonObject real = server.data.getAsJsonObject("terminals").getAsJsonArray(PHONE).get(0).deepCopy().getAsJsonObject();
        real.addProperty("posSn", "SN00000009");
        real.addProperty("businessGroup", "REAL");
        server.data.getAsJsonObject("terminals").getAsJsonArray(PHONE).add(real);
        TerminalTransferFragment transfer = openTransfer();
        TerminalTransferSelectorFragment selector = (TerminalTransferSelectorFragment) transfer.getFragments().get(0);
        AppBarFormBinding b = selector.getMBinding();
        // the unbound POS terminals; with nothing selected the confirm stays off and sends nothing
        assertEquals("4", b.confirmText.getText().toString());
        assertFalse(b.hintText.isEnabled());
        b.hintText.performClick();
        Screens.run(500);
        assertFalse(server.requests().contains("GET gateway/htkterminal/pos/transfer/choice"));

        // the filter drawer lists the server's terminal types, a type its activities; the list
        // shows the chosen type's terminals of the chosen activity, until a reset
        server.data.getAsJsonObject("terminals").getAsJsonArray(PHONE).get(5).getAsJsonObject().addProperty("activityFlag", "ACT_B");
        JsonObject other = server.data.getAsJsonObject("terminals").getAsJsonArray(PHONE).get(5).deepCopy().getAsJsonObject();
        other.addProperty("posSn", "SN00000007");
        other.addProperty("activityFlag", "ACT_A");
        server.data.getAsJsonObject("terminals").getAsJsonArray(PHONE).add(other);
        // `tipText` opens the filter drawer and `textView` applies the choices. Later `textView3`
        // resets the choices before `textView` applies again, bringing back the four BIG_POS
        // terminals.
        b.tipText.performClick();
        Screens.run(1000);
        assertTrue(Screens.texts(transfer.getQueryTypeView()).containsAll(List.of("text: 全部", "text: 大POS", "text: 手刷")));
        itemWithText(transfer.getQueryTypeView(), "手刷").performClick();
        Screens.run(1000);
        assertEquals(List.of("text: 全部", "text: 活动B"), Screens.texts(transfer.getActivitiesView()));
        itemWithText(transfer.getActivitiesView(), "活动B").performClick();
        transfer.getMBinding().textView.performClick();
        Screens.run(1000);
        assertEquals("1", b.confirmText.getText().toString());
        assertTrue(Screens.texts(b.listView).contains("button: 序列号: SN00000006"));
        b.tipText.performClick();
        transfer.getMBinding().textView3.performClick();
        transfer.getMBinding().textView.performClick();
        Screens.run(1000);

        // Tapping two rows selects them, so the total reads 2 units.
        itemWithText(b.listView, "序列号: SN00000001").performClick();
        itemWithText(b.listView, "序列号: SN00000002").performClick();
        assertEquals("总计：2台", b.cancelText.getText().toString());
        b.hintText.performClick();
        Screens.run(1000);
        // The confirmation states that 2 units can be transferred, matching the selection.
        assertTrue(message().toString(), message().contains("text: " + "本次可划拨2台，是否继续？"));
        click(WhichButton.POSITIVE);
        Screens.run(2000);

        // the direct providers, the one who recommended the agent marked; a search narrows them
        TransferGroupFragment group = (TransferGroupFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        TransferToFragment direct = recipients(group, 0);
        // The direct list shows two providers and the recommender's mark. The provider used from
        // page 1 in another test must not appear here.
        assertTrue(Screens.texts(direct.getMBinding().recyclerView).containsAll(List.of("text: 李四", "text: 推荐人", "text: 王五")));
        assertFalse(Screens.texts(direct.getMBinding().recyclerView).contains("text: 赵六"));
        // The search text is pressed through `titleText`, and the wanted provider must still be
        // listed afterwards for `transferTo` to find the row.
        direct.getMBinding().searchInput.setText("1380000000");
        direct.getMBinding().titleText.performClick();
        Screens.run(1000);
        transferTo(direct, "李四", "13800000002");

        // the stand-in holds them under the recipient; back on the list, they are gone
        assertEquals("划拨成功", Screens.texts(ShadowToast.getLatestToast().getView()).get(0).substring(6));
        assertEquals(List.of("SN00000001", "SN00000002"), serials("13800000002"));
        assertEquals(transfer, ActivityHolder.INSTANCE.getCurrentFragment());
        assertEquals("2", b.confirmText.getText().toString());
        assertFalse(Screens.texts(b.listView).contains("text: 序列号: SN00000001"));
    }

    @Test
    public void theFilterDrawerOpenedAfterASecondPageListsEachTerminalOnce() throws Exception {
        JsonArray mine = server.data.getAsJsonObject("terminals").getAsJsonArray(PHONE);
        // Adds SN00000010 to SN00000017 as copies of terminal 1, all unbound BIG_POS of BUSINESS,
        // giving 12 eligible terminals. With a first page of 10, scrolling to the end loads the
        // last 2.
        for (int i = 10; i <= 17; i++) {
            JsonObject t = mine.get(0).deepCopy().getAsJsonObject();
            t.addProperty("posSn", "SN000000" + i);
            mine.add(t);
        }
        TerminalTransferSelectorFragment selector = (TerminalTransferSelectorFragment) openTransfer().getFragments().get(0);
        assertEquals(10, selector.getRecords().size());
        Screens.scrollToEnd(selector.getMBinding().listView);
        assertEquals(12, selector.getRecords().size());

        // the drawer's first opening fetches the terminal types; the list starts again at its first page
        selector.getMBinding().tipText.performClick();
        Screens.run(1000);
        assertEquals(10, selector.getRecords().stream().map(r -> r.getPosSn()).distinct().count());
        assertEquals(10, selector.getRecords().size());
    }

    @Test
    public void aSerialRangeGoesToAFriendProvider() throws Exception {
        TerminalTransferFragment transfer = openTransfer();
        // Page 1 is the serial-range form; its hint shows the 4 unbound BIG_POS terminals.
        transfer.getMBinding().viewPager.setCurrentItem(1);
        Screens.run(1500);
        TerminalTransferAreaFragment area = (TerminalTransferAreaFragment) transfer.getFragments().get(1);
        PhoneInputBinding b = area.getMBinding();
        assertEquals("4", b.hintText.getText().toString());

        // the code's own checks: a missing start, and a range whose end comes first (nothing in it)
        b.sendCodeText.performClick();
        assertEquals("请输入划拨终端起始序列号ID", Screens.texts(ShadowToast.getLatestToast().getView()).get(0).substring(6));
        b.smsInput.setText("SN00000004");
        b.phoneInput.setText("SN00000002");
        b.sendCodeText.performClick();
        Screens.run(1000);
        assertTrue(message().toString(), message().contains("text: " + "可划拨0台"));
        click(WhichButton.POSITIVE);

        // SN00000005 in the range is bound: three go
        b.smsInput.setText("SN00000002");
        b.phoneInput.setText("SN00000004");
        b.sendCodeText.performClick();
        Screens.run(1000);
        assertTrue(message().toString(), message().contains("text: " + "本次可划拨3台，是否继续？"));
        click(WhichButton.POSITIVE);
        Screens.run(2000);
        TransferGroupFragment group = (TransferGroupFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        group.getMBinding().viewPager.setCurrentItem(1);
        Screens.run(1500);
        transferTo(recipients(group, 1), "赵六", "13900000001");

        // The recipient gets 2, 3 and 4 in order. The agent keeps 1, 5 and 6, so only SN00000001
        // remains as an unbound BIG_POS and the hint drops from 4 to 1.
        assertEquals(List.of("SN00000002", "SN00000003", "SN00000004"), serials("13900000001"));
        assertEquals(List.of("SN00000001", "SN00000005", "SN00000006"), serials(PHONE));
        assertEquals("1", b.hintText.getText().toString());
    }

    @Test
    public void theRecordsShowEachTransferBySerial() throws Exception {
        // Two log entries: `endsWith("7")` marks SN00000007 SUCCESS and SN00000008 FAIL, and each
        // shows its own status label.
        JsonArray logs = new JsonArray();
        for (String sn : List.of("SN00000007", "SN00000008")) {
            JsonObject log = new JsonObject();
            log.addProperty("posSn", sn);
            log.addProperty("fullName", "李四");
            log.addProperty("agentNo", "A0002");
            log.addProperty("createTime", "2026-12-01 10:00:00");
            log.addProperty("batchStatus", sn.endsWith("7") ? "SUCCESS" : "FAIL");
            logs.add(log);
        }
        server.data.getAsJsonObject("transferLogs").add(PHONE, logs);
        TerminalTransferFragment transfer = openTransfer();
        transfer.getMBinding().viewPager.setCurrentItem(2);
        Screens.run(1500);
        TerminalTransferQueryFragment query = (TerminalTransferQueryFragment) transfer.getFragments().get(2);
        assertTrue(Screens.texts(query.getMBinding().loadMoreRecyclerView).containsAll(List.of("text: SN00000008", "text: 划拨失败", "text: SN00000007", "text: 划拨成功")));

        // The search runs on the keyboard's search action, not on text change. Only SN00000007
        // should remain.
        query.getMBinding().clearEditText.setText("SN00000007");
        query.getMBinding().clearEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.run(1500);
        List<String> shown = Screens.texts(query.getMBinding().loadMoreRecyclerView);
        assertTrue(shown.toString(), shown.contains("text: SN00000007") && !shown.contains("text: SN00000008"));
    }

    @Test
    public void selectedTerminalsChangeTheirActivity() throws Exception {
        TerminalActivityFragment change = openActivityChange();
        TerminalActivitySelectorFragment selector = (TerminalActivitySelectorFragment) change.getFragments().get(0);
        TerminalBindingBase b = selector.getMBinding();
        // One selected terminal gives a total of 1. The check dialog counts 1 changeable and 0 not
        // changeable.
        itemWithText(b.recyclerViewt, "序列号: SN00000001").performClick();
        assertEquals("总计：1台", b.txtTotal.getText().toString());
        b.centerTitle.performClick();
        Screens.run(1000);
        assertTrue(message().toString(), message().contains("text: 可变更1台\n不可变更0台"));
        click(WhichButton.POSITIVE);
        Screens.run(1000);

        // the activities it can change to, not its own; confirming with none chosen is refused
        List<String> options = message();
        // The choices hold ACT_C, the other BIG_POS activity, but not ACT_A, the terminal's
        // current one. Confirming with nothing picked is refused with a toast.
        assertTrue(options.toString(), options.contains("text: 活动C") && !options.contains("text: 活动A"));
        click(WhichButton.POSITIVE);
        assertEquals("请选择活动", toast());
        // The dialog's list is a RecyclerView somewhere in its view tree, so `firstOfType` finds
        // it before a row is picked.
        itemWithText((ViewGroup) firstOfType(((MaterialDialog) Screens.dialog()).getView(), RecyclerView.class), "活动C").performClick();
        click(WhichButton.POSITIVE);
        Screens.run(1000);
        assertEquals("已提交1台终端的活动变更", toast());
        // The server now holds ACT_C for SN00000001.
        assertEquals("ACT_C", activity("SN00000001"));

        // the status dialog counts down, then its details open the change log
        assertTrue(message().contains("text: 请在终端变更状态显示“成功”后绑定终端"));
        // Waits out the status dialog's countdown before its positive button opens the change log
        // on page 2.
        Screens.run(5500);
        click(WhichButton.POSITIVE);
        Screens.run(1500);
        assertEquals(2, change.getMBinding().viewPager.getCurrentItem());
        TerminalActivityQueryFragment log = (TerminalActivityQueryFragment) change.getFragments().get(2);
        assertTrue(Screens.texts(log.getMBinding().listView).containsAll(List.of("text: SN00000001", "button: 成功")));
    }

    @Test
    public void aSerialRangeChangesItsActivity() throws Exception {
        TerminalActivityFragment change = openActivityChange();
        change.getMBinding().viewPager.setCurrentItem(1);
        Screens.run(1500);
        BaseDualInputBinding b = ((TerminalActivityAreaFragment) change.getFragments().get(1)).getMBinding();
        // The range page shows the 4 unbound BIG_POS terminals, and an empty start is refused with
        // a toast.
        assertEquals("4", b.firstLabel.getText().toString());
        b.tvOk.performClick();
        assertEquals("请输入变更终端起始序列号ID", toast());

        // an end before the start holds nothing
        b.etStart.setText("SN00000003");
        b.etEnd.setText("SN00000001");
        b.tvOk.performClick();
        Screens.run(1000);
        assertTrue(message().contains("text: 可变更0台"));
        click(WhichButton.POSITIVE);

        // SN00000005 in the range is bound
        b.etStart.setText("SN00000002");
        // SN00000002 to SN00000005 hold three unbound terminals and the bound SN00000005, giving 3
        // changeable and 1 not changeable.
        b.etEnd.setText("SN00000005");
        b.tvOk.performClick();
        Screens.run(1000);
        assertTrue(message().toString(), message().contains("text: 可变更3台\n不可变更1台"));
        click(WhichButton.POSITIVE);
        Screens.run(1000);
        assertTrue(message().contains("text: 您本次共选定3台\n请选择终端活动变更"));
        itemWithText((ViewGroup) firstOfType(((MaterialDialog) Screens.dialog()).getView(), RecyclerView.class), "活动C").performClick();
        click(WhichButton.POSITIVE);
        Screens.run(1000);
        assertEquals("已提交3台终端的活动变更", toast());
        // Only 2 to 4 change to ACT_C. SN00000001 is outside the range and SN00000005 is bound, so
        // both keep ACT_A.
        assertEquals(List.of("ACT_A", "ACT_C", "ACT_C", "ACT_C", "ACT_A"),
                List.of(activity("SN00000001"), activity("SN00000002"), activity("SN00000003"), activity("SN00000004"), activity("SN00000005")));
        assertTrue(message().contains("text: 请在终端变更状态显示“成功”后绑定终端"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theChangeLogPagesFiltersByStatusAndSerialAndShowsAFailuresReason() throws Exception {
        // Twelve logs: `endsWith("7")` makes SN10000007 and SN00000007 SUCC with an empty reason,
        // and the other ten FAIL with a reason. Twelve entries need a second page of results.
        JsonArray logs = new JsonArray();
        for (String sn : List.of("SN10000001", "SN10000002", "SN10000003", "SN10000004", "SN10000005", "SN10000006",
                "SN10000007", "SN10000008", "SN10000009", "SN10000010", "SN00000007", "SN00000008")) {
            JsonObject log = new JsonObject();
            log.addProperty("posSn", sn);
            log.addProperty("createTime", "2026-12-01 10:00:00");
            log.addProperty("status", sn.endsWith("7") ? "SUCC" : "FAIL");
            log.addProperty("reason", sn.endsWith("7") ? "" : "终端已绑定商户");
            logs.add(log);
        }
        JsonObject all = new JsonObject();
        all.add(PHONE, logs);
        server.data.add("activityLogs", all);
        TerminalActivityFragment change = openActivityChange();
        change.getMBinding().viewPager.setCurrentItem(2);
        Screens.run(1500);
        TerminalActivityQueryFragment query = (TerminalActivityQueryFragment) change.getFragments().get(2);
        ListBindingImpl b = (ListBindingImpl) query.getMBinding();
        assertTrue(Screens.texts(b.listView).containsAll(List.of("text: SN00000008", "button: 失败")));
        // twelve records: the second page follows the first
        b.listView.scrollBy(0, 10000);
        Screens.run(1500);
        assertEquals(12, b.listView.mAdapter.adapter.getItemCount());
        // Scrolls back to the top because `itemWithText` only searches laid-out rows, and
        // SN00000008 was among the first rows shown.
        b.listView.scrollToPosition(0);
        Screens.run(300);

        // a failure's reason
        firstWithText(itemWithText(b.listView, "SN00000008"), "失败").performClick();
        Screens.run(300);
        assertTrue(message().containsAll(List.of("text: 失败原因", "text: 终端已绑定商户")));
        click(WhichButton.POSITIVE);

        // by serial
        b.searchInput.setText("SN00000007");
        b.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.run(1500);
        assertFalse(Screens.texts(b.listView).contains("text: SN00000008"));
        assertTrue(Screens.texts(b.listView).containsAll(List.of("text: SN00000007", "button: 成功")));

        // by status, the failure older than the newest ten
        for (int i = 10; i < 20; i++) {
            JsonObject log = new JsonObject();
            log.addProperty("posSn", "SN000000" + i);
            log.addProperty("status", "SUCC");
            logs.add(log);
        }
        // Clears the serial search, opens the status filter with `rightContainer` and picks "失败".
        // Only failures remain, so SN00000008 appears and SN00000007 does not.
        b.searchInput.setText("");
        b.rightContainer.performClick();
        Screens.run(500);
        itemWithText(b.recyclerView, "失败").performClick();
        Screens.run(1500);
        List<String> shown = Screens.texts(b.listView);
        assertTrue(shown.toString(), shown.contains("text: SN00000008") && !shown.contains("text: SN00000007"));
    }

    /**
     * Depth-first, parent before children. It returns the first TextView whose whole text equals
     * `text`, or null when none does.
     */
    private static View firstWithText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the view itself when it matches, otherwise the first
     * matching descendant, or null.
     */
    private static View firstOfType(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstOfType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
