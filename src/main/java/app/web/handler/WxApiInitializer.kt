/*
 * Creates the WeChat API object with the fragment's context and stores it in wxApi.
 */
package app.web.handler

import com.velrorio.base.basic.NoToolBarWebFragment
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WxApiInitializer(private val fragment: NoToolBarWebFragment) : Runnable {
    override fun run() {
        fragment.wxApi = WXAPIFactory.createWXAPI(fragment.context, "YOUR_WECHAT_APP_ID", false)
    }
}
