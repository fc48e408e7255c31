/*
 * Builds the ApiService Retrofit proxy, keeps one instance in the companion object and hands it to
 * all callers. getApiService creates it lazily under a lock on the ApiClient class, and
 * rebuildApiService replaces it under the same lock using the current ApiService.environment
 * gateway URL. Both builds add AuthHeaderInterceptor and the same converters and RxJava adapter,
 * but use different timeouts (50 s against 30 s), and only the rebuild runs HttpsConfig.configure.
 */
package app.config

import android.util.Log
import app.auth.refresh.NullOnEmptyConverterFactory
import app.infra.network.config.HttpsConfig
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class ApiClient {
    companion object {
        /**
         * Only the two build methods assign this, so reading it before either has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var clientBuilder: OkHttpClient.Builder
        var client: OkHttpClient? = null
        @JvmField
        var apiService: ApiService? = null

        fun getApiService(): ApiService {
            if (apiService == null) {
                synchronized(ApiClient::class.java) {
                    // This second check inside the lock means two threads that both saw null build
                    // the proxy only once.
                    if (apiService == null) {
                        clientBuilder = OkHttpClient.Builder()
                            .connectTimeout(50, TimeUnit.SECONDS)
                            .readTimeout(50, TimeUnit.SECONDS)
                            .writeTimeout(50, TimeUnit.SECONDS)

                        //添加 Interceptor
                        clientBuilder.addInterceptor(AuthHeaderInterceptor())
                        val httpClient = clientBuilder.build()


                        // Retrofit asks converter factories in the order they are added, so
                        // Scalars claims String and primitive types first, and Gson, which accepts
                        // any type, has to stay last.
                        Log.e("mlog", "retrofitEncrypt: --" + ApiService.environment.gatewayUrl)
                        // 创建 Retrofit 实例，并设置 Gson 和 Scalars 转换工厂
                        val retrofit = Retrofit.Builder()
                            .baseUrl(ApiService.environment.gatewayUrl)
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(NullOnEmptyConverterFactory())
                            .addConverterFactory(
                                GsonConverterFactory.create(
                                    GsonBuilder().setLenient().create()
                                )
                            )
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .client(httpClient)
                            .build()
                        apiService = retrofit.create(ApiService::class.java)
                    }
                }
            }
            // This is non-null here unless retrofit.create threw inside the block, in which case
            // the exception has already left the method.
            return apiService!!
        }

        /**
         * This always replaces the proxy, so it is how a changed ApiService.environment takes
         * effect, and later getApiService calls return the new instance; references taken earlier
         * keep the old client.
         */
        fun rebuildApiService() {
            synchronized(ApiClient::class.java) {
                clientBuilder = OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)

                //添加 Interceptor
                clientBuilder.addInterceptor(AuthHeaderInterceptor())
                // HttpsConfig has to see the builder before build(), because settings made
                // afterwards would not reach httpClient.
                HttpsConfig.configure(clientBuilder)
                val httpClient = clientBuilder.build()
                // 创建 Retrofit 实例，并设置 Gson 和 Scalars 转换工厂
                val retrofit = Retrofit.Builder()
                    .baseUrl(ApiService.environment.gatewayUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(NullOnEmptyConverterFactory())
                    .addConverterFactory(
                        GsonConverterFactory.create(
                            GsonBuilder().setLenient().create()
                        )
                    )
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(httpClient)
                    .build()
               apiService = retrofit.create(ApiService::class.java)
            }
        }
    }
}
