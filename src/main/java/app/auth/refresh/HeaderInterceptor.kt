/*
 * Adds headers to every request made through the client from ApiServiceFactory.createApiService,
 * choosing one of two sets. When the user's access token is non-empty and enabled is true, it
 * sends the extra headers, a bearer Authorization header and the full set of device and app
 * headers. Otherwise it sends the extra headers and a smaller set with no Authorization.
 */
package app.auth.refresh

import android.os.Build
import android.text.TextUtils
import app.async.UserSession
import com.fenvetix.wtb.router.IAppRouter
import app.router.bridge.RouterRegistry
import okhttp3.Interceptor
import okhttp3.Response
import java.util.TreeMap

class HeaderInterceptor : Interceptor {
    
    val headers = TreeMap<String, String>()
    
    /**
     * Set by the factory before the client is built. With a token present and enabled false, the
     * unauthenticated branch is still taken and no Authorization is sent.
     */
    var enabled = true

    override fun intercept(chain: Interceptor.Chain): Response{
        val request = chain.request()

        val requestBuilder = if (!TextUtils.isEmpty(UserSession.userInfo.accessToken) && enabled) {
            val builder = request.newBuilder().headers(request.headers)
            if (headers.size > 0) {
                headers.entries.forEach {
                    builder.addHeader(it.key, it.value)
                }
            }
            if (!TextUtils.isEmpty(UserSession.userInfo.accessToken) && enabled) {
                val auth = "Bearer " + UserSession.userInfo.accessToken
                builder.addHeader("Authorization", auth)
            }
            builder.addHeader("osType", "Android")
            builder.addHeader("model", Build.MODEL)
            builder.addHeader("appCode", "HAOTK")
            builder.addHeader("appType", "HAOTK")
            builder.addHeader("platform", "LKL")
            builder.addHeader("sysVersion", Build.VERSION.RELEASE)
            val back = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
            builder.addHeader("version", back.getVersionName())
            builder

        } else {
            // Besides Authorization, this branch leaves out appCode, appType and platform. Beyond
            // the extra headers it sends only osType, model, sysVersion and version.
            val builder = request.newBuilder().headers(request.headers)
            if (headers.size > 0) {
                headers.entries.forEach {
                    builder.addHeader(it.key, it.value)
                }
            }
            builder.addHeader("osType", "Android")
            builder.addHeader("model", Build.MODEL)
            builder.addHeader("sysVersion", Build.VERSION.RELEASE)
            val back = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
            builder.addHeader("version", back.getVersionName())
            builder

        }

        return chain.proceed(requestBuilder.build())
    }
}
