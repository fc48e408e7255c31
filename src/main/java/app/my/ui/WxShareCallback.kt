/*
 * Shares a rendered bitmap to WeChat as an image message, sending it to the timeline when the
 * scene is 1 and to a chat for any other value, and creates the fragment's API client on first
 * use.
 */
package app.my.ui

import android.graphics.Bitmap
import app.callback.BitmapCallback
import com.fenvetix.haotk.ui.my.WxPublicFragment
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.UUID

class WxShareCallback(val fragment: WxPublicFragment, val mShareScene: Int) : BitmapCallback {
    override fun onBitmap(bmp: Bitmap) {
        val imgObj = WXImageObject(bmp)
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        val req = SendMessageToWX.Req()
        // A random UUID gives each request a distinct transaction tag.
        req.transaction = UUID.randomUUID().toString()
        req.message = msg
        req.scene = if (mShareScene == 1) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        if (fragment.wxApi == null) {
            fragment.wxApi = WXAPIFactory.createWXAPI(fragment.getContext(), "YOUR_WX_APP_ID", false)
        }
        fragment.wxApi!!.sendReq(req)
        bmp.recycle()
    }

}
