/*
 * When run, builds a WeChat API instance from the fragment's context and saves it into wxApi.
 */
package app.web.handler

import com.velrorio.base.basic.ThirdWebFragment
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class InitWxApiTask(val fragment: ThirdWebFragment) : Runnable {
    override fun run() {
        fragment.wxApi = WXAPIFactory.createWXAPI(fragment.context, "YOUR_WECHAT_APP_ID", false)
    }
}
