/*
 * Adds a fixed set of device and app headers to every outgoing OkHttp request, plus either a
 * Bearer Authorization header or a generated reqId header, then passes the request down the chain.
 * The choice is made on each call from the current UserSession token and the mutable authEnabled
 * flag, so changing the flag affects later requests. Responses whose body reports a length of
 * exactly zero are rebuilt with a "{}" body.
 */
package app.config

import android.os.Build
import android.text.TextUtils
import app.async.UserSession
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * 公共header 默认为true 携带Authorization
 * 不带为关闭 false
 */
class AuthHeaderInterceptor(var authEnabled: Boolean = true) : Interceptor {
    @Throws(Exception::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val userInfo = UserSession.userInfo
        // Authorization is sent only when the token is non-empty and authEnabled is true;
        // otherwise reqId is sent instead, never both.
        val builder = if (!TextUtils.isEmpty(userInfo.accessToken) && authEnabled) {
            request.newBuilder()
                .addHeader("Authorization", "Bearer ${userInfo.accessToken}")
                .addHeader("osType", "Android")
                .addHeader("model", Build.MODEL)
                .addHeader("appCode", "HAOTK")
                .addHeader("appType", "HAOTK")
                .addHeader("platform", "LKL")
                .addHeader("sysVersion", Build.VERSION.RELEASE)
                .addHeader("version", "1.4.8")
        } else {
            request.newBuilder()
                .addHeader("reqId", "${System.nanoTime()}${(0..100000).random()}")
                .addHeader("osType", "Android")
                .addHeader("model", Build.MODEL)
                .addHeader("appCode", "HAOTK")
                .addHeader("appType", "HAOTK")
                .addHeader("platform", "LKL")
                .addHeader("sysVersion", Build.VERSION.RELEASE)
                .addHeader("version", "1.4.8")

        }
        return try {
            val response = chain.proceed(builder.build())
            // 响应体为空时替换为 {}
            if (response.body?.contentLength() == 0L) {
                response.newBuilder().body(ResponseBody.create(response.body!!.contentType(), "{}")).build()
            } else {
                response
            }
        } catch (e: Exception) {
            throw e
        }
    }
}
