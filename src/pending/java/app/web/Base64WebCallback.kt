/*
 * Turns a Retrofit call result into JSON for a StringCallback. The caller's params map is modified
 * in place with statusCode, statusMessage and responseText, plus headers on success, then
 * serialized with Gson. With base64 set, the body text goes through
 * WebAchiveFragment.serializeObject and is Base64-encoded; otherwise the plain body string is
 * used.
 */
package app.web

import android.util.Base64
import app.auth.refresh.ApiSubscriber
import bridge.callback.StringCallback
import com.google.gson.Gson
import com.velrorio.base.WebAchiveFragment
import okhttp3.ResponseBody
import retrofit2.Response

class Base64WebCallback(
    val fragment: WebAchiveFragment,
    val base64: Boolean,
    val params: HashMap<String, Any?>,
    val callback: StringCallback,
    refreshing: Boolean,
) : ApiSubscriber<ResponseBody, retrofit2.Response<ResponseBody>>(refreshing) {

    override fun onFailure(responseCode: Int, throwable: String?) {
        params["statusCode"] = responseCode;
        params["responseText"] = throwable!!;
        params["statusMessage"] = throwable;
        this.callback.onResult(Gson().toJson(params));
    }

    override fun onSuccess(response: Response<ResponseBody>) {
        var responseText: Any = ""
        if (this.base64) {
            // Flag 0 is Base64.DEFAULT; a null body leaves responseText as the empty string.
            if (response.body() != null) responseText = Base64.encodeToString(
                WebAchiveFragment.serializeObject(fragment, response.body()!!.string()),
                0
            )
        } else {
            if (response.body() != null) responseText = response.body()!!
        }
        // An OkHttp body can be read once, so string() runs only here for the plain branch.
        params["responseText"] = if (responseText is ResponseBody) responseText.string() else responseText
        params["statusCode"] = response.raw().code
        params["statusMessage"] = response.raw().message
        params["headers"] = response.raw().headers.toMultimap();
        this.callback.onResult(Gson().toJson(params));
    }

    override fun onFinished() {

    }

}
