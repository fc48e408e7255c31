/*
 * Shows a dialog that hosts a DWebView, loads the URL passed as the fragment's tag, and lets page
 * scripts make HTTP requests through the app's networking layer. onViewCreated sets up the web
 * view and registers JsBridge. JsBridge.onAjaxRequest receives a JSON request description; for
 * URLs under the AppRouter's pageName with no H5 token, it waits for a router callback first.
 * sendRequest then picks the HTTP method, gets a service from createRequest and a subscriber from
 * createSubscriber, and subscribes on the current fragment. The subscriber fills a result map and
 * completes the page's handler with it as Gson JSON; onDestroy switches off JavaScript and clears
 * the web view.
 */
package com.fenvetix.haotk.dailog

import app.auth.refresh.ApiServiceFactory
import app.auth.refresh.WebApiService
import app.auth.refresh.ApiSubscriber
import app.auth.refresh.ResponseSubscriber
import app.async.ActivityHolder
import app.async.UserSession
import app.router.bridge.JsonRouterCallback
import app.router.bridge.RouterRegistry
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.fenvetix.haotk.R
import com.fenvetix.wtb.router.IAppRouter
import com.tencent.smtt.sdk.WebSettings
import okhttp3.ResponseBody
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.util.TreeMap
import org.json.JSONObject
import retrofit2.Response
import rx.Subscriber
import wendu.dsbridge.CompletionHandler
import wendu.dsbridge.DWebView

class TipsDialog : DialogFragment() {
    /**
     * Assigned in onViewCreated and read by onDestroy for teardown; stays null if the view was
     * never created.
     */
    var webView: DWebView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.common_coloseable_dialog2)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating with a null parent means layout params declared on the root of the layout are
        // not applied from the container.
        return inflater.inflate(R.layout.fragment_webview, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Copied to a local so the mutable property can be smart-cast after the null check.
        val webView = webView
        if (webView != null) {
            val wvSettings: WebSettings = webView.getSettings()
            // JavaScript is switched off before clearing, so the page cannot run bridge calls
            // while the web view is torn down.
            wvSettings.setJavaScriptEnabled(false)
            webView.clearCache(true)
            webView.clearHistory()
            webView.removeAllViews()
            webView.clearFormData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.iv_close)!!.setOnClickListener { dismiss() }
        val dWebView = view.findViewById<DWebView>(R.id.webview)!!
        webView = dWebView
        val webIV: FrameLayout = view.findViewById(R.id.rl)!!

        val webSetting = dWebView.getSettings()
        webSetting.setAllowContentAccess(true) //是否可访问Content Provider的资源，默认值 true
        webSetting.setJavaScriptEnabled(true)
        webSetting.setDefaultTextEncodingName("UTF-8")
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true)
        webSetting.setAllowFileAccess(true) //设置可以访问文件
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS) //支持内容重新布局
        webSetting.setSupportZoom(false)

        webSetting.setBuiltInZoomControls(true) //设置内置缩放功能
        webSetting.setUseWideViewPort(true) //扩大比例的缩放
        webSetting.setSupportMultipleWindows(true) // 多窗口
        webSetting.setDomStorageEnabled(true) //开启DOM
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE) //缓存
        // getDir with mode 0 (private) creates the folder under the app's data directory if it
        // does not exist yet.
        val cacheDir = context!!.getDir("appcache", 0).path
        webSetting.setAppCachePath(cacheDir) //设置  Application Caches 缓存目录
        val dir = context!!.getDir("databases", 0).path
        webSetting.setDatabasePath(dir) // applications can use the WebStorage and Database APIs
        val geolocationDirectory = context!!.getDir("geolocation", 0).path
        webSetting.setGeolocationDatabasePath(geolocationDirectory)
        webSetting.setLoadWithOverviewMode(true)
        // The suffix is appended with no separator, so pages can recognise this host by the user
        // agent ending.
        webSetting.setUserAgentString(webSetting.getUserAgentString() + "HAOTK")
        // Registered before loadUrl, so the bridge already exists when the page's scripts first
        // call log or onAjaxRequest.
        dWebView.addJavascriptObject(JsBridge(), "")
        // The dialog tag is used as the page URL, so callers must show the dialog with the URL as
        // its tag.
        dWebView.loadUrl(tag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Uses the same pageName prefix test as createRequest to pick ResponseSubscriber or
     * ApiSubscriber; both branches write into the caller's result map and finish the handler
     * exactly once per outcome.
     */
    fun createSubscriber(
        data: JSONObject,
        handler: CompletionHandler<Any>,
        isStream: Boolean,
        result: HashMap<String, Any>
    ): Subscriber<Any?> {
        val url = data.optString("url")
        // If the registry lookup returns null, the cast to the non-null IAppRouter throws.
        val pageNameApp = (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).pageName
        return if (url.startsWith(pageNameApp)) {
            object : ResponseSubscriber<ResponseBody, Response<ResponseBody>>(isStream) {
                override fun onSuccess(model: Response<ResponseBody>) {
                    var data: Any? = ""
                    // In stream mode the body text is written as a serialized Java String and
                    // Base64-encoded, so the page gets Base64 of that serialization stream;
                    // Base64.DEFAULT also inserts line breaks.
                    if (isStream) {
                        if (model.body() != null) {
                            val responseBody = model.body()
                            val st: String = responseBody!!.string()
                            val serialize: ByteArray? = serialize(st)
                            data = Base64.encodeToString(serialize, Base64.DEFAULT)
                        }
                    } else {
                        if (model.body() != null) {
                            data = model.body()
                        }
                    }
                    // string() consumes the ResponseBody, so the body can be read only once; when
                    // there is no body, data keeps its initial value.
                    result["responseText"] = if (data is ResponseBody) data.string() else data!!
                    result["statusCode"] = model.raw().code
                    result["statusMessage"] = model.raw().message
                    // toMultimap maps each lowercased header name to a list of values, so two
                    // Set-Cookie headers become {"set-cookie":["a","b"]} in the JSON.
                    val headerMap = model.raw().headers.toMultimap()
                    result["headers"] = headerMap
                    // Example output:
                    // {"statusCode":200,"statusMessage":"OK","responseText":"...","headers":{...}}.
                    handler.complete(Gson().toJson(result))
                }

                override fun onFailure(code: Int, message: String?) {
                    // The failure code overwrites the 0 that sendRequest preset; a null message
                    // throws at the !!.
                    result["statusCode"] = code
                    result["responseText"] = message!!
                    result["statusMessage"] = message
                    handler.complete(Gson().toJson(result))
                }

                override fun onFinish() {
                }
            }
        } else object : ApiSubscriber<ResponseBody, Response<ResponseBody>>(isStream) {
            /**
             * This success path shapes the result exactly as the ResponseSubscriber branch does.
             */
            override fun onSuccess(model: Response<ResponseBody>) {
                var data: Any? = ""
                if (isStream) {
                    if (model.body() != null) {
                        val responseBody = model.body()
                        val st: String = responseBody!!.string()
                        val serialize: ByteArray? = serialize(st)
                        data = Base64.encodeToString(serialize, Base64.DEFAULT)
                    }
                } else {
                    if (model.body() != null) {
                        data = model.body()
                    }
                }
                result["responseText"] = if (data is ResponseBody) data.string() else data!!
                result["statusCode"] = model.raw().code
                result["statusMessage"] = model.raw().message
                val headerMap = model.raw().headers.toMultimap()
                result["headers"] = headerMap
                handler.complete(Gson().toJson(result))
            }

            override fun onFailure(code: Int, message: String?) {
                result["statusCode"] = code
                result["responseText"] = message!!
                result["statusMessage"] = message
                handler.complete(Gson().toJson(result))
            }

            override fun onFinished() {
            }
        }
    }

    /**
     * getJSONObject throws if the request has no "headers" object. Need-Token defaults to true
     * when absent, and it only matters for URLs outside the pageName prefix.
     */
    fun createRequest(call: JSONObject): WebApiService {

        val url = call.optString("url")

        val needToken = call.getJSONObject("headers").optBoolean("Need-Token", true)

        val pageNameApp = (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).pageName

        return if (url.startsWith(pageNameApp)) {
            ApiServiceFactory.createPlainApiService(call)
        } else {
            ApiServiceFactory.createApiService(call, needToken)
        }
    }

    /**
     * Inner class so bridge calls can reach sendRequest on this dialog.
     */
    inner class JsBridge {
        @JavascriptInterface
        fun log(data: Any) {
            data.toString()
        }

        @JavascriptInterface
        fun onAjaxRequest(data: Any, handler: CompletionHandler<Any>) {
            // The cast expects the page to pass an object argument; any other type throws here.
            val call = data as JSONObject
            val url = call.optString("url")
            val pageNameApp = (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).pageName
            // Requests under the pageName prefix need the session's H5 token. If it is empty, the
            // send waits until the router calls the registered callback, whose info is ignored.
            if (url!!.startsWith(pageNameApp)) {
                val token = UserSession.userInfo.accessTokenH5
                if (TextUtils.isEmpty(token)) {
                    //请求token
                    (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).registerListener(object : JsonRouterCallback {
                        override fun route(info: String) {
                            sendRequest(call, handler)
                        }
                    })

                } else {
                    sendRequest(call, handler)
                }
            } else {
                sendRequest(call, handler)
            }

        }
    }

    private fun sendRequest(call: JSONObject, handler: CompletionHandler<Any>) {

        val result = HashMap<String, Any>()
        // Preset so the map already holds a status before either subscriber outcome overwrites it.
        result["statusCode"] = 0
        var isStream = false
        val responseType = call.optString("responseType")
        // Only an exact "stream" turns on stream mode; a missing responseType reads as not stream.
        if (responseType == "stream") {
            isStream = true
        }
        // getString throws if "method" is missing, and matching is case-sensitive, so "post" falls
        // through to the GET branch.
        when (call.getString("method")) {
            "POST" -> {
                // "data" takes priority over "body". Gson parses into a sorted TreeMap with
                // numbers as Double, so {"id":5} is sent as id=5.0.
                var headerBody: TreeMap<String, Any> = TreeMap<String, Any>()
                if (!TextUtils.isEmpty(call.optString("data"))) {
                    headerBody = Gson().fromJson(call.optString("data"), TreeMap::class.java) as TreeMap<String, Any>
                } else if (!TextUtils.isEmpty(call.optString("body"))) {
                    headerBody = Gson().fromJson(call.optString("body"), TreeMap::class.java) as TreeMap<String, Any>
                }
                val observable = createRequest(call).post(call.optString("url"), headerBody)
                val subscriber = createSubscriber(call, handler, isStream, result)
                // The subscription goes to whichever fragment ActivityHolder reports as current;
                // the !! throws if there is none.
                ActivityHolder.getCurrentFragment()!!.addSubscription(observable, subscriber)

            }
            "PUT" -> {
                var headerBody: TreeMap<String, Any> = TreeMap<String, Any>()

                if (!TextUtils.isEmpty(call.optString("data"))) {
                    headerBody = Gson().fromJson(call.optString("data"), TreeMap::class.java) as TreeMap<String, Any>
                } else if (!TextUtils.isEmpty(call.optString("body"))) {
                    headerBody = Gson().fromJson(call.optString("body"), TreeMap::class.java) as TreeMap<String, Any>
                }
                val observable = createRequest(call).put(call.optString("url"), headerBody)
                val subscriber = createSubscriber(call, handler, isStream, result)
                ActivityHolder.getCurrentFragment()!!.addSubscription(observable, subscriber)

            }
            "DELETE" -> {
                var headerBody: TreeMap<String, Any> = TreeMap<String, Any>()

                if (!TextUtils.isEmpty(call.optString("data"))) {
                    headerBody = Gson().fromJson(call.optString("data"), TreeMap::class.java) as TreeMap<String, Any>
                } else if (!TextUtils.isEmpty(call.optString("body"))) {
                    headerBody = Gson().fromJson(call.optString("body"), TreeMap::class.java) as TreeMap<String, Any>
                }
                val observable = createRequest(call).delete(call.optString("url"), headerBody)
                val subscriber = createSubscriber(call, handler, isStream, result)
                ActivityHolder.getCurrentFragment()!!.addSubscription(observable, subscriber)

            }
            else -> {
                // GET sends an empty parameter map, so any "data" or "body" is not sent and query
                // values must already be in the URL.
                val headerBody = TreeMap<String, Any>()
                val observable = createRequest(call).get(call.optString("url"), headerBody)
                val subscriber = createSubscriber(call, handler, isStream, result)
                ActivityHolder.getCurrentFragment()!!.addSubscription(observable, subscriber)

            }
        }

    }
    /**
     * Returns null if any step throws, since bytes is assigned only after writeObject succeeds.
     */
    private fun serialize(`object`: Any?): ByteArray? {
        var bytes: ByteArray? = null
        try {
            val byteArrayOutputStream = ByteArrayOutputStream()
            val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
            objectOutputStream.writeObject(`object`)
            bytes = byteArrayOutputStream.toByteArray()
            byteArrayOutputStream.close()
            objectOutputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bytes
    }
}
