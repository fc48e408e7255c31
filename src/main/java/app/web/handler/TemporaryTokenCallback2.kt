/*
 * Handles the reply to a temporary-token request made for a WebFragment. On success it reads the
 * token from the JSON body and gathers ready-made key=value pieces in a map. It asks the app
 * router to merge them into the fragment's currentUrl, makes sure a businessGroup parameter is
 * present, and loads the URL with the fragment's headers. On failure it shows a dialog whose
 * confirm button reloads the WebView. onFinished always closes the loading dialog. currentUrl is
 * both read and overwritten, so it must be non-null before a success arrives.
 */
package app.web.handler

import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import com.fenvetix.wtb.router.IAppRouter
import com.velrorio.base.R
import com.velrorio.base.basic.WebFragment
import com.velrorio.base.dialog.LoadingDialog
import app.auth.refresh.ApiSubscriber
import app.async.ActivityHolder
import app.router.bridge.RouterRegistry
import com.afollestad.materialdialogs.MaterialDialog
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import java.util.TreeMap

/**
 * 临时令牌请求回调。
 * 成功：在 URL 中追加 temporaryToken、渠道信息、版本号等参数，并加载到 WebView。
 * 失败：弹出消息对话框，"确定"后 reload 页面。
 * 完成：关闭 [LoadingDialog]。
 */
internal class TemporaryTokenCallback2(
    private val fragment: WebFragment,
    private val dialog: LoadingDialog,
    enableToast: Boolean
) : ApiSubscriber<ResponseBody, Response<ResponseBody>>(enableToast) {

    /**
     * 请求成功。提取 temporaryToken，组装业务参数后加载 URL。
     */
    override fun onSuccess(resp: Response<ResponseBody>) {
        // 从响应体提取 temporaryToken
        val json = JSONObject(resp.body()!!.string())
        // JSONObject.get throws if temporaryToken is missing, and the cast throws if it is not a
        // string, so a malformed body fails here before any URL is changed.
        val token = json.get("temporaryToken") as String

        // TreeMap iterates in key order, CHANNEL_ID, CLIENT_VERSION, TEMPORARY_TOKEN, whatever the
        // insertion order. Each value is already a complete key=value pair.
        val extras = TreeMap<String, String>()
        // 临时令牌参数
        extras["TEMPORARY_TOKEN"] = "temporaryToken=$token"
        // 渠道标识
        extras["CHANNEL_ID"] = "channelId=HTKTK_APP"
        // 客户端版本号
        val packageInfo = ActivityHolder.activity!!.packageManager
            .getPackageInfo(ActivityHolder.activity!!.packageName, 0)
        extras["CLIENT_VERSION"] = "clientVersion=${packageInfo.versionName}"

        // 拼接到当前 URL 上，并写回 fragment
        val appRouter = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
        fragment.currentUrl = appRouter.buildUrl(fragment.currentUrl!!, extras)

        // 若 URL 中不含 businessGroup，则追加当前路由组
        if (!fragment.currentUrl!!.contains("businessGroup")) {
            val currentGroup = (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).getCurrentUrl()
            // The group is joined with &, after the parameters that buildUrl just added to the
            // query.
            fragment.currentUrl = fragment.currentUrl + "&businessGroup=$currentGroup"
        }

        fragment.mBinding.dWebView.loadUrl(fragment.currentUrl, fragment.buildHeaders())
    }

    /**
     * 请求失败。弹出提示对话框，点击"确定"后 reload 页面。
     */
    override fun onFailure(code: Int, message: String?) {
        // A null or empty message shows no dialog, so the page is not reloaded either.
        if (TextUtils.isEmpty(message)) return

        // 尝试解析 JSON 格式的错误消息
        var errorMsg = message!!
        // A body like {"message":"expired"} shows expired. Plain text, or JSON with no string
        // message field, ends in the swallowed exception, and the raw text is shown.
        try {
            val json = JSONObject(errorMsg)
            errorMsg = json.get("message") as String
        } catch (e: Exception) { }

        val ctx = fragment.context!!
        val dlg = MaterialDialog(ctx)
        dlg.title(null, "提示")
        dlg.message(null, errorMsg)

        // 构建富文本"确定"按钮，蓝色高亮
        val blueColor = ctx.resources.getColor(R.color.blue_3A75F3)
        val spannable = SpannableString("确定")
        // The range 0 to 2 spans both characters of the two-character label.
        spannable.setSpan(
            ForegroundColorSpan(blueColor),
            0, 2,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        dlg.positiveButton(null, spannable) {
            // 点击后重新加载页面
            fragment.mBinding.dWebView.reload()
        }
        // 2 dp turned into pixels with the system density, for example 6 px at density 3.
        dlg.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
        // Back presses and outside taps do not close the dialog, so the user has to press the
        // button that reloads.
        dlg.cancelable(false)
        dlg.show()
    }

    /**
     * 请求结束。关闭 Loading 对话框。
     */
    override fun onFinished() {
        dialog.dismiss()
    }
}
