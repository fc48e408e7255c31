/*
 * Builds the page URL a WebFragment should open from a JSON reply holding token and url. The
 * fragment's argument flags are checked in order, ismerchantdetail, then register_ai, then the
 * default case, and the first true flag picks the base URL and parameters. If the result names no
 * businessGroup, one is added: REAL when isReal is set, otherwise the router's current value.
 * Failures are ignored, and finishing only dismisses the optional loading dialog.
 */
package app.web.handler

import com.fenvetix.wtb.router.IAppRouter
import com.velrorio.base.basic.WebFragment
import com.velrorio.base.dialog.LoadingDialog
import app.auth.refresh.ResponseSubscriber
import app.async.UrlBuilder
import app.async.UserSession
import app.router.bridge.RouterRegistry
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

/**
 * 业务 URL 加载回调。
 * 根据请求参数中的标记动态拼接目标 URL（商户详情、AI 注册、普通业务），
 * 并在 URL 中未包含 businessGroup 时自动追加路由组信息。
 * 成功后加载到 WebView；失败时不展示错误提示，结束时关闭 Loading 对话框。
 */
class UrlLoadCallback(
    private val fragment: WebFragment,
    private val dialog: LoadingDialog?,
    enableToast: Boolean
) : ResponseSubscriber<ResponseBody, Response<ResponseBody>>(enableToast) {

    /**
     * 请求成功。解析响应 JSON，拼接 URL 并加载。
     */
    override fun onSuccess(resp: Response<ResponseBody>) {
        val json = JSONObject(resp.body()!!.string())
        val targetUrl: String

        // Merchant detail opens keyWebUrl with the reply token, the session access token and
        // AGENT_NO as merCode. Its extra parameters come from keyWebUrl itself, while the other
        // two branches take them from the reply's url.
        if (fragment.arguments!!.getBoolean("ismerchantdetail", false)) {
            // 商户详情场景：拼接 token + Authorization + merCode
            targetUrl = fragment.arguments!!.getString("keyWebUrl", "") +
                "?token=${json.get("token")}" +
                "&Authorization=${UserSession.userInfo.accessToken}" +
                "&merCode=${UserSession.userInfo.AGENT_NO}" +
                "&${UrlBuilder.buildUrlParams(fragment.arguments!!.getString("keyWebUrl", ""), fragment.arguments!!)}"

        } else if (fragment.arguments!!.getBoolean("register_ai", false)) {
            // AI 注册场景：拼接 token + URL
            targetUrl = fragment.arguments!!.getString("keyWebUrl", "") +
                "?token=${json.get("token")}" +
                "&${UrlBuilder.buildUrlParams(json.get("url").toString(), fragment.arguments!!)}"

        } else {
            // 普通业务场景：拼接响应中的 url + token
            targetUrl = "${json.get("url")}" +
                "?token=${json.get("token")}" +
                "&${UrlBuilder.buildUrlParams(json.get("url").toString(), fragment.arguments!!)}"
        }

        // 若 URL 中不含 businessGroup，则根据 isReal 标记追加
        if (!targetUrl.contains("businessGroup")) {
            // When isReal is set, the fixed REAL group is used and the router is not consulted.
            if (fragment.arguments!!.getBoolean("isReal", false)) {
                fragment.mBinding.dWebView.loadUrl(
                    targetUrl + "businessGroup=REAL",
                    fragment.buildHeaders()
                )
            } else {
                val currentGroup = (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).getCurrentUrl()
                fragment.mBinding.dWebView.loadUrl(
                    StringBuilder().append(targetUrl).append("businessGroup=")
                        .append(currentGroup).toString(),
                    fragment.buildHeaders()
                )
            }
        } else {
            // A URL that already mentions businessGroup, whether from the base or the built
            // parameters, is loaded exactly as built.
            fragment.mBinding.dWebView.loadUrl(targetUrl, fragment.buildHeaders())
        }
    }

    /**
     * 请求失败。不做任何操作。
     */
    override fun onFailure(code: Int, message: String?) {
        // 失败场景：不额外处理
    }

    /**
     * 请求完成。关闭 Loading 对话框。
     */
    override fun onFinish() {
        // The dialog may be null, and then finishing does nothing.
        dialog?.dismiss()
    }
}
