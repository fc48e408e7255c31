/*
 * Handles the result of a temporary-token request for a web fragment. On success it reads the
 * token from the JSON body, appends it to the fragment's current URL, adds channel, client-version
 * and businessGroup query parameters, and reloads the WebView. On failure it shows a dialog with
 * the server's message, and its confirm button pops the fragment.
 */
package app.web.handler

import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import app.async.ActivityHolder
import app.auth.refresh.ApiSubscriber
import app.router.bridge.RouterRegistry
import com.afollestad.materialdialogs.MaterialDialog
import com.fenvetix.wtb.router.IAppRouter
import com.velrorio.base.R
import com.velrorio.base.basic.WebFragment
import com.velrorio.base.dialog.LoadingDialog
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import java.util.TreeMap

internal class TemporaryTokenCallback3(
    private val fragment: WebFragment,
    private val loadingDialog: LoadingDialog,
    isShowRequestingMsg: Boolean
) : ApiSubscriber<ResponseBody, Response<ResponseBody>>(isShowRequestingMsg) {
    override fun onFailure(code: Int, message: String?) {
        // A null or empty message shows no dialog at all.
        if (!TextUtils.isEmpty(message)) {
            var msg: String = message ?: return
            msg = try {
                // Uses the "message" field when the text is a JSON object with a string there; if
                // parsing, lookup or the cast fails, the raw text is shown instead.
                JSONObject(msg).get("message") as String
            } catch (e: Exception) {
                msg
            }
            MaterialDialog(fragment.context!!).apply {
                title(text = "提示")
                message(text = msg)
                val color = fragment.context!!.resources.getColor(R.color.blue_3A75F3)
                val buttonText = SpannableString("确定")
                // The colour span covers indices 0 to 2, which is exactly the two characters of
                // the button text.
                buttonText.setSpan(ForegroundColorSpan(color), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                positiveButton(text = buttonText) {
                    fragment.pop()
                }
                // Converts 2 dp to pixels with the system density, for example 2 × 3.0 = 6 px.
                cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
                cancelOnTouchOutside(false)
            }.show()
        }
    }

    override fun onFinished() {
        loadingDialog.dismiss()
    }

    override fun onSuccess(model: Response<ResponseBody>) {
        // Throws if the response has no body; string() reads and consumes the body.
        val bodyString = model.body()!!.string()
        val tempToken = JSONObject(bodyString).get("temporaryToken") as String
        fragment.currentUrl.apply {
            fragment.currentUrl += tempToken
        }
        val params = TreeMap<String, String>()
        // The values already carry their "name=" prefixes, and TreeMap keeps the keys sorted, so
        // CHANNEL_ID comes before CLIENT_VERSION.
        params["CHANNEL_ID"] = "channelId=HTKTK_APP"
        params["CLIENT_VERSION"] = "clientVersion=" + ActivityHolder.activity!!.packageManager.getPackageInfo(
            ActivityHolder.activity!!
                .packageName, 0
        ).versionName
        // The cast throws if the registry returns nothing that implements IAppRouter.
        val router = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
        fragment.currentUrl = router.buildUrl(fragment.currentUrl!!, params)
        // businessGroup is added only when the built URL lacks it, so it is never duplicated.
        if (!fragment.currentUrl!!.contains("businessGroup")) {
            fragment.currentUrl += "&businessGroup=" +
                    (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).getCurrentUrl()
        }
        fragment.mBinding.dWebView.loadUrl(fragment.currentUrl, fragment.buildHeaders())
    }
}
