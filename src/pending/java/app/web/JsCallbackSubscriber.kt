/*
 * Returns a Retrofit response to JavaScript as one JSON string through a DSBridge
 * CompletionHandler, using ApiSubscriber for dispatch. Success fills the caller's map with
 * response text, status code, status message and headers. Failure fills status code, response text
 * and status message from the code and message mapped by the parent. The caller's map is changed
 * in place, so any entries it already holds are sent along too.
 */
package app.web

import android.util.Base64
import app.auth.refresh.ApiSubscriber
import com.google.gson.Gson
import com.velrorio.base.WebAchiveFragment
import okhttp3.ResponseBody
import retrofit2.Response
import wendu.dsbridge.CompletionHandler

/**
 * prohibitToast goes to ApiSubscriber, where it decides whether error bodies arrive as Base64
 * text; encodeBodyAsBase64 governs only the success body.
 */
internal class JsCallbackSubscriber constructor(
    private val fragment: WebAchiveFragment,
    val encodeBodyAsBase64: Boolean,
    private val resultMap: HashMap<String, Any?>,
    private val callback: CompletionHandler<Any>,
    prohibitToast: Boolean
) :
    ApiSubscriber<ResponseBody, Response<ResponseBody>>(prohibitToast) {
    /**
     * In Base64 mode the body string goes through fragment.serializeObject and the result is
     * encoded. Otherwise the body object is kept and read as a string below. A null body leaves
     * the initial value.
     */
    override fun onSuccess(payload: Response<ResponseBody>) {
        var responseText: Any? = ""
        if (encodeBodyAsBase64) {
            if (payload.body() != null) {
                responseText =
                    Base64.encodeToString(fragment.serializeObject(payload.body()!!.string()), Base64.DEFAULT)
            }
        } else {
            if (payload.body() != null) {
                responseText = payload.body()
            }
        }
        if (responseText is ResponseBody) {
            resultMap["responseText"] = responseText.string()
        } else {
            resultMap["responseText"] = responseText
        }
        resultMap["statusCode"] = payload.raw().code
        resultMap["statusMessage"] = payload.raw().message
        resultMap["headers"] = payload.raw().headers.toMultimap()
        callback.complete(Gson().toJson(resultMap))
    }

    /**
     * status is -1 when the parent found no status code in the error.
     */
    override fun onFailure(status: Int, message: String?) {
        resultMap["statusCode"] = status
        resultMap["responseText"] = message!!
        resultMap["statusMessage"] = message
        callback.complete(Gson().toJson(resultMap))
    }

    override fun onFinished() {}
}
