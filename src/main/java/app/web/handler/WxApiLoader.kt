/*
 * When run, creates a WeChat API instance with signature checking disabled and assigns it to the
 * fragment's wxApi field.
 */
package app.web.handler

import com.velrorio.base.basic.WebFragment
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信 SDK 初始化任务。
 * 实现 Runnable，创建 [IWXAPI] 实例。
 * 创建后存储为 [WebFragment.wxApi]。
 */
class WxApiLoader(
    private val fragment: WebFragment
) : Runnable {

    override fun run() {
        // 创建微信 SDK 实例
        fragment.wxApi = WXAPIFactory.createWXAPI(
            fragment.context, "YOUR_WECHAT_APP_ID", false
        )
    }
}
