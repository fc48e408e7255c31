/*
 * Tests the mine tab's entries: the pages they open, the tip for an enterprise agent, the personal
 * info screen and sharing the official account picture. menu() and agent() change the server's
 * data, so they must run before mineTab() builds the tab; each added menu then shows as an entry.
 * page() clicks an entry, reads the keyWebUrl of the screen in front and goes back, so entries can
 * be checked one after another from the same tab. top() skips fragments that are not
 * SupportFragment to find that screen.
 */
package com.fenvetix.haotk.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.config.ApiService;
import app.databinding.ProgressBindingBase;
import app.databinding.RefreshBaseBinding;
import com.fenvetix.haotk.R;
import com.fenvetix.haotk.AppStart;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.dailog.ShareDialog;
import com.fenvetix.haotk.dailog.TipsDialog;
import com.fenvetix.haotk.ui.message.MessageFragment;
import com.velrorio.base.basic.NoToolBarWebFragment;
import me.yokeyword.fragmentation.SupportFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import androidx.fragment.app.Fragment;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The mine tab's entries: pages, tips, personal info and the official account. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEntriesTest extends AppStart {
    /** Welcome, behind the signature check the auto-login's main screen, then the mine tab. */
    private MyFragment mineTab() throws Exception {
        return (MyFragment) tab(2);
    }

    /** The screen in front (the image loader's headless fragment is no screen). */
    private Fragment top() {
        List<Fragment> all = main.get().getSupportFragmentManager().getFragments();
        // Searches from the newest fragment downwards; the manager must hold a SupportFragment,
        // because the loop stops only when it finds one.
        for (int i = all.size() - 1; ; i--) if (all.get(i) instanceof SupportFragment) return all.get(i);
    }

    /** Taps the view and returns the address of the web page it opened, then goes back. */
    private String page(View entry) throws Exception {
        entry.performClick();
        Screens.run(1500);
        Fragment page = top();
        // The address is read before going back, while the page is still in front.
        String url = page.requireArguments().getString("keyWebUrl");
        main.get().onBackPressed();
        Screens.run(800);
        return url;
    }

    /** Gives the mine tab one more menu entry. */
    private void menu(int id, String desc, String name, String url) {
        JsonObject menu = new JsonObject();
        menu.addProperty("id", id);
        menu.addProperty("menuName", name);
        menu.addProperty("menuDesc", desc);
        menu.addProperty("menuType", "MY_MENU");
        menu.addProperty("htmlUrl", url);
        menu.add("lowerLevel", new JsonArray());
        // Index 2 of mainTabs matches tab(2), the mine tab, and its lowerLevel array receives the
        // new entry.
        server.data.getAsJsonArray("mainTabs").get(2).getAsJsonObject().getAsJsonArray("lowerLevel").add(menu);
    }

    private JsonObject agent() {
        return server.data.getAsJsonObject("homeAgents").getAsJsonObject("13800000001").getAsJsonObject("agent");
    }

    @Test
    public void theEntriesOpenTheirPagesAndTips() throws Exception {
        menu(37, "information", "资讯", "<HAOTK>/information");
        menu(38, "noviceTask", "新手任务", "<HAOTK>/novice?nativeBar=0");
        // An entry with an empty address opens native content instead of a web page; here it is
        // the agent-info tip.
        menu(40, "agentInfo", "代理商信息", "");
        menu(41, "integral", "积分", "<HAOTK>/integral");
        menu(42, "sourceDownload", "资料下载", "<HAOTK>/download");
        // ENTERPRISE makes the agent-info tip visible, which the end of the test checks.
        agent().addProperty("agentNature", "ENTERPRISE");
        // The sign address ends in "token=", so the page address checked below is this one with a
        // token appended.
        server.data.getAsJsonArray("profiles").get(0).getAsJsonObject().addProperty("signUrl", "<HAOTK>/sign?token=");
        MyFragment tab = mineTab();
        ProgressBindingBase b = tab.getBinding();
        // Some entries build their address from the environment's web URL and not from the menu
        // data.
        String web = ApiService.Companion.getEnvironment().getWebUrl();

        // The first entry opens the message centre, a native screen, so it is checked by type and
        // not through page().
        b.ivMainPage.performClick();
        Screens.run(1000);
        assertTrue(top() instanceof MessageFragment);
        main.get().onBackPressed();
        Screens.run(800);
        assertEquals("https://service.example/customerService", page(b.ivEnd));
        assertEquals(web + "trans-volume", page(b.rowTwo2));
        assertEquals(web + "accounting", page(b.rowTwo3));
        assertEquals("<HAOTK>/information", page(b.tvMainPageDay));
        assertEquals("<HAOTK>/integral", page(b.rowOne));
        assertEquals("<HAOTK>/download", page(b.rowTwo));
        // This entry opens a page without a toolbar, so it is checked by fragment type and then
        // closed with back.
        b.tvProgressTime.performClick();
        Screens.run(1500);
        assertTrue(top() instanceof NoToolBarWebFragment);
        main.get().onBackPressed();
        Screens.run(800);
        // security verification: the agent's sign page with a fresh temporary token
        String sign = page(b.rowOne3);
        assertTrue(sign.startsWith("<HAOTK>/sign?token="));
        // Everything after the first "=" is the token, and the server must have issued it.
        assertTrue(server.data.getAsJsonObject("temporaryTokens").has(sign.substring(sign.indexOf("=") + 1)));
        // the agent-info tip of an enterprise agent
        assertEquals(View.VISIBLE, b.tvPersonalInfoTime.getVisibility());
        b.tvPersonalInfoTime.performClick();
        Screens.run(1000);
        assertTrue(tab.getParentFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TipsDialog));
    }

    @Test
    public void personalInfoShowsTheAgentsDetails() throws Exception {
        mineTab().getBinding().tvProgressDay.performClick();
        Screens.run(1000);
        PersonalInfoFragment info = (PersonalInfoFragment) top();
        RefreshBaseBinding b = info.getBinding();
        assertEquals("张三", b.tvAgentName.getText().toString());
        assertEquals("A0001", b.tvAgentNo.getText().toString());
        assertEquals("13800000001", b.tvPhone.getText().toString());
        // The settlement number is shown masked, with only its first four and last four digits.
        assertEquals("6222****8888", b.tvSettleNo.getText().toString());
        assertEquals(View.VISIBLE, b.btnConfirm.getVisibility());
    }

    @Test
    public void theOfficialAccountPictureCanBeSharedOnlyWithWeChatInstalled() throws Exception {
        // The official account entry is added to the data before the tab is built.
        menu(39, "gzh", "公众号", "");
        mineTab().getBinding().tvHasCompleteDay.performClick();
        Screens.run(2000);
        WxPublicFragment account = (WxPublicFragment) top();
        assertTrue(server.requests().contains("GET gateway/htkuser/agent/info/official/account"));
        assertEquals(View.VISIBLE, account.getBinding().messageText.getVisibility());
        account.getBinding().messageText.performClick();
        Screens.run(1000);
        // messageText opens the share dialog, which is found by its tag on the activity's manager.
        ShareDialog share = (ShareDialog) main.get().getSupportFragmentManager().findFragmentByTag("shareDialog");
        share.requireView().findViewById(R.id.tv_wechat).performClick();
        Screens.run(500);
        // WeChat is not installed on the Robolectric device, so the share stops at this toast.
        assertTrue(Screens.texts(ShadowToast.getLatestToast().getView()).contains("text: 请安装微信后分享"));
    }
}
