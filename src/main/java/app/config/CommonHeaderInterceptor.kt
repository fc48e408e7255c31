/*
 * Adds the same device and app headers as the authorizing interceptor but never an Authorization
 * header. The session token only decides whether a reqId header is added, and empty responses are
 * rewritten to "{}" so callers reading the body get an object instead of nothing.
 */
package app.config

import android.os.Build
import android.text.TextUtils
import app.async.UserSession
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

class CommonHeaderInterceptor : Interceptor {
    @Throws(Exception::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = if (!TextUtils.isEmpty(UserSession.userInfo.accessToken)) {
            request.newBuilder()
                .addHeader("osType", "Android")
                .addHeader("model", Build.MODEL)
                .addHeader("appCode", "HAOTK")
                .addHeader("appType", "HAOTK")
                .addHeader("platform", "LKL")
                .addHeader("sysVersion", Build.VERSION.RELEASE)
                .addHeader("version", "1.4.8")
        } else {
            // Without a token, reqId is nanoTime followed directly by a random number from 0 to
            // 100000 inclusive, e.g. 987654321 and 42 give "98765432142", so its length varies.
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
                // Reached only when contentLength() is exactly 0; a null body or an unknown length
                // (-1) returns the original response.
                response.newBuilder().body(ResponseBody.create(response.body!!.contentType(), "{}")).build()
            } else {
                response
            }
        } catch (e: Exception) {
            throw e
        }
    }
}
