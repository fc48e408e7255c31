/*
 * Asks the user to confirm unbinding a POS terminal and, on confirm, sends its serial number to
 * the unbind endpoint. The click opens a dialog through the owner fragment's buildDialog with the
 * given message. The confirm callback builds a JSON body holding posSn. It then creates its own
 * Retrofit ApiService against the environment's gateway URL and subscribes the unbindPos call with
 * an UnbindPosSubscriber tied to the presenter and a loading dialog.
 */
package app.terminal.listener

import android.text.SpannableString
import android.view.View
import app.config.ApiService
import app.config.AuthHeaderInterceptor
import app.auth.refresh.NullOnEmptyConverterFactory
import app.infra.network.config.HttpsConfig
import app.presenter.UnbindPosSubscriber
import com.velrorio.base.dialog.DialogUtil
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.fenvetix.haotk.model.resp.PosQueryBean
import com.velrorio.base.BaseFragment
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class DeletePosClickListener(private val owner: TerminalRecordBinder<*>, private val message: SpannableString, private val data: PosQueryBean.RecordsBean):View.OnClickListener{

    override fun onClick(view: View) {
        owner.fragment.buildDialog("提示", message, "确定", "取消", { dialog ->
            val params = JsonObject()
            params.addProperty("posSn",data.posSn)
            // If the fragment has no presenter, confirming sends nothing, because the whole
            // request is built inside this let.
            owner.fragment.presenter?.let { presenter->
                val baseFragment = presenter.view as BaseFragment<*, *>
                val loadingDialog = DialogUtil.getLoadingDialog(baseFragment.fragmentManager)
                // The client gets 30-second connect, read and write timeouts, the auth header
                // interceptor and the shared HTTPS setup, and it is built anew on each confirm.
                val clientBuilder = OkHttpClient.Builder()
                val unit = TimeUnit.SECONDS
                clientBuilder.connectTimeout(30L, unit)
                clientBuilder.readTimeout(30L, unit)
                clientBuilder.writeTimeout(30L, unit)
                clientBuilder.addInterceptor(AuthHeaderInterceptor())
                HttpsConfig.configure(clientBuilder)
                val client = clientBuilder.build()
                // Retrofit tries converter factories in the order they are added, so scalars come
                // first, then the empty-body converter, then lenient Gson.
                val service = Retrofit.Builder().baseUrl(ApiService.environment.gatewayUrl)
                        .addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(NullOnEmptyConverterFactory())
                        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).client(client).build()
                        .create(ApiService::class.java)
                val observable = service.unbindPos(params)
                baseFragment.addSubscription(observable, UnbindPosSubscriber(presenter, loadingDialog))
            }
        }, null)
    }
}
