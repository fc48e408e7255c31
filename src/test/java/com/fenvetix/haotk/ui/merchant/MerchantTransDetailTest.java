/*
 * Tests one merchant's per-month transaction list, opened on top of the merchant query for
 * customer 503. rows() flattens each list row into the space-joined texts of its views, so month
 * rows and day rows compare the same way. Clicking a month asks the server for its days and
 * inserts them directly under that month, and clicking it again removes them.
 */
package com.fenvetix.haotk.ui.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.ui.home.merchant.MerchantFragment2;
import com.fenvetix.haotk.ui.home.merchant.MerchantTransDetailFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Job: a merchant's transactions by month, a month opening on its days. */
public class MerchantTransDetailTest extends MerchantAppTest {

    static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            String row = String.join(" ", Screens.texts(list.getChildAt(i)));
            // Rows with no text are dropped, so empty rows do not appear in the result.
            if (!row.isEmpty()) out.add(row);
        }
        return out;
    }

    @Test
    public void theMonthsShowAndAMonthOpensOnItsDays() throws Exception {
        // the code holds no opener of the detail: it is started from the merchant query, for a
        // merchant of the list
        MerchantFragment2 query = query();
        Bundle args = new Bundle();
        args.putString("customerNo", "503");
        args.putString("customerName", "星光五金");
        MerchantTransDetailFragment screen = new MerchantTransDetailFragment();
        screen.setArguments(args);
        // The detail is pushed from the query screen, so it sits on that screen's stack.
        query.start(screen);
        Screens.run(1500);
        RecyclerView list = screen.getMBinding().recyclerView;
        assertEquals(List.of("text: 2026-12 text: 1200.00", "text: 2026-11 text: 800.00"), rows(list));

        list.getChildAt(0).performClick();
        Screens.run(1000);
        assertTrue(server.requests().contains("GET gateway/customer/trans/day"));
        // The days appear between December and November, and their amounts, 500 + 700, add up to
        // the month's 1200.
        assertEquals(List.of("text: 2026-12 text: 1200.00", "text: 2026-12-01 text: 500.00", "text: 2026-12-02 text: 700.00",
                "text: 2026-11 text: 800.00"), rows(list));

        // an open month closes again
        list.getChildAt(0).performClick();
        Screens.run(500);
        // Closing the month removes its day rows and leaves the two month rows as at the start.
        assertEquals(List.of("text: 2026-12 text: 1200.00", "text: 2026-11 text: 800.00"), rows(list));
    }
}
