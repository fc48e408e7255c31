/*
 * Robolectric tests of the profile tab. Each test logs in through the AppStart base and opens the
 * tab at index 2. It then checks the tab's binding against the test server's fixture data, or taps
 * an entry and inspects the fragment that ends up on top. Fixture edits must come before
 * mineTab(), because the tab requests its data as it opens.
 */
package com.fenvetix.haotk.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.databinding.ProgressBindingBase;
import com.fenvetix.haotk.AppStart;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.ui.my_more.MoreFragment;
import com.velrorio.base.basic.WebFragment;

import androidx.fragment.app.Fragment;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile ("mine") tab, reached by the auto-login's main screen and its third bottom button. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest extends AppStart {
    /** Welcome, behind the signature check the auto-login's main screen, then the mine tab. */
    private MyFragment mineTab() throws Exception {
        return (MyFragment) tab(2);
    }

    /**
     * Takes the last fragment in the main activity's fragment manager as the screen a click just
     * opened; an empty list would make get() throw.
     */
    private Fragment top() {
        List<Fragment> all = main.get().getSupportFragmentManager().getFragments();
        return all.get(all.size() - 1);
    }

    @Test
    public void theProfileShowsTheAgentItsBalanceAndItsProgressToTheNextLevel() throws Exception {
        MyFragment tab = mineTab();
        ProgressBindingBase b = tab.getBinding();
        // containsAll ignores order and extra requests, so the tab may load more than these four.
        assertTrue(server.requests().containsAll(List.of("GET gateway/htkuser/agent/info", "GET gateway/htkuser/user/level",
                "GET gateway/htkaccount/integral/account", "GET gateway/htkuser/app/menu/3")));
        assertEquals("张三", b.tvShenheTime.getText().toString());
        assertEquals("A0001", b.tvCaption.getText().toString());
        assertEquals("余额：128.50元", b.tvHasCompleteTime.getText().toString());
        assertEquals("V2", b.tvHasComplete.getText().toString());
        assertEquals("320", b.tvPersonalInfo.getText().toString());
        // 3750 of the 2000..10000 between level 2 and level 3
        assertEquals("3750元", b.tvMainPageTime.getText().toString());
        // 10000 minus 3750 leaves the 6250 shown as still needed.
        assertEquals("（还需6250元）", b.tvProgress.getText().toString());
        // The bar is the position within the level's span: 3750 minus 2000 is 1750 of the 8000
        // span, or 21.875 percent. The expected 21 means the fraction is cut off, not rounded.
        assertEquals(21, b.pb.getProgress());
        // a personal (not enterprise) agent: no contract row, no agent-info tip
        assertEquals(View.GONE, b.rowOne3.getVisibility());
        assertEquals(View.GONE, b.tvPersonalInfoTime.getVisibility());
    }

    @Test
    public void anAgentAtTheTopLevelHasAFullProgressBar() throws Exception {
        // Set in the fixture before the tab loads. 12000 is beyond the 10000 bound used in the
        // first test, so the agent sits at V3 and the bar is pinned at 100.
        server.data.getAsJsonArray("profiles").get(0).getAsJsonObject().addProperty("tradeVolume", 12000);
        ProgressBindingBase b = mineTab().getBinding();
        assertEquals("V3", b.tvHasComplete.getText().toString());
        assertEquals("12000元", b.tvMainPageTime.getText().toString());
        assertEquals(100, b.pb.getProgress());
    }

    @Test
    public void aProfileMenuEntryOpensItsWebPageWithItsName() throws Exception {
        MyFragment tab = mineTab();
        tab.getBinding().rowOne2.performClick();
        // Screens.run follows the click so the web page is in the fragment manager before top()
        // reads it.
        Screens.run(1000);
        WebFragment page = (WebFragment) top();
        // The address is compared literally, angle-bracket tokens included.
        assertEquals("<HAOTK>/policy?<AGENT_NO>", page.requireArguments().getString("keyWebUrl"));
        assertEquals("我的政策", page.requireArguments().getString("key_web_title"));
    }

    @Test
    public void theSettingsEntryOpensTheSettingsHubWithTheMainScreensMoreAddress() throws Exception {
        MyFragment tab = mineTab();
        tab.getBinding().tvShenhe.performClick();
        Screens.run(1000);
        MoreFragment more = (MoreFragment) top();
        assertTrue(more.isResumed());
        // The hub's address is the haotk.server system property plus the contract path, ending
        // with an empty token parameter.
        assertEquals(System.getProperty("haotk.server") + "h5/contract?token=", more.requireArguments().getString("keyWebUrl"));
    }
}
