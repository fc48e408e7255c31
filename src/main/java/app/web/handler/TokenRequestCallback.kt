/*
 * Handles the reply to a temporary-token request for a page shown in NoToolBarWebFragment. On
 * success it reads temporaryToken from the JSON body and builds query parameters with a channel id
 * and the app's version name. The router registered under a fixed class name merges these into
 * webUrl, businessGroup is appended if absent, and the page loads with the referrer headers. On
 * failure a dialog whose confirm button pops the fragment is shown. onFinished always closes the
 * loading dialog.
 */
package app.web.handler

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import app.async.ActivityHolder
import app.auth.refresh.ApiSubscriber
import app.router.bridge.RouterRegistry
import com.afollestad.materialdialogs.MaterialDialog
import com.fenvetix.wtb.router.IAppRouter
import com.velrorio.base.R
import com.velrorio.base.basic.NoToolBarWebFragment
import com.velrorio.base.dialog.LoadingDialog
import java.util.TreeMap
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

internal class TokenRequestCallback(
    private val fragment: NoToolBarWebFragment,
    private val dialog: LoadingDialog,
    isRefresh: Boolean
) : ApiSubscriber<ResponseBody, Response<ResponseBody>>(isRefresh) {
    override fun onFailure(code: Int, message: String?) {
        var realMessage = message
        // With an empty message no dialog appears and the fragment stays open.
        if (!TextUtils.isEmpty(realMessage)) {
            try {
                val response = JSONObject(realMessage!!)
                // A JSON body's string "message" replaces the raw text; otherwise the catch keeps
                // the original.
                realMessage = response["message"] as String
            } catch (e: Exception) {
                // 非 JSON 时直接显示原文
            }
            val dialog = MaterialDialog(fragment.context!!)
            dialog.title(null, "提示")
            dialog.message(null, realMessage)
            val color =
                fragment.context!!.resources.getColor(R.color.blue_3A75F3)
            val message1 = "确定"
            val spannableString = SpannableString(message1)

            spannableString.setSpan(
                ForegroundColorSpan(color),
                0,
                message1.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            dialog.positiveButton(null, spannableString) {
                fragment.pop()
            }

            dialog.cornerRadius(2f)
            // Not cancelable, so the confirm button, which pops the fragment, is the only way out.
            dialog.cancelable(false)
            dialog.show()
        }
    }

    override fun onFinished() {
        dialog.dismiss()
    }

    override fun onSuccess(model: Response<ResponseBody>) {
        // A null body or missing temporaryToken throws here.
        val response = JSONObject(model.body()!!.string())
        val temporaryToken = response["temporaryToken"] as String
        // Values already carry their "name=" prefix; the TreeMap iterates keys in sorted order.
        val parameterMap = TreeMap<String, String>()
        parameterMap["TEMPORARY_TOKEN"] = "temporaryToken=$temporaryToken"
        parameterMap["CHANNEL_ID"] = "channelId=HTKTK_APP"
        val info = ActivityHolder.activity!!.packageManager.getPackageInfo(ActivityHolder.activity!!.packageName, 0)
        parameterMap["CLIENT_VERSION"] = "clientVersion=" + info.versionName
        fragment.webUrl = (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).buildUrl(fragment.webUrl!!, parameterMap)
        if (!fragment.webUrl!!.contains("businessGroup")) {
            // Appended with "&", so the router's currentUrl becomes the businessGroup value.
            fragment.webUrl = fragment.webUrl + ("&businessGroup=" + (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).currentUrl)
        }
        fragment.mBinding.dWebView.loadUrl(fragment.webUrl, fragment.getReferrerHeaders())
    }
}
