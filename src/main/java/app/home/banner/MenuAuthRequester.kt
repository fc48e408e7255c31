/*
 * When its action fires, posts a channel authorization request for one home menu entry. It shows a
 * loading dialog and hands that dialog and the menu to MenuLinkCallback as the response
 * subscriber. The body always carries channelType "HAOTK".
 */
package app.home.banner

import android.text.TextUtils
import app.callback.ActionCallback
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.fenvetix.haotk.model.resp.HomeMenuBean
import com.fenvetix.haotk.ui.home.HomePagerFragment
import app.config.ApiClient
import com.velrorio.base.dialog.DialogUtil

class MenuAuthRequester(val homePagerFragment: HomePagerFragment, val menuBean: HomeMenuBean) : ActionCallback {
    override fun onAction() {
        val fragment = homePagerFragment
        val menu = menuBean
        val dialog = DialogUtil.getLoadingDialog(fragment.fragmentManager)
        val requestBody = JsonObject()
        requestBody.addProperty("channelType", "HAOTK")
        // authType comes from the menu's extend JSON when that has the key, otherwise "QBK". For
        // example, extend {"authType":"X"} sends "X", and an empty extend sends "QBK". Extend text
        // that is not a JSON object makes asJsonObject throw.
        if (!TextUtils.isEmpty(menu.extend)) {
            val extendObj = JsonParser.parseString(menu.extend).asJsonObject
            if (extendObj.has("authType")) {
                val authType = extendObj.get("authType")
                requestBody.addProperty("authType", authType.asString)
            } else {
                requestBody.addProperty("authType", "QBK")
            }
        } else {
            requestBody.addProperty("authType", "QBK")
        }
        val subscriber =
            MenuLinkCallback(menu, dialog)
        // The request is registered through the pager fragment's addSubscription, so it is tied to
        // that fragment.
        fragment.addSubscription(ApiClient.getApiService().postChannelAuth(requestBody), subscriber)
    }
}
