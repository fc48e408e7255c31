/*
 * Shares a delivered bitmap to WeChat as an image message. A params type of 1 sends it to the
 * timeline, and any other value sends it to a chat session. The fragment's wxApi is created on
 * first use if it is still null. The bitmap is recycled right after the request is sent.
 */
package app.web.handler

import android.graphics.Bitmap
import com.velrorio.base.basic.NoToolBarWebFragment
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.callback.BitmapCallback
import org.json.JSONObject
import java.util.UUID

class WeChatImageShare(
    val fragment: NoToolBarWebFragment,
    val params: JSONObject
) : BitmapCallback {

    override fun onBitmap(bmp: Bitmap) {
        val wxImageObject = WXImageObject(bmp)
        val wxMediaMessage = WXMediaMessage().apply {
            mediaObject = wxImageObject
        }

        val req = SendMessageToWX.Req().apply {
            // A random UUID tags this request as its transaction id.
            transaction = UUID.randomUUID().toString()
            message = wxMediaMessage
            // optInt returns 0 when type is absent, so a missing type also picks a chat session.
            scene = if (params.optInt("type") != 1) {
                SendMessageToWX.Req.WXSceneSession
            } else {
                SendMessageToWX.Req.WXSceneTimeline
            }
        }

        if (fragment.wxApi == null) {
            fragment.wxApi = WXAPIFactory.createWXAPI(fragment.context, "YOUR_WECHAT_APP_ID", false)
        }
        fragment.wxApi!!.sendReq(req)
        // Recycled after sendReq, so the bitmap cannot be drawn or reused afterwards.
        bmp.recycle()
    }
}
