/*
 * Robolectric tests of the wallet, its withdrawal page and the settlement card change, run against
 * the inherited server's `server.data`. `wallet` starts WalletFragment on the main screen.
 * `withdrawPage` reaches the withdrawal through the wallet's button, and the card page is reached
 * from the withdrawal. Helpers pick date ranges, switch record tabs and read record rows by view
 * id. The results are checked both on screen and in the server's stored profile and card.
 */
package com.fenvetix.haotk.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.async.ActivityHolder;
import app.databinding.BaseDrawerBinding;
import com.fenvetix.haotk.R;
import com.fenvetix.haotk.AppStart;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.ui.my.WalletFragment;
import com.fenvetix.haotk.ui.my.WithdrawFragment;
import com.fenvetix.haotk.ui.my.BankModifyFragment;
import com.google.gson.JsonObject;
import com.fenvetix.haotk.ui.home.BankBranchFragment;
import app.databinding.BankCardBinding2;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import app.databinding.BankCardBindingBase;
import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallet. The code holds no opener for WalletFragment (the profile's wallet entry opens a web
 * page), so the test starts it from the main screen as a caller would; withdrawing and the
 * settlement card are opened from it the way the code does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class WalletTest extends AppStart {
    /** Welcome, behind the signature check the auto-login's main screen, then the wallet. */
    private WalletFragment wallet() throws Exception {
        // The casts that follow assume the started fragment is current after the wait and fail
        // otherwise.
        mainScreen();
        ActivityHolder.INSTANCE.getCurrentFragment().start(new WalletFragment());
        Screens.run(1500);
        return (WalletFragment) ActivityHolder.INSTANCE.getCurrentFragment();
    }

    /** Picks a day in the date picker the tapped date field opens. */
    private static void pickDay(View field, int year, int month, int day) throws Exception {
        field.performClick();
        Screens.run(200);
        DatePickerDialog picker = (DatePickerDialog) Screens.dialog();
        // Callers pass months counted from 1, while DatePickerDialog counts from 0, so 5 is passed
        // as 4.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(200);
    }

    /** Chooses a range in the wallet's date-range dialog. */
    private void chooseRange(BaseDrawerBinding b) throws Exception {
        b.timeText.performClick();
        Screens.run(300);
        // The root of `startTv` is the range dialog's window, so the confirm and end views are
        // looked up in the same dialog.
        View range = Screens.dialog().findViewById(R.id.startTv).getRootView();
        // confirmed before a day is picked, it asks for one
        range.findViewById(R.id.confirmTv).performClick();
        assertEquals("请选择开始时间", toast());
        pickDay(range.findViewById(R.id.startTv), 2024, 5, 1);
        pickDay(range.findViewById(R.id.endTv), 2024, 5, 31);
        range.findViewById(R.id.confirmTv).performClick();
        Screens.run(1500);
    }

    /** The record rows shown: type and amount. */
    private static List<String> rows(LoadMoreRecyclerView list) {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView state = list.getChildAt(i).findViewById(R.id.tvRecordState);
            // Only children with a `tvRecordState` view count as records, which skips any other
            // row type. Type and price are joined with a space, as in "返现 +12.50", and only
            // laid-out children are read.
            if (state != null) out.add(state.getText() + " " + ((TextView) list.getChildAt(i).findViewById(R.id.tvRecordPrice)).getText());
        }
        return out;
    }

    private static int count(LoadMoreRecyclerView list) {
        // Counts the wrapped adapter's own items, which includes rows not laid out and leaves out
        // anything the wrapper adds.
        return ((LoadMoreRecyclerView.WrapAdapter) list.getAdapter()).adapter.getItemCount();
    }

    private static void scrollToEnd(LoadMoreRecyclerView list) throws Exception {
        // A scroll larger than the list reaches its end so the next page loads during the wait.
        list.scrollBy(0, 10000);
        Screens.run(1500);
    }

    @Test
    public void theWalletShowsTheAccountAndTheRecordsOfARangeByTypeAndPage() throws Exception {
        WalletFragment wallet = wallet();
        BaseDrawerBinding b = wallet.getMBinding();
        // The four header figures as shown; 108.50 is the amount available to withdraw, which the
        // withdrawal page repeats.
        assertEquals(List.of("96.50", "20.00", "32.00", "108.50"), List.of(b.tvProfit.getText().toString(), b.tvAllNum.getText().toString(),
                b.tvRebate.getText().toString(), b.tvWithdrawCash.getText().toString()));
        assertEquals(View.VISIBLE, b.cardWidthdarw.getVisibility());

        // May 2024: the newest ten income records, then the other two
        chooseRange(b);
        assertEquals("2024.05.01—2024.05.31", b.tvTime.getText().toString());
        // The chosen range holds 12 records: 10 on the first page, and 2 more once the end is
        // reached.
        assertEquals(10, count(b.recyclerView));
        assertEquals(List.of("返现 +12.50", "分润 +11.50"), rows(b.recyclerView).subList(0, 2));
        scrollToEnd(b.recyclerView);
        assertEquals(12, count(b.recyclerView));

        // the type filter in the side drawer: only the cashback records
        b.headerLayout.performClick();
        Screens.run(500);
        int[] at = new int[2];
        cell(b.gvReturn, "返现").getLocationInWindow(at);
        // The cell's top in window coordinates must not lie above the root's top padding.
        assertTrue(at[1] >= b.getRoot().getPaddingTop()); // below the status bar the root leaves room for
        // Choosing the cashback cell and then `subtitleText` applies the filter, leaving four
        // cashback rows.
        cell(b.gvReturn, "返现").performClick();
        b.subtitleText.performClick();
        Screens.run(1500);
        assertEquals(List.of("返现 +12.50", "返现 +9.50", "返现 +6.50", "返现 +3.50"), rows(b.recyclerView));

        // reset to all types; the monthly settlements and the pending adjustments, each pulled
        b.bottomLayout.performClick();
        Screens.run(1500);
        assertEquals(10, count(b.recyclerView));
        tab(b, 1);
        assertEquals(List.of("分润 +1200.00"), rows(b.recyclerView));
        tab(b, 2);
        assertEquals(List.of("扣款 -15.00"), rows(b.recyclerView));
        // After switching tabs the type grid also offers deduction and refund cells, so its
        // choices follow the current tab.
        assertTrue(Screens.texts(b.gvReturn).containsAll(List.of("text: 扣款", "text: 退款")));
    }

    /** The wallet's withdraw button. */
    private WithdrawFragment withdrawPage() throws Exception {
        wallet().getMBinding().priceText.performClick();
        Screens.run(1500);
        return (WithdrawFragment) ActivityHolder.INSTANCE.getCurrentFragment();
    }

    private static String toast() {
        // Unlike the transfer tests' `substring(6)`, this removes every "text: " in the first
        // toast text.
        return Screens.texts(ShadowToast.getLatestToast().getView()).get(0).replace("text: ", "");
    }

    @Test
    public void aWithdrawalShowsItsFeeAndLowersTheBalance() throws Exception {
        WithdrawFragment page = withdrawPage();
        BankCardBindingBase b = page.getMBinding();
        assertTrue(Screens.texts(b.getRoot()).containsAll(List.of("text: 招商银行", "text: 尾号7890(结算卡)", "text: 可提现金额: 108.50元")));
        // two decimals at most
        b.searchInput.setText("50.129");
        assertEquals("50.12", b.searchInput.getText().toString());
        b.hint.performClick();
        Screens.run(1000);
        MaterialDialog fee = (MaterialDialog) Screens.dialog();
        // The fee dialog shows the arithmetic: 50.12 requested minus a 2.00 fee leaves 48.12
        // received.
        assertTrue(Screens.texts(fee.getView()).contains("text: 申请提现金额： 50.12元\n提现手续费： 2.00元\n实际到账金额： 48.12元"));
        DialogActionExtKt.getActionButton(fee, WhichButton.POSITIVE).performClick();
        Screens.run(2000);

        // back in the wallet, which reloads: less to withdraw, the withdrawal first in the list
        WalletFragment wallet = (WalletFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        // The available amount drops by the withdrawal, 108.50 − 50.12 = 58.38, and the new record
        // comes first.
        assertEquals("58.38", wallet.getMBinding().tvWithdrawCash.getText().toString());
        assertEquals("提现 -50.12", rows(wallet.getMBinding().recyclerView).get(0));
        assertEquals("78.38", server.data.getAsJsonArray("profiles").get(0).getAsJsonObject().get("balance").getAsString());
    }

    @Test
    public void anEmptyOrTooLargeAmountIsNotWithdrawn() throws Exception {
        BankCardBindingBase b = withdrawPage().getMBinding();
        // An empty amount is refused with a toast before any wait. 500 is above the 108.50
        // available, so the page stays open and no withdraw request is sent.
        b.hint.performClick();
        assertEquals("提现金额不能为空", toast());
        b.searchInput.setText("500");
        b.hint.performClick();
        Screens.run(1000);
        assertEquals("可提现金额不足", toast());
        assertTrue(ActivityHolder.INSTANCE.getCurrentFragment() instanceof WithdrawFragment);
        assertTrue(!server.requests().contains("POST gateway/htkaccount/withdraw"));
    }

    @Test
    public void theSettlementCardIsChangedToANewNumberAndBranch() throws Exception {
        WithdrawFragment withdraw = withdrawPage();
        withdraw.getMBinding().phone.performClick();
        Screens.run(1500);
        BankModifyFragment page = (BankModifyFragment) ActivityHolder.INSTANCE.getCurrentFragment();
        BankCardBinding2 b = page.getMBinding();
        // the card's holder and ID stay; a number, a city and a branch are needed
        assertTrue(Screens.texts(b.getRoot()).containsAll(List.of("text: *三", "text: 110101199001011234")));
        b.hintText.performClick();
        assertEquals("银行卡号不能为空", toast());

        b.cardInput.setText("6217000010001234567");
        b.bankLabel.performClick();
        // The bank choice appears in the activity's content view rather than a dialog, so
        // `clickText` searches there for the visible, clickable "确定"; its result is not checked.
        ViewGroup content = main.get().findViewById(android.R.id.content);
        clickText(content, "确定");
        Screens.run(300);
        // `cardLabel` opens the branch list. Picking the first row writes that branch back into
        // the label.
        b.cardLabel.performClick();
        Screens.run(1500);
        ((BankBranchFragment) ActivityHolder.INSTANCE.getCurrentFragment()).getMBinding().recyclerView.getChildAt(0).performClick();
        Screens.run(1000);
        assertEquals("中国工商银行北京西单支行", b.cardLabel.getText().toString());
        b.hintText.performClick();
        Screens.run(2000);

        // back on the withdrawal, which reloads the card
        assertEquals("提交成功", toast());
        assertTrue(ActivityHolder.INSTANCE.getCurrentFragment() instanceof WithdrawFragment);
        assertTrue(Screens.texts(withdraw.getMBinding().getRoot()).containsAll(List.of("text: 中国工商银行", "text: 尾号4567(结算卡)")));
        // The server stores the new number and branch under the account's card, along with the
        // province.
        JsonObject card = server.data.getAsJsonObject("wallets").getAsJsonObject("13800000001").getAsJsonObject("card");
        assertEquals("6217000010001234567", card.get("bankAccountNo").getAsString());
        assertEquals("中国工商银行北京西单支行", card.get("subBankName").getAsString());
        assertEquals("北京市", card.get("provinceName").getAsString());
    }

    private static boolean clickText(View view, String text) {
        // Only a visible TextView with an exact text match and a click listener is clicked.
        // Returning true stops the depth-first search at the first match.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Switches to a records tab and pulls it. */
    private static void tab(BaseDrawerBinding b, int i) throws Exception {
        ((ViewGroup) b.tabLayout.getChildAt(0)).getChildAt(i).performClick();
        Screens.run(300);
        b.refreshLayout.autoRefresh(0);
        Screens.run(1500);
    }

    private static View cell(ViewGroup grid, String text) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (Screens.texts(grid.getChildAt(i)).contains("text: " + text)) return grid.getChildAt(i);
        }
        // Only direct children of the grid are searched. The AssertionError lists the grid's texts
        // when no cell matches.
        throw new AssertionError(text + " not in " + Screens.texts(grid));
    }
}
