/*
 * Builds a Retrofit WebApiService on a new OkHttp client for each call, configured from a JSON
 * request description. Both builders read a required "timeout" in milliseconds and an optional
 * "headers" object, and copy those headers into a header interceptor. Retrofit's base URL comes
 * from the app router found in RouterRegistry. createApiService uses HeaderInterceptor, whose
 * enabled flag decides whether the access token is sent; createPlainApiService uses
 * H5HeaderInterceptor, which sends the H5 token.
 */
package app.auth.refresh

import com.google.gson.GsonBuilder
import com.fenvetix.wtb.router.IAppRouter
import app.router.bridge.RouterRegistry
import okhttp3.OkHttpClient
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

object ApiServiceFactory {

    /**
     * getInt throws JSONException when "timeout" is absent or can't be read as a number. The one
     * value sets the connect, read and write timeouts, so 15000 gives 15 s for each.
     */
    @Throws(JSONException::class)
    fun createApiService(requestData: JSONObject, enabled: Boolean): WebApiService {
        val builder = OkHttpClient.Builder()
        val timeout: Long = requestData.getInt("timeout").toLong()
        builder.connectTimeout(timeout, TimeUnit.MILLISECONDS)
        builder.readTimeout(timeout, TimeUnit.MILLISECONDS)
        builder.writeTimeout(timeout, TimeUnit.MILLISECONDS)

        //header
        builder.interceptors().clear()
        // The interceptor reads its headers map on every request. Each call makes its own client
        // and interceptor, so header sets never pass from one service to another.
        val headerInterceptor = HeaderInterceptor()
        // Passing false makes HeaderInterceptor leave out Authorization even when a token exists.
        headerInterceptor.enabled = enabled
        // optJSONObject gives null for a missing or non-object "headers" value, and then the loop
        // is skipped. The TreeMap keeps one value per key and gives them back in sorted key order.
        val headers = requestData.optJSONObject("headers")
        if (headers != null) {
            val it = headers.keys()
            while (it.hasNext()) {
                val key = it.next()
                val value = headers.getString(key)
                headerInterceptor.headers[key] = value
            }
        }
        builder.addInterceptor(headerInterceptor)
        val client = builder.build()
        // The cast throws if the registry returns null or an object that is not an IAppRouter.
        val back = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
        // The base URL comes from getSessionId(). Retrofit rejects a base URL whose path lacks a
        // trailing "/". Converters are tried in the order added, so scalars take String and
        // primitive bodies, and empty bodies become null, before Gson.
        val retrofitBuilder = Retrofit.Builder().baseUrl(back.getSessionId())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .client(client)
        return retrofitBuilder.build().create(WebApiService::class.java)
    }

    /**
     * Works like createApiService, except that the interceptor is H5HeaderInterceptor, which has
     * no enabled switch and takes its bearer token from accessTokenH5.
     */
    @Throws(JSONException::class)
    fun createPlainApiService(requestData: JSONObject): WebApiService {
        val builder = OkHttpClient.Builder()
        val timeout: Long = requestData.getInt("timeout").toLong()
        builder.connectTimeout(timeout, TimeUnit.MILLISECONDS)
        builder.readTimeout(timeout, TimeUnit.MILLISECONDS)
        builder.writeTimeout(timeout, TimeUnit.MILLISECONDS)
        //header
        builder.interceptors().clear()
        val headerInterceptor = H5HeaderInterceptor()
        val headers = requestData.optJSONObject("headers")
        if (headers != null) {
            val it = headers.keys()
            while (it.hasNext()) {
                val key = it.next()
                val value = headers.getString(key)
                headerInterceptor.headers[key] = value
            }
        }
        builder.addInterceptor(headerInterceptor)
        val client = builder.build()
        val back = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
        val retrofitBuilder = Retrofit.Builder().baseUrl(back.getSessionId())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .client(client)
        return retrofitBuilder.build().create(WebApiService::class.java)
    }

}
