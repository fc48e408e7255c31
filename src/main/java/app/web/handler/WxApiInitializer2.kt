/*
 * When run, creates the WeChat API handle with signature checking off and stores it in the
 * fragment's wxApi for later SDK calls.
 */
package app.web.handler

import com.velrorio.base.basic.WebFragment
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信 SDK 初始化任务。
 * Runnable 包装器，创建 [IWXAPI] 实例并存储为 [WebFragment.wxApi]。
 */
class WxApiInitializer2(
    private val fragment: WebFragment
) : Runnable {

    override fun run() {
        // 创建微信 SDK 实例
        fragment.wxApi = WXAPIFactory.createWXAPI(
            fragment.context, "YOUR_WECHAT_APP_ID", false
        )
    }
}
