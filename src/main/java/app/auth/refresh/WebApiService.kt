/*
 * Declares generic HTTP calls whose path comes from @Url, resolved against the Retrofit base URL,
 * with parameters sent as a query map or a request body. Each call returns
 * Observable<Response<ResponseBody>>, so non-2xx statuses arrive in onNext as Response objects
 * rather than as errors.
 */
package app.auth.refresh

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Url
import rx.Observable
import java.util.TreeMap

interface WebApiService {
    @GET
    fun get(@Url url: String, @QueryMap params: TreeMap<String, Any>): Observable<Response<ResponseBody>>

    // a plain @DELETE may not carry a @Body in Retrofit
    @HTTP(method = "DELETE", hasBody = true)
    fun delete(@Url url: String, @Body params: TreeMap<String, Any>): Observable<Response<ResponseBody>>

    @POST
    fun post(@Url url: String, @Body params: TreeMap<String, Any>): Observable<Response<ResponseBody>>

    @PUT
    fun put(@Url url: String, @Body params: TreeMap<String, Any>): Observable<Response<ResponseBody>>

}
