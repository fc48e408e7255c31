/*
 * Adds the caller's extra headers, fixed device and app headers and, when an H5 access token is
 * present, a bearer Authorization header to each outgoing request.
 * ApiServiceFactory.createPlainApiService fills the headers map before it builds the client.
 * intercept then reads the map and UserSession on every request, so a token set after the client
 * was created is still picked up.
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

class H5HeaderInterceptor : Interceptor {
    
    /**
     * Holds the extra headers copied from the request description, which are added in sorted key
     * order.
     */
    val headers = TreeMap<String, String>()
    

    override fun intercept(chain: Interceptor.Chain): Response{
        val request = chain.request()

        // TextUtils.isEmpty treats null and "" alike, so in either case the request goes out
        // without Authorization.
        val requestBuilder = if (!TextUtils.isEmpty(UserSession.userInfo.accessTokenH5)) {
            // addHeader appends rather than replaces, so a name that is already on the request and
            // also in headers is sent twice.
            val builder = request.newBuilder().headers(request.headers)
            if (headers.size > 0) {
                headers.entries.forEach {
                    builder.addHeader(it.key, it.value)
                }
            }
            if (!TextUtils.isEmpty(UserSession.userInfo.accessTokenH5)) {
                // For a token abc the header becomes "Authorization: Bearer abc".
                val auth = "Bearer " + UserSession.userInfo.accessTokenH5
                builder.addHeader("Authorization", auth)
            }
            builder.addHeader("osType", "Android")
            builder.addHeader("model", Build.MODEL)
            builder.addHeader("appCode", "HAOTK")
            builder.addHeader("appType", "HAOTK")
            builder.addHeader("platform", "LKL")
            builder.addHeader("sysVersion", Build.VERSION.RELEASE)
            // The router is looked up and cast on every request. The "version" header carries
            // getVersionName().
            val back = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
            builder.addHeader("version", back.getVersionName())
            builder

        } else {
            val builder = request.newBuilder().headers(request.headers)
            if (headers.size > 0) {
                headers.entries.forEach {
                    builder.addHeader(it.key, it.value)
                }
            }
            builder.addHeader("osType", "Android")
            builder.addHeader("model", Build.MODEL)
            builder.addHeader("appCode", "HAOTK")
            builder.addHeader("appType", "HAOTK")
            builder.addHeader("platform", "LKL")
            builder.addHeader("sysVersion", Build.VERSION.RELEASE)
            builder.addHeader("sysVersion", Build.VERSION.RELEASE)
            val back = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
            builder.addHeader("version", back.getVersionName())
            builder

        }

        return chain.proceed(requestBuilder.build())
    }
}
