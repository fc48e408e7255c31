/*
 * Reports a Retrofit ResponseBody call back to a StringCallback as JSON. It fills the caller's
 * params map in place with statusCode, statusMessage and responseText, plus headers as a multimap
 * on success. With base64 set, the body text passes through WebAchiveFragment.serializeObject and
 * is Base64-encoded with default flags; otherwise the plain body string is sent.
 */
package app.web

import android.util.Base64
import app.auth.refresh.ApiSubscriber
import bridge.callback.StringCallback
import com.google.gson.Gson
import com.velrorio.base.WebAchiveFragment
import okhttp3.ResponseBody
import retrofit2.Response

class WebCallback(
    val fragment: WebAchiveFragment,
    val base64: Boolean,
    val params: HashMap<String, Any?>,
    val callback: StringCallback,
    refreshing: Boolean,
) : ApiSubscriber<ResponseBody, retrofit2.Response<ResponseBody>>(refreshing) {

    /**
     * The same message string, possibly null, fills both responseText and statusMessage.
     */
    override fun onFailure(responseCode: Int, throwable: String?) {
        params["statusCode"] = responseCode;
        params["responseText"] = throwable;
        params["statusMessage"] = throwable;
        this.callback.onResult(Gson().toJson(params));
    }

    override fun onSuccess(response: Response<ResponseBody>) {
        var responseText: Any = ""
        if (this.base64) {
            if (response.body() != null){
                responseText = Base64.encodeToString(
                    WebAchiveFragment.serializeObject(fragment, response.body()!!.string()),
                    0
                )
            }
        } else {
            if (response.body() != null) responseText = response.body()!!
        }
        params["responseText"] = if (responseText is ResponseBody) responseText.string() else responseText
        params["statusCode"] = response.code()
        params["statusMessage"] = response.raw().message
        params["headers"] = response.raw().headers.toMultimap();
        this.callback.onResult(Gson().toJson(params));
    }

    /**
     * Nothing runs on completion; all reporting happens in onSuccess or onFailure.
     */
    override fun onFinished() {

    }

}
