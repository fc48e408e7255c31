/*
 * Opens the page behind a terminal-management menu item from a TerminalFragment, picking the route
 * by kind. Most kinds open a WebFragment with the item's HTML URL as address and its menu name as
 * title. Kinds 4 and 8 start native query fragments, kind 6 passes a Bundle, and kind 7 chooses
 * between the web page and a native transfer page. Several kinds first record an "htkPageEvent"
 * analytics event keyed by the menu name.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fenvetix.haotk.model.resp.HomeMenuBean;
import com.fenvetix.haotk.ui.home.terminal.TerminalFragment;
import com.fenvetix.haotk.ui.home.terminal.TerminalQueryFragment;
import com.fenvetix.haotk.ui.home.terminal.TerminalTransferFragment;
import com.fenvetix.haotk.ui.home.terminal.ValidTerminalQueryFragment;
import com.velrorio.base.basic.WebFragment;
import com.umeng.analytics.MobclickAgent;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

public final class TerminalMenuClick implements View.OnClickListener {
    public final int kind;
    /**
     * The TerminalFragment hosting the menu; it is both the starting point for new fragments and
     * the context for analytics.
     */
    public final Object target;
    /**
     * The HomeMenuBean clicked; its HTML URL and menu name feed every branch that opens a web page
     * or logs an event.
     */
    public final Object item;

    public TerminalMenuClick(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Kinds 0 to 3, 5 and 11 are plain web routes with no analytics event.
                WebFragment.Companion.startWebFragmentWithUrl((TerminalFragment)target, ((HomeMenuBean)item).getHtmlUrl(), ((HomeMenuBean)item).getMenuName());
                break;
            case 1:
                WebFragment.Companion.startWebFragmentWithUrl((TerminalFragment)target, ((HomeMenuBean)item).getHtmlUrl(), ((HomeMenuBean)item).getMenuName());
                break;
            case 2:
                WebFragment.Companion.startWebFragmentWithUrl((TerminalFragment)target, ((HomeMenuBean)item).getHtmlUrl(),((HomeMenuBean)item).getMenuName());
                break;
            case 3:
                WebFragment.Companion.startWebFragmentWithUrl((TerminalFragment)target, ((HomeMenuBean)item).getHtmlUrl(), ((HomeMenuBean)item).getMenuName());
                break;
            case 4:
                // A LinkedHashMap with one entry, "htkTerminalManagement" mapped to the menu name,
                // becomes the event's attribute map.
                Map<String, String> mapA = new LinkedHashMap();
                mapA.put("htkTerminalManagement", ((HomeMenuBean)item).getMenuName());
                MobclickAgent.onEvent(((TerminalFragment)target).getContext(), "htkPageEvent", mapA);
                SupportFragment validHost = (TerminalFragment)target;
                // Throws at once if the host is null, before any fragment is built.
                Intrinsics.checkNotNullParameter(validHost, "fragment");
                ValidTerminalQueryFragment validPage = new ValidTerminalQueryFragment();
                validPage.setArguments(null);
                // Unlike the web kinds, this hands a new native fragment with null arguments to
                // start.
                validHost.start(validPage);
                break;
            case 5:
                WebFragment.Companion.startWebFragmentWithUrl((TerminalFragment)target, ((HomeMenuBean)item).getHtmlUrl(), ((HomeMenuBean)item).getMenuName());
                break;
            case 6:
                // The arguments are built by hand so "isShop" set to true can go alongside the URL
                // under "keyWebUrl" and the title under "key_web_title".
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShop", true);
                bundle.putString("keyWebUrl", ((HomeMenuBean)item).getHtmlUrl());
                bundle.putString("key_web_title", ((HomeMenuBean)item).getMenuName());
                WebFragment.Companion.startWebFragment((TerminalFragment)target, bundle);
                break;
            case 7:
                Map<String, String> mapB = new LinkedHashMap();
                mapB.put("htkTerminalManagement", ((HomeMenuBean)item).getMenuName());
                MobclickAgent.onEvent(((TerminalFragment)target).getContext(), "htkPageEvent", mapB);
                // TextUtils.isEmpty treats null and "" alike, so an item with no URL opens
                // TerminalTransferFragment instead; e.g. URL "" goes to the native page and any
                // non-empty URL to the web page. The event is logged in both cases.
                if (!TextUtils.isEmpty(((HomeMenuBean)item).getHtmlUrl())) {
                    WebFragment.Companion.startWebFragmentWithUrl((TerminalFragment)target, ((HomeMenuBean)item).getHtmlUrl(), ((HomeMenuBean)item).getMenuName());
                    break;
                } else {
                    SupportFragment transferHost = (TerminalFragment)target;
                    Intrinsics.checkNotNullParameter(transferHost, "fragment");
                    TerminalTransferFragment transferPage = new TerminalTransferFragment();
                    transferPage.setArguments(null);
                    transferHost.start(transferPage);
                    break;
                }
            case 8:
                Map<String, String> mapC = new LinkedHashMap();
                mapC.put("htkTerminalManagement", ((HomeMenuBean)item).getMenuName());
                MobclickAgent.onEvent(((TerminalFragment)target).getContext(), "htkPageEvent", mapC);
                SupportFragment queryHost = (TerminalFragment)target;
                Intrinsics.checkNotNullParameter(queryHost, "fragment");
                // Kind 8 differs from kind 4 only in the page it starts.
                TerminalQueryFragment queryPage = new TerminalQueryFragment();
                queryPage.setArguments(null);
                queryHost.start(queryPage);
                break;
            case 9:
                Map<String, String> mapD = new LinkedHashMap();
                mapD.put("htkTerminalManagement", ((HomeMenuBean)item).getMenuName());
                MobclickAgent.onEvent(((TerminalFragment)target).getContext(), "htkPageEvent", mapD);

                // Kinds 9 and 10 log the event and then take the same web route as kind 0.
                WebFragment.Companion.startWebFragmentWithUrl((TerminalFragment)target, ((HomeMenuBean)item).getHtmlUrl(), ((HomeMenuBean)item).getMenuName());
                break;
            case 10:
                Map<String, String> mapE = new LinkedHashMap();
                mapE.put("htkTerminalManagement", ((HomeMenuBean)item).getMenuName());
                MobclickAgent.onEvent(((TerminalFragment)target).getContext(), "htkPageEvent", mapE);

                WebFragment.Companion.startWebFragmentWithUrl((TerminalFragment)target, ((HomeMenuBean)item).getHtmlUrl(), ((HomeMenuBean)item).getMenuName());
                break;
            case 11:
                WebFragment.Companion.startWebFragmentWithUrl((TerminalFragment)target, ((HomeMenuBean)item).getHtmlUrl(), ((HomeMenuBean)item).getMenuName());
                break;
            default:
                // Any kind below 0 or above 11 throws a NullPointerException.
                throw null;
        }
    }

}
