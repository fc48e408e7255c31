/*
 * Shares a bitmap to WeChat as an image message, using the JSON params to choose between the
 * timeline and a chat, and creates the fragment's WeChat API on first use.
 */
package app.web.handler

import android.graphics.Bitmap
import app.callback.BitmapCallback
import com.velrorio.base.basic.WebFragment
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject
import java.util.UUID

class WeChatImageShare2(
    private val fragment: WebFragment,
    private val params: JSONObject
) : BitmapCallback {
    override fun onBitmap(bmp: Bitmap) {
        val imageObject = WXImageObject(bmp)
        val msg = WXMediaMessage()
        msg.mediaObject = imageObject
        val req = SendMessageToWX.Req()
        req.transaction = UUID.randomUUID().toString()
        req.message = msg
        // A "type" of 1 sends to the timeline; any other value, or no "type" (optInt gives 0),
        // sends to a chat.
        req.scene = if (params.optInt("type") == 1) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        if (fragment.wxApi == null) fragment.wxApi = WXAPIFactory.createWXAPI(fragment.context, "YOUR_WECHAT_APP_ID", false)
        fragment.wxApi!!.sendReq(req)
        // The bitmap is recycled here, so callers must not use it after this callback.
        bmp.recycle()
    }
}
