/*
 * Starts online signing for a PerSignBean. onAction puts the agent number and ID card number into
 * a params map, then picks a route. Agents that are not enterprises and need HuiJi signing go
 * straight to CheckWebFragment with huiJiUrl. All others get a loading dialog and a
 * temporary-token request, and SignTokenCallback uses the token response to open the same web page
 * from signUrl.
 */
package app.sign.online

import android.os.Bundle
import app.async.ActivityHolder
import app.callback.ActionCallback
import app.config.ApiClient
import app.config.ApiService
import com.velrorio.base.dialog.DialogUtil
import com.fenvetix.haotk.router.AppRouter
import com.fenvetix.haotk.ui.home.CheckWebFragment
import com.velrorio.base.BaseFragment
import com.velrorio.base.model.PerSignBean
import java.util.HashMap

class OnlineSignAction(private val router: AppRouter, private val bean: PerSignBean,
                       private val fragment: BaseFragment<*, *>) : ActionCallback {
    override fun onAction() {
        // Sent as the "data" extra on both routes, so the web page gets the same id and id_card
        // values either way.
        val params = HashMap<String, String?>()
        params["id"] = bean.agentNo
        params["id_card"] = bean.empIdentityNo
        val bundle = Bundle()
        // Non-enterprise agents that need HuiJi signing open the HuiJi page directly
        if (bean.agentNature != "ENTERPRISE" && bean.isNeedHuiJiSign == "YES") {
            bundle.putString("keyWebUrl", bean.huiJiUrl)
            bundle.putString("key_web_title", "在线签约")
            bundle.putSerializable("data", params)
            CheckWebFragment.open(fragment, bundle)
        } else {
            // The result goes to SignTokenCallback, which dismisses it.
            val dialog = DialogUtil.getLoadingDialog(fragment.fragmentManager)
            // signUrl is passed through unchanged, and the callback adds the token to its end.
            val url = bean.signUrl
            // The address is absolute: the current environment's baseUrl followed by
            // "temporary/token".
            val observable = ApiClient.getApiService().getSignToken(ApiService.environment.baseUrl + "temporary/token")
            // The subscription is attached to the current fragment held by ActivityHolder, which
            // need not be the `fragment` passed in.
            ActivityHolder.SessionHelper.getCurrentFragmentOrNull()!!.addSubscription(observable, SignTokenCallback(url, params, dialog))

        }
    }
}
