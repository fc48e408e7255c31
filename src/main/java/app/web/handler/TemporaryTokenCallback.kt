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
import h0.n0
import org.json.JSONObject
import retrofit2.Response
import a.a.a.d
import app.async.ActivityHolder
import app.auth.refresh.ApiSubscriber
import app.router.bridge.RouterRegistry
import java.util.TreeMap

/**
 * Adds a temporary token to the page URL as a "temporaryToken=" parameter, then loads the page.
 */
class TemporaryTokenCallback(
    val fragment: ThirdWebFragment,
    val loadingDialog: LoadingDialog,
    refreshing: Boolean
) : ApiSubscriber<n0, Response<n0>>(refreshing) {

    override fun onFailure(code: Int, message: String?) {
        // The message may be a JSON body. Its "message" string is shown if present. Otherwise the
        // raw text is kept.
        var msg = message
        // A null or empty message shows no dialog.
        if (!TextUtils.isEmpty(msg)) {
            try {
                msg = JSONObject(msg).get("message") as String
            } catch (e: Exception) {
                // do nothing
            }
            d(fragment.context!!).apply {
                k(null, "提示")
                e(null, msg)
                h(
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
                    // The dialog's only button closes the page.
                    fragment.closePage()
                }
            }.apply {
                b(2 * Resources.getSystem().displayMetrics.density, null)
                a(false)
                show()
            }
        }
    }

    override fun onFinished() {
        // Runs on success and on failure, so the loading dialog is always dismissed.
        loadingDialog.dismiss()
    }

    override fun onSuccess(model: Response<n0>) {
        // Throws if the body is missing or has no "temporaryToken" string.
        val token = (JSONObject(model.body()!!.string()).get("temporaryToken") as String)

        // The TreeMap keeps keys sorted, so parameters are passed in a fixed order: CHANNEL_ID,
        // CLIENT_VERSION, TEMPORARY_TOKEN.
        val paramsMap: MutableMap<String, String> = TreeMap()
        // Values are ready-made "name=value" pairs, e.g. token "abc" gives "temporaryToken=abc".
        paramsMap["TEMPORARY_TOKEN"] = "temporaryToken=$token"
        paramsMap["CHANNEL_ID"] = "channelId=HTKTK_APP"
        val act: Activity = ActivityHolder.activity!!
        val versionName = act.packageManager.getPackageInfo(act.packageName, 0).versionName
        paramsMap["CLIENT_VERSION"] = "clientVersion=$versionName"
        val router: IAppRouter = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
        fragment.webUrl = router.buildUrl(fragment.webUrl!!, paramsMap)

        fragment.requireBinding().webView.loadUrl(fragment.webUrl!!)
    }
}
