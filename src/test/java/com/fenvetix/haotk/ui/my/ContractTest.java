/*
 * Tests the contract row of the settings page opened from the mine tab. The row checks the agent's
 * online signing status and opens a contract web page with a temporary token. top() takes the last
 * fragment the activity's manager holds as the screen in front. The token is cut from the page
 * address and looked up in the server's temporary tokens, which must map it to the agent's phone
 * number.
 */
package com.fenvetix.haotk.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.fenvetix.haotk.R;
import com.fenvetix.haotk.AppStart;
import com.fenvetix.haotk.Screens;
import com.velrorio.base.basic.ThirdWebFragment;

import androidx.fragment.app.Fragment;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Contract management from the settings hub. */
@RunWith(RobolectricTestRunner.class)
public class ContractTest extends AppStart {
    private Fragment top() {
        List<Fragment> all = main.get().getSupportFragmentManager().getFragments();
        // The last added fragment counts as the front screen, so any fragment added after the page
        // would be returned in its place.
        return all.get(all.size() - 1);
    }

    @Test
    public void theContractRowOfASignedAgentOpensTheContractPageWithATemporaryToken() throws Exception {
        ((MyFragment) tab(2)).getBinding().tvShenhe.performClick();
        Screens.run(1000);
        // The contract row is reached by id_7f08035c on the page that tvShenhe opened.
        top().requireView().findViewById(R.id.id_7f08035c).performClick();
        Screens.run(1500);
        assertTrue(server.requests().contains("GET gateway/htkuser/agent/sign/protocol/sign/online/status"));
        Bundle args = ((ThirdWebFragment) top()).requireArguments();
        assertEquals("合同管理", args.getString("key_web_title"));
        String url = args.getString("keyWebUrl");
        // The page's base address comes from the haotk.server system property, so the check holds
        // wherever the test server runs.
        String page = System.getProperty("haotk.server") + "h5/contract?token=";
        assertTrue(url.startsWith(page));
        String token = url.substring(page.length());
        // The token must be one the server issued, and issued for this agent's phone number.
        assertEquals("13800000001", server.data.getAsJsonObject("temporaryTokens").get(token).getAsString());
    }
}
