/*
 * Handles the response to a temporary-token request for a third-party web page. On success it
 * passes the token, channel and client version as parameters to the app router, which rebuilds
 * webUrl, and then loads that URL in the web view. On failure it shows a non-cancelable dialog
 * with the server's message, whose only button pops the fragment. onFinished dismisses the loading
 * dialog it was given.
 */
package app.web.handler

import android.app.Activity
import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import com.fenvetix.wtb.router.IAppRouter
import com.velrorio.base.R
import com.velrorio.base.basic.ThirdWebFragment
import com.velrorio.base.dialog.LoadingDialog
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import com.afollestad.materialdialogs.MaterialDialog
import app.async.ActivityHolder
import app.auth.refresh.ApiSubscriber
import app.router.bridge.RouterRegistry
import java.util.TreeMap

internal class TemporaryTokenCallback(
    val fragment: ThirdWebFragment,
    val loadingDialog: LoadingDialog,
    refreshing: Boolean
) : ApiSubscriber<ResponseBody, Response<ResponseBody>>(refreshing) {

    /**
     * A null or empty message shows no dialog, so the fragment stays open.
     */
    override fun onFailure(code: Int, message: String?) {
        var msg = message
        if (!TextUtils.isEmpty(msg)) {
            try {
                // Takes the message field from a JSON error body; if the text is not JSON or has
                // no string message, the raw text is shown.
                msg = JSONObject(msg).get("message") as String
            } catch (e: Exception) {
                // do nothing
            }
            MaterialDialog(fragment.context!!).apply {
                title(null, "提示")
                message(null, msg)
                positiveButton(
                    null,
                    SpannableString("确定").apply {
                        setSpan(
                            ForegroundColorSpan(fragment.context!!.resources.getColor(R.color.blue_3A75F3)),
                            0,
                            2,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    }
                ) {
                    fragment.pop()
                }
            }.apply {
                cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
                cancelable(false)
                show()
            }
        }
    }

    override fun onFinished() {
        loadingDialog.dismiss()
    }

    override fun onSuccess(model: Response<ResponseBody>) {
        // Throws if the body is null or has no string temporaryToken.
        val token = (JSONObject(model.body()!!.string()).get("temporaryToken") as String)

        // A TreeMap orders entries by key: CHANNEL_ID, CLIENT_VERSION, TEMPORARY_TOKEN. Each value
        // is a whole key=value pair, e.g. "temporaryToken=abc".
        val paramsMap: MutableMap<String, String> = TreeMap()
        paramsMap["TEMPORARY_TOKEN"] = "temporaryToken=$token"
        paramsMap["CHANNEL_ID"] = "channelId=HTKTK_APP"
        val act: Activity = ActivityHolder.activity!!
        val versionName = act.packageManager.getPackageInfo(act.packageName, 0).versionName
        paramsMap["CLIENT_VERSION"] = "clientVersion=$versionName"
        // Finds the router by class name in the registry; a missing entry or another type throws
        // at the cast.
        val router: IAppRouter = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
        // webUrl must be non-null here, and the rebuilt URL replaces it in the fragment.
        fragment.webUrl = router.buildUrl(fragment.webUrl!!, paramsMap)

        fragment.getBinding().webView.loadUrl(fragment.webUrl!!)
    }
}
