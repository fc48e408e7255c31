/*
 * Turns the Response objects emitted by WebApiService calls into subclass callbacks: handleData
 * for a 200 with a body, showError for failures, and finish when the stream ends. A 401, whether
 * it comes in onNext or as an HttpException, calls the router's goBack instead of showing an
 * error. Other error bodies go back through onError, which pulls a "message" field out of JSON
 * text or maps known failure texts to fixed messages.
 */
package app.auth.refresh

import android.text.TextUtils
import android.util.Log
import app.router.bridge.RouterRegistry
import com.fenvetix.wtb.router.IAppRouter
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import retrofit2.adapter.rxjava.HttpException
import rx.Subscriber

abstract class ResponseSubscriber2<T> : Subscriber<Any>() {
    override fun onCompleted() {
        finish()
    }

    /**
     * On a 401 HttpException this returns before finish is called.
     */
    override fun onError(e: Throwable) {
        if (e is HttpException) {
            val resultCode = e.code()
            val errmsg = e.message

            if (resultCode == 401) {
                val back = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
                back.goBack()
                return
            } else {
                showError(errmsg)
            }
        } else {
            // Here e.message holds an error body passed on from onNext. {"message":"expired"}
            // shows "expired", and JSON without a message field shows the whole text. Any parse
            // failure falls through to the catch.
            try {
                val failureResp = JSONObject(e.message).optString("message")
                if (!TextUtils.isEmpty(failureResp)) {
                    showError(failureResp)
                } else {
                    showError(e.message)
                }
            } catch (ignore: Exception) {
                // Matching is by case-sensitive substring, which is why both spellings of the
                // connect failure are checked. Each match shows a fixed network message and
                // returns after its own finish.
                if (e.message != null && (e.message!!.contains("Unable to resolve host"))) {
                    showError("请求失败,请检查网络环境")
                    finish()
                    return
                }
                if (e.message != null && (e.message!!.contains("Failed to connect to"))) {
                    showError("请求失败,请检查网络环境")
                    finish()
                    return
                }
                if (e.message != null && (e.message!!.contains("failed to connect to"))) {
                    showError("请求失败,请检查网络环境")
                    finish()
                    return
                }
                if (e.message != null && (e.message!!.contains("timeout"))) {
                    showError("请求失败,请检查网络环境")
                    finish()
                    return
                }
                // HTML or gateway text gets a fixed server-error message instead of the raw
                // markup.
                if (e.message != null && (e.message!!.contains("<html"))) {
                    showError("请求服务器异常,请稍后再试")
                } else if (e.message != null && (e.message!!.contains("502 Bad Gateway"))) {
                    showError("请求服务器异常,请稍后再试")
                } else {
                    showError(e.message)
                }
            }

        }
        finish()
    }

    override fun onNext(mresponse: Any) {
        // Unchecked cast: an item that is not a Response fails here with ClassCastException.
        var response = mresponse as Response<T>
        if (response.code() == 200 && response.body() != null) {
            handleData(response.body()!!)
        } else if (response.code() == 401) {
            Log.e("appmenu", "onNext: --" + RouterRegistry.find("com.fenvetix.haotk.router.AppRouter"))
            val back = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
            back.goBack()
        } else if (response.errorBody() != null) {
            val errorBody: ResponseBody = response.errorBody()!!
            // string() reads the whole body and can be called only once.
            val value = errorBody.string()
            Log.e("OkHttp", "error---------->$value")
            if (value != null) {
                onError(Throwable(value))
            } else {
                onError(Throwable("其他错误"))
            }
        } else {
            onError(Throwable("其他错误"))
        }
    }

    @Throws(JSONException::class)
    abstract fun handleData(data: T)
    abstract fun showError(error: String?)
    abstract fun finish()
}
