/*
 * Takes fragment and activityBean from the ThirdAuthSubscriber that built it and posts a
 * channel-auth JSON with a fixed channelType and the bean's authType. The request and a fresh
 * loading dialog are then handed to ActivityLinkCallback.
 */
package app.home.banner

import app.config.ApiClient
import com.google.gson.JsonObject
import app.callback.ActionCallback
import com.velrorio.base.dialog.DialogUtil

/**
 * describe: 授权弹窗确认后发起第三方授权请求
 */
class ThirdAuthCallback(private val parent: ThirdAuthSubscriber) : ActionCallback {

    override fun onAction() {
        val fragment = parent.fragment
        val activityBean = parent.activityBean
        val dialog = DialogUtil.getLoadingDialog(fragment.fragmentManager)
        val param = JsonObject().apply {
            addProperty("channelType", "HAOTK")
            addProperty("authType", activityBean.ext?.authType)
        }
        val request = ApiClient.getApiService().postChannelAuth(param)
        fragment.addSubscription(request, ActivityLinkCallback(activityBean, dialog))
    }

}
