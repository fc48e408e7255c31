/*
 * Hosts a dsbridge web view on Tencent X5 classes that loads an H5 page built from the fragment
 * arguments and lets the page call native code through JsBridge: navigation, saving images, WeChat
 * sharing, QR scanning and proxied HTTP requests. loadData builds the URL, sometimes after
 * fetching a token, and onViewCreated sets up the settings, chrome client, download listener and
 * page client. onPageStarted stores the first host seen in trustedHost and the current host in
 * pageHost. Page data injection, onAjaxRequest and openNewPage do nothing while the two differ.
 * File chooser requests park a ValueCallback, start a picker or camera under one of three request
 * codes, and onActivityResult returns the Uri and clears the callback.
 */
package com.velrorio.base.basic

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.databinding.layout.DWebLayoutBinding
import app.entry.AppEntry
import app.auth.refresh.ApiServiceFactory
import app.auth.refresh.ApiSubscriber
import app.auth.refresh.ResponseSubscriber
import app.auth.refresh.WebApiService
import app.async.ActivityHolder
import app.async.FileDownloadTask
import app.async.ToastManager
import app.async.UrlBuilder
import app.async.UserSession
import app.web.handler.TokenRequestCallback
import app.web.handler.WxApiInitializer
import app.router.callback.RouterCallback
import app.router.core.utils.StatusBarUtils
import app.router.bridge.JsonRouterCallback
import app.router.bridge.RouterRegistry
import app.prefs.KeyboardHeightWatcher
import app.prefs.AppPrefs
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.fenvetix.wtb.router.IAppRouter
import com.velrorio.base.BaseFragment
import com.velrorio.base.R
import com.velrorio.base.model.PerSignBean
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.DownloadListener
import com.tencent.smtt.sdk.URLUtil
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.afollestad.materialdialogs.MaterialDialog
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.umeng.analytics.MobclickAgent
import me.yokeyword.fragmentation.SupportFragment
import okhttp3.Call
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import rx.Subscriber
import shared.ui.kit.AppUtils
import shared.ext.helpers.fileToUri
import shared.ext.helpers.handleSchemeUrl
import shared.ext.helpers.isSchemeUrl
import shared.ext.helpers.isThirdPartyUrl
import shared.ext.helpers.openThirdPartyUrl
import shared.ext.helpers.parseParams
import shared.ext.helpers.runWithPermissions
import com.velrorio.base.dialog.DialogUtil
import com.afollestad.materialdialogs.customview.customView
import wendu.dsbridge.CompletionHandler
import wendu.dsbridge.DWebView
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.ObjectOutputStream
import java.net.URL
import java.util.TreeMap
import java.util.UUID
import com.bumptech.glide.Glide as ImageLoader
import unnamed.NoToolBarWebDialogClick
import unnamed.NoToolBarWebStringDialogClick

/**
 * The fragment needs an arguments Bundle, because loadData, onDestroy, onViewCreated and
 * createRequestService read it with arguments!!. startWithUrl and startWithBundle in the companion
 * always set one.
 */
class NoToolBarWebFragment : BaseFragment<DWebLayoutBinding, AppEntry>() {
    override fun getLayoutId() = R.layout.fragment_web

    // data binding variable id of the page
    override fun getBindingVariableId() = 42

    /**
     * The page name is the URL the web view shows at the moment of the call, so it changes as the
     * user moves between pages.
     */
    override fun getPageName(): String = mBinding.dWebView.url

    /**
     * The app bar is hidden only when the layout contains app_bar_layout and the fragment is
     * attached. The toolbar that loadData finds by tool_bar is wired up in either case.
     */
    override fun initView() {
        val appBarLayout: View? = mBinding.root.findViewById(R.id.app_bar_layout)
        if (appBarLayout != null && activity != null) {
            appBarLayout.visibility = View.GONE
        }
    }

    override fun isStatusBarLight() = true

    /**
     * No status bar padding is requested here. When the hastitle argument is false, onViewCreated
     * adds the status bar height to the root's top padding by hand.
     */
    override fun hasStatusBarPadding(): Boolean = false

    /**
     * Returns true when it could step back through the web history. Otherwise it passes the event
     * to the base class and returns false, whatever the base class did.
     */
    override fun onBackPressedSupport(): Boolean {
        if (mBinding.dWebView.canGoBack()) {
            // 没有问题，监听返回
            mBinding.dWebView.goBack()
            return true
        }
        super.onBackPressedSupport()
        return false
    }


    /**
     * Chooses whether the request service gets a token. URLs that start with the router's
     * getPageName() prefix always pass true. Any other URL passes the keywebneedtoken argument,
     * which defaults to true, so a fragment opened with no such key asks for a token on every
     * request.
     */
    @Throws(JSONException::class)
    fun createRequestService(
        `object`: JSONObject
    ): WebApiService {
        val url: String = `object`.optString("url")
        val router = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
        val service: WebApiService = if (url.startsWith(router.getPageName())) {
            ApiServiceFactory.createApiService(`object`, true)
        } else {
            val isneedtoken = arguments!!.getBoolean("keywebneedtoken", true)
            ApiServiceFactory.createApiService(`object`, isneedtoken)
        }
        return service
    }


    /**
     * Builds the subscriber that answers the page for one proxied request. URLs that contain
     * getPageName() anywhere get a ResponseSubscriber, and all others get an ApiSubscriber. Both
     * fill the shared map in the same way. This test uses contains, while createRequestService
     * uses startsWith, so the two can pick different branches for the same URL.
     */
    fun createCallback(
        `object`: JSONObject,
        handler: CompletionHandler<Any>,
        isStream: Boolean,
        map: HashMap<String, Any>
    ): Subscriber<Any?> {
        val url = `object`.optString("url")
        val router = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
        return if (url.contains(router.getPageName())) {
            object : ResponseSubscriber<ResponseBody, Response<ResponseBody>>(isStream) {
                override fun onFinish() {}
                override fun onSuccess(model: Response<ResponseBody>) {
                    // Stays an empty string when the response has no body, so responseText is ""
                    // and not missing.
                    var o: Any = ""
                    if (isStream) {
                        //下载
                        if (model.body() != null) {
                            // In stream mode the body is read as text, Java-serialized by
                            // serializeObject and then Base64-encoded. The page therefore receives
                            // Base64 of the serialized String object, not of the raw response
                            // bytes.
                            o = Base64.encodeToString(
                                serializeObject(model.body()!!.string()),
                                Base64.DEFAULT
                            )
                        }
                    } else {
                        if (model.body() != null) {
                            o = model.body()!!
                        }
                    }
                    // A ResponseBody can be read only once, so in non-stream mode it is turned
                    // into text at this point and nowhere earlier.
                    if (o is ResponseBody) {
                        map["responseText"] = o.string()
                    } else {
                        map["responseText"] = o
                    }
                    map["statusCode"] = model.raw().code
                    map["statusMessage"] = model.raw().message
                    // toMultimap maps each header name to a list of its values. Gson writes this
                    // as a JSON object of arrays, for example
                    // {"content-type":["application/json"]}.
                    val mutableMap: Map<String, List<String>> =
                        model.raw().headers.toMultimap()
                    map["headers"] = mutableMap
                    // The reply is a JSON string such as
                    // {"statusCode":200,"statusMessage":"OK","responseText":"...","headers":{...}}.
                    // statusCode replaces the 0 that sendRequest put in first.
                    val result = Gson().toJson(map)
                    handler.complete(result)
                }

                /**
                 * On failure the status code and the message go back to the page, and the same
                 * text fills both responseText and statusMessage. The s!! means a null message
                 * throws here, and no reply is sent.
                 */
                override fun onFailure(i: Int, s: String?) {
                    map["statusCode"] = i
                    map["responseText"] = s!!
                    map["statusMessage"] = s
                    val result = Gson().toJson(map)
                    handler.complete(result)
                }
            }
        } else {
            // This branch does the same work as the ResponseSubscriber above for URLs outside the
            // router prefix. Its success and failure handlers match that branch line for line.
            object : ApiSubscriber<ResponseBody, Response<ResponseBody>>(isStream) {
                override fun onFinished() {}
                override fun onSuccess(model: Response<ResponseBody>) {
                    var o: Any = ""
                    if (isStream) {
                        //下载
                        if (model.body() != null) {
                            o = Base64.encodeToString(
                                serializeObject(model.body()!!.string()),
                                Base64.DEFAULT
                            )
                        }
                    } else {
                        if (model.body() != null) {
                            o = model.body()!!
                        }
                    }
                    if (o is ResponseBody) {
                        map["responseText"] = o.string()
                    } else {
                        map["responseText"] = o
                    }
                    map["statusCode"] = model.raw().code
                    map["statusMessage"] = model.raw().message
                    val mutableMap: Map<String, List<String>> =
                        model.raw().headers.toMultimap()
                    map["headers"] = mutableMap
                    val result = Gson().toJson(map)
                    handler.complete(result)
                }

                override fun onFailure(i: Int, s: String?) {
                    map["statusCode"] = i
                    map["responseText"] = s!!
                    map["statusMessage"] = s
                    val result = Gson().toJson(map)
                    handler.complete(result)
                }
            }
        }
    }

    /**
     * Handle to webview result
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun handleFileChooserResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only the image and video request codes, and only while an array-style callback
        // is pending. The file request code is resolved inside onActivityResult.
        if ((requestCode != requestCodeImage && requestCode != requestCodeVideo) || filePathCallback == null) {
            return
        }
        var results: Array<Uri>? = null
        if (resultCode == Activity.RESULT_OK) {
            // When the capture activity returns no data string, the Uri prepared before the launch
            // is used: photoUri from openCamera for images, captureUri from startVideoCapture for
            // videos. The !! relies on those methods having run first.
            if (data == null || data.dataString == null) {
                results =
                    if (requestCode == requestCodeImage) arrayOf(photoUri!!) else arrayOf(
                        captureUri!!
                    )
            } else {
                val dataString = data.dataString
                if (dataString != null) {
                    results = arrayOf(Uri.parse(dataString))
                }
            }
        }
        // A cancel or failed result delivers null. Clearing the field afterwards lets
        // onShowFileChooser treat the next request as new and not cancel this one again.
        filePathCallback!!.onReceiveValue(results)
        filePathCallback = null
    }

    /**
     * Opens a chooser for content of the given type
     *
     * @param type
     */
    fun startImageChooser(type: String?) {
        // Prepares a temp file and captureUri even though it launches a GET_CONTENT chooser. The
        // result comes back under requestCodeFile, where only data.dataString is used.
        tempFile = createTempImageFile()
        captureUri = fileToUri(context, tempFile)
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = type
        startActivityForResult(
            Intent.createChooser(intent, "Image Chooser"),
            requestCodeFile
        )
    }

    /**
     * @return File
     */
    fun createTempImageFile(): File {
        // The path is Documents/exampleapp_<current millis>.jpg under external storage. Because
        // the name starts with filePrefix, onViewCreated deletes the file the next time the view
        // is created.
        return File(
            Environment.getExternalStorageDirectory(),
            "Documents/" + filePrefix + System.currentTimeMillis() + ".jpg"
        )
    }

    /**
     * capture video
     *
     * @param qualityHigh
     */
    fun startVideoCapture(qualityHigh: Int = 0) {
        // The video goes to a prefixed .mp4 file under Documents. The qualityHigh value is passed
        // as the CAMERA_FACING extra, and it defaults to 0.
        videoFile = File(
            Environment.getExternalStorageDirectory(),
            "Documents/" + filePrefix + System.currentTimeMillis().toString() + ".mp4"
        )
        // handleFileChooserResult falls back to captureUri when the camera returns no data.
        captureUri = fileToUri(context, videoFile)
        val intent = Intent()
        // On API 24 and up, the activity that receives the intent is given read access to the Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.action = MediaStore.ACTION_VIDEO_CAPTURE
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.putExtra("android.intent.extras.CAMERA_FACING", qualityHigh)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
        startActivityForResult(intent, requestCodeVideo)
    }

    /**
     * Picks content of the given type
     *
     * @param type
     */
    fun startFilePicker(type: String?) {
        // Unlike startImageChooser, this makes no temp file. Nothing is launched while the
        // fragment is detached, so the pending callback stays set until the next chooser replaces
        // it.
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = type
        if (activity != null) {
            startActivityForResult(i, requestCodeFile)
        }

    }

    /**
     * Takes a photo with the camera
     */
    fun openCamera() {
        // photoUri comes from the activity context. handleFileChooserResult uses it when the
        // camera returns an empty intent.
        tempFile = createTempImageFile()
        photoUri = fileToUri(activity, tempFile)
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.action = MediaStore.ACTION_IMAGE_CAPTURE
        intent.putExtra("android.intent.extras.CAMERA_FACING", 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val contentValues = ContentValues(1)
            contentValues.put(MediaStore.Images.Media.DATA, tempFile!!.absolutePath)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri!!)
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri!!)
        }
        startActivityForResult(intent, requestCodeImage)
    }


    /**
     * Supplies the extra headers for every loadUrl call made in loadData. When needReferer is
     * false the map is empty, and no Referer is sent.
     */
    fun getReferrerHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        if (needReferer) {
            headers["Referer"] = "https://www.partner.example/"
        }
        return headers
    }


    companion object {
        private const val requestCodeDefault = 0
        private const val WX_APP_ID = "<WECHAT_APP_ID>"

        /**
         * The two keys are the ones onViewCreated reads: keyWebUrl becomes webUrl, and
         * key_web_title is read there.
         */
        fun startWithUrl(from: SupportFragment, url: String, title: String) {
            val bundle = Bundle()
            bundle.putString("keyWebUrl", url)
            bundle.putString("key_web_title", title)
            startWithBundle(from, bundle)
        }

        fun startWithBundle(
            from: SupportFragment,
            bundle: Bundle
        ) {
            val fragment = NoToolBarWebFragment()
            fragment.arguments = bundle
            // The fragment is started with request code 0, which is the code the caller's
            // onFragmentResult sees. The "true" branch of callProgress sets RESULT_OK before it
            // pops.
            from.start(fragment, requestCodeDefault)
        }
    }


    /**
     * Holds the dsbridge callback from htkQrCode until the scan returns. onFragmentResult
     * completes it once and then sets it to null.
     */
    private var qrCodeHandler: CompletionHandler<Any>? = null
    override fun onFragmentResult(code: Int, result: Int, data: Bundle?) {
        super.onFragmentResult(code, result, data)
        // Code 200 is the request code that htkQrCode passes to QRCodeFragment. A scan of "abc" is
        // answered as {"results":["abc"]}. Any other result leaves the handler waiting.
        if (result == Activity.RESULT_OK && code == 200) {
            val resultJson = JSONObject()
            val results = JSONArray()
            results.put(data?.getString("qrCode"))
            resultJson.put("results", results)
            qrCodeHandler?.complete(resultJson)
            qrCodeHandler = null
        }
    }

    /**
     * Set from the keyWebUrl argument in onViewCreated. loadData then extends it in place with
     * query parameters before loading it.
     */
    var webUrl: String? = null
    /**
     * Set in loadData from the needHeader argument, or when webUrl contains "partner".
     * getReferrerHeaders reads it.
     */
    private var needReferer = false

    /**
     * When the page was opened with isSginup, the router's history is cleared first. The web view
     * is then stripped of JavaScript, cache, history, child views and form data. Any calls still
     * in callList are cancelled, and the keyboard watcher created in onViewCreated is restored,
     * which requires that lateinit to have been set.
     */
    override fun onDestroy() {
        if (arguments!!.getBoolean("isSginup", false)) {
            (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).clearHistory()
        }
        super.onDestroy()
        val settings = mBinding.dWebView.settings
        settings.javaScriptEnabled = false
        mBinding.dWebView.clearCache(true)
        mBinding.dWebView.clearHistory()
        mBinding.dWebView.removeAllViews()
        mBinding.dWebView.clearFormData()
        for (call in callList) {
            if (!call.isCanceled()) {
                call.cancel()
            }
        }
        callList.clear()
        mAndroidBug5497Workaround.restoreLayout(activity)
    }

    /**
     * The three request codes are distinct, so onActivityResult can tell image capture (100),
     * video capture (101) and content picking (10000) apart.
     */
    private val requestCodeImage = 100
    private val requestCodeVideo = 101
    private val requestCodeFile = 10000
    /**
     * filePathCallback serves the array-based onShowFileChooser, and fileCallback serves the
     * single-Uri openFileChooser. Each holds at most one pending request.
     */
    internal var filePathCallback: ValueCallback<Array<Uri>>? = null
    internal var fileCallback: ValueCallback<Uri>? = null
    private var photoUri: Uri? = null
    private var captureUri: Uri? = null
    private var videoFile: File? = null
    private var tempFile: File? = null
    /**
     * Created the first time shareToWeChat runs if it is still null, then reused for later shares.
     */
    var wxApi: IWXAPI? = null
    lateinit var mAndroidBug5497Workaround: KeyboardHeightWatcher
    /**
     * Any calls in this list are cancelled and the list is emptied in onDestroy.
     */
    val callList = ArrayList<Call>(2)
    // The host the view opened first and the host of the page it shows: the session and the
    // agent's data go only to pages of the first host.
    @Volatile
    private var trustedHost: String? = null
    @Volatile
    private var pageHost: String? = null


    /**
     * Marks files this fragment creates under Documents, so that onViewCreated can delete them at
     * its next start.
     */
    private val filePrefix = "exampleapp_"
    /**
     * Updated from the web view in onReceivedTitle. The toolbar's navigation listener checks it
     * for /terminal-platform.
     */
    var currentUrl = ""
    /**
     * Sends each result to whichever callback is pending, and the array callback wins when both
     * are set. For requestCodeFile the result is read from data.dataString. Camera codes go to
     * handleFileChooserResult, which can fall back to the prepared Uri. The single-Uri
     * fileCallback gets only data?.data, with no such fallback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCodeFile) {
            if (fileCallback == null && filePathCallback == null) {
                return
            }
            if (filePathCallback != null) {
                if (requestCode == requestCodeFile) {
                    var results: Array<Uri>? = null
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        val dataString = data.dataString
                        if (dataString != null) {
                            results = arrayOf(Uri.parse(dataString))
                        }
                    }
                    filePathCallback!!.onReceiveValue(results)
                    filePathCallback = null
                }
            } else if (fileCallback != null) {
                var result: Uri? = null
                if (resultCode == Activity.RESULT_OK) result = data?.data
                fileCallback?.onReceiveValue(result)
                fileCallback = null
            }
        } else if (requestCode == requestCodeVideo) {
            if (fileCallback == null && filePathCallback == null) {
                return
            }

            if (filePathCallback != null) {
                handleFileChooserResult(requestCode, resultCode, data)
            } else if (fileCallback != null) {
                var result: Uri? = null
                if (resultCode == Activity.RESULT_OK) result = data?.data
                fileCallback?.onReceiveValue(result)
                fileCallback = null
            }
        } else if (requestCode == requestCodeImage) {
            if (fileCallback == null && filePathCallback == null) {
                return
            }

            if (filePathCallback != null) {
                handleFileChooserResult(requestCode, resultCode, data)
            } else if (fileCallback != null) {
                var result: Uri? = null
                if (resultCode == Activity.RESULT_OK) result = data?.data
                fileCallback?.onReceiveValue(result)
                fileCallback = null
            }
        }
    }


    /**
     * Picks one of three ways to load. With register, a token request is made before loading. A
     * webUrl with the temporary-token marker is handed to TokenRequestCallback. Any other webUrl
     * gets query parameters appended and is loaded directly.
     */
    override fun loadData() {
        needReferer = arguments!!.getBoolean("needHeader", false) || webUrl!!.contains("partner")
        // The layout must contain tool_bar. Otherwise the !! throws before any URL loads.
        val toolBar = mBinding.root.findViewById<Toolbar>(R.id.tool_bar)!!
        toolBar.setNavigationOnClickListener {
            // For shop pages, a /terminal-platform URL closes the fragment even when web history
            // exists. Other pages step back first and close only when there is no history left.
            val isShop = arguments!!.getBoolean("isShop", false)
            if (isShop) {
                if (currentUrl.indexOf("/terminal-platform") != -1) {
                    // 当前页面为终端平台页面时直接关闭
                    pop()
                } else {
                    // 可返回时返回，否则关闭该页面
                    if (mBinding.dWebView.canGoBack()) {
                        // 没有问题，监听返回
                        mBinding.dWebView.goBack()
                    } else {
                        pop()
                    }
                }

            } else {
                if (mBinding.dWebView.canGoBack()) {
                    // 没有问题，监听返回
                    mBinding.dWebView.goBack()
                } else {
                    pop()
                }
            }
        }

        // The register flow posts to getPageName() + "token" with a 30000 ms timeout. The loading
        // dialog is dismissed in onFinish, whether the request succeeds or fails.
        if (arguments!!.getBoolean("register", false)) {
            val loadingDialog = DialogUtil.getLoadingDialog(fragmentManager)
            val webViewclientObject = JSONObject()
            webViewclientObject.put("timeout", 30000)
            val params = TreeMap<String, Any>()
            // The placeholder text 未绑定 is removed from posSn, so an unbound terminal is sent as an
            // empty or shortened serial.
            params.put("posSN", arguments!!.getString("posSn", "").replace("未绑定", ""))
            params.put("intoType", "APP")
            params.put("scope", "RG")
            params.put("latitude", UserSession.userInfo.LOCATION_LATITUDE)
            params.put("longitude", UserSession.userInfo.LOCATION_LONGITUDE)
            params.put("agentNo", UserSession.userInfo.AGENT_NO)
            params.put("customerNo", arguments!!.getString("customerNo", ""))
            val service = ApiServiceFactory.createApiService(webViewclientObject, true)
            val router = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
            val observable = service.post(router.getPageName() + "token", params)
            addSubscription(observable, object :
                ResponseSubscriber<ResponseBody, Response<ResponseBody>>(false) {

                override fun onFinish() {
                    loadingDialog.dismiss()
                }

                override fun onSuccess(model: Response<ResponseBody>) {
                    // The body must be JSON with a token key. When ismerchantdetail is false, it
                    // also needs a url key, because JSONObject.get throws JSONException when a key
                    // is missing.
                    val responseText = (model.body() as ResponseBody).string()
                    val o = JSONObject(responseText)
                    val islocardetail = arguments!!.getBoolean("ismerchantdetail", false)
                    var keyURl: String? = null
                    if (islocardetail) {
                        val keyWebUrl = arguments!!.getString("keyWebUrl", "")
                        keyURl = keyWebUrl +
                            "?token=" + o.get("token").toString() + "&Authorization=" + UserSession.userInfo.accessToken +
                            "&merCode=" + UserSession.userInfo.AGENT_NO + "&" + UrlBuilder.buildUrlParams(
                            arguments!!.getString(
                                "keyWebUrl",
                                ""
                            ), arguments!!
                        )
                    } else {
                        keyURl = o.get("url").toString() +
                            "?token=" + o.get("token").toString() + "&" + UrlBuilder.buildUrlParams(
                            o.get("url").toString(), arguments!!
                        )
                    }

                    // businessGroup is added only when the URL lacks it. It is appended directly
                    // after the buildUrlParams output, with no separator added here.
                    if (keyURl.contains("businessGroup")) {
                        mBinding.dWebView.loadUrl(keyURl, getReferrerHeaders())
                    } else {
                        // isReal forces businessGroup=REAL. Otherwise the value is whatever the
                        // router's getCurrentUrl() returns.
                        if (arguments!!.getBoolean("isReal", false)) {
                            mBinding.dWebView.loadUrl(
                                keyURl + "businessGroup=REAL",
                                getReferrerHeaders()
                            )
                        } else {
                            mBinding.dWebView.loadUrl(
                                keyURl + "businessGroup=" + (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter)
                                    .getCurrentUrl(),
                                getReferrerHeaders()
                            )
                        }

                    }
                }

                // A failed token request loads nothing. Only the dismissal in onFinish runs.
                override fun onFailure(s: Int, s1: String?) {
                }
            })
        } else {
            // Starts WxApiInitializer on the shared executor and then requests getBaseUrl() +
            // "temporary/token" with a 15000 ms timeout. TokenRequestCallback receives the result
            // together with the loading dialog.
            if (webUrl!!.contains("<TEMPORARY_TOKEN>")) {
                ActivityHolder.executor.execute(WxApiInitializer(this))
                val webViewclientObject = JSONObject()
                val loadingDialog = DialogUtil.getLoadingDialog(fragmentManager)
                webViewclientObject.put("timeout", 15000L)
                val service = ApiServiceFactory.createApiService(webViewclientObject, true)
                val router = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
                val observable = service.get(router.getBaseUrl() + "temporary/token", TreeMap())
                addSubscription(observable, TokenRequestCallback(this, loadingDialog, false))

            } else {
                if (webUrl!!.contains("?")) {
                    webUrl += "&" + UrlBuilder.buildUrlParams(webUrl!!, arguments!!)
                    if (!webUrl!!.contains("businessGroup")) {
                        webUrl += "businessGroup=" + (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter)
                            .getCurrentUrl()
                    }
                    mBinding.dWebView.loadUrl(
                        webUrl!!, getReferrerHeaders()
                    )
                    webUrl.toString()
                } else {
                    webUrl += "?" + UrlBuilder.buildUrlParams(webUrl!!, arguments!!)
                    if (!webUrl!!.contains("businessGroup")) {
                        webUrl += "businessGroup=" + (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter)
                            .getCurrentUrl()
                    }
                    mBinding.dWebView.loadUrl(
                        webUrl!!, getReferrerHeaders()
                    )
                    webUrl.toString()
                }
            }


        }

    }

    /**
     * The order here matters. The keyboard watcher must exist before onDestroy can restore it, and
     * the clients and bridge object are installed before loadData loads any URL.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAndroidBug5497Workaround = KeyboardHeightWatcher(activity)

        // Initialize the webview setting
        val settings = mBinding.dWebView.settings
        settings.allowContentAccess = true
        settings.javaScriptEnabled = true
        settings.defaultTextEncodingName = "UTF-8"
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.allowFileAccess = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.setSupportZoom(false)
        settings.builtInZoomControls = true
        settings.useWideViewPort = true
        settings.setSupportMultipleWindows(true)
        settings.domStorageEnabled = true
        // LOAD_NO_CACHE makes every page load go to the network. The app cache, database and
        // geolocation data still live in private app directories.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        val appCachePath = context!!.getDir("appcache", Context.MODE_PRIVATE).path
        settings.setAppCachePath(appCachePath)
        val databasePath = context!!.getDir("databases", Context.MODE_PRIVATE).path
        settings.setDatabasePath(databasePath)
        settings.setGeolocationDatabasePath(
            context!!.getDir("geolocation", Context.MODE_PRIVATE).path
        )
        settings.loadWithOverviewMode = true

        // The marker is appended with no leading space, so pages can spot this app by searching
        // the user agent for EXAMPLEAPP.
        var userAgentString = settings.userAgentString
        userAgentString += "EXAMPLEAPP"
        settings.userAgentString = userAgentString
        val closeImage = mBinding.root.findViewById<ImageView>(R.id.iv_close)
        // The close button appears only for sign-up or shop pages. The layout may have no
        // iv_close, which is why the accesses are null-safe.
        if (arguments!!.getBoolean("isSginup", false)
            || arguments!!.getBoolean("isShop", false)
        ) {
            closeImage?.visibility = View.VISIBLE
        }

        closeImage?.setOnClickListener {
            pop()
        }


        arguments?.getString("key_web_title", "")
        webUrl = arguments?.getString("keyWebUrl", "")
        // When hastitle is false, there is no title bar, so the root's top padding grows by the
        // status bar height. For example, padding 0 and a 72 px status bar give 72.
        if (arguments!!.getBoolean("hastitle", true)) {
            setToolbarTitle("")
        } else {
            val rootView1 = mBinding.root
            val paddingLeft = mBinding.root.paddingLeft
            val paddingTop = mBinding.root.paddingTop
            val context = activity!!
            // status bar height is read once and cached
            if (StatusBarUtils.statusBarHeight == 0) {
                val resources = context.resources
                StatusBarUtils.statusBarHeight = resources.getDimensionPixelSize(
                    resources.getIdentifier("status_bar_height", "dimen", "android")
                )
            }
            rootView1.setPadding(
                paddingLeft,
                paddingTop + StatusBarUtils.statusBarHeight,
                mBinding.root.paddingRight,
                mBinding.root.paddingBottom
            )
        }

        // tempFile briefly points at the Documents directory. The directory is created if it is
        // missing; otherwise files left over with filePrefix are deleted, and any exception is
        // ignored. createTempImageFile later replaces the value.
        tempFile = File(Environment.getExternalStorageDirectory(), "Documents")
        try {
            if (!tempFile!!.exists()) {
                tempFile!!.mkdirs()
            } else {
                val files = tempFile!!.listFiles()
                if (files != null) {
                    for (file in files) {
                        val name = file.name
                        if (name.startsWith(filePrefix)) {
                            file.delete()
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }

        mBinding.dWebView!!.setWebChromeClient(object : WebChromeClient() {
            // Only a real title updates the title view. Empty titles, the fixed default page title
            // and titles that begin with http are skipped. currentUrl is updated every time.
            override fun onReceivedTitle(view: WebView, s: String?) {
                super.onReceivedTitle(view, s)
                if (mBinding.dWebView != null) {
                    currentUrl = mBinding.dWebView.url
                }
                if (!TextUtils.isEmpty(s) && s != "示例公司-示例应用H5前端") {
                    if (!s!!.startsWith("http")) {
                        val tvTitle = mBinding.root.findViewById<TextView>(R.id.tv_title)!!
                        tvTitle.text = s
                    }
                }
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                val progressBar = mBinding.progressBar!!
                // At 100 the bar is hidden. Below that, only its progress value changes.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE)
                } else {
                    progressBar.progress = newProgress
                }
            }

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                if (this@NoToolBarWebFragment.filePathCallback != null) {
                    this@NoToolBarWebFragment.filePathCallback!!.onReceiveValue(null)
                }
                this@NoToolBarWebFragment.filePathCallback = filePathCallback
                runWithPermissions(
                    { showChooseDialog(fileChooserParams.acceptTypes.firstOrNull() ?: "*/*") },
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                return true
            }

            // This is the single-Uri chooser path. Like the array path, it answers any waiting
            // fileCallback with null before storing the new one.
            override fun openFileChooser(
                valueCallback: ValueCallback<Uri>,
                acceptType: String,
                capture: String
            ) {
                if (fileCallback != null) {
                    fileCallback!!.onReceiveValue(null)
                }
                fileCallback = valueCallback
                runWithPermissions(
                    { showChooseDialog(acceptType) },
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }

            // Location is allowed and remembered only when every requested permission is granted.
            // A partial grant shows a toast and never calls the callback. A denial refuses with
            // retain set to true, and a permanent denial also opens the permission settings.
            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissionsCallback?
            ) {
                val activity = activity
                val permissionRequest = XXPermissions.with(activity)
                permissionRequest.permission(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                permissionRequest.request(object : OnPermission {
                    override fun hasPermission(
                        granted: MutableList<String>,
                        z: Boolean
                    ) {
                        if (z) {
                            callback?.invoke(origin, true, true)
                        } else {
                            val activityHolder = ActivityHolder.activity
                            ToastManager.showToast(
                                "获取权限成功，部分权限未正常授予", activityHolder!!
                            )

                        }
                    }

                    override fun noPermission(
                        denied: MutableList<String>,
                        z: Boolean
                    ) {
                        callback?.invoke(origin, false, true)
                        if (z) {
                            XXPermissions.startPermissionActivity(context)
                        } else {
                            val activityHolder = ActivityHolder.activity
                            ToastManager.showToast(
                                "获取权限失败",
                                activityHolder!!
                            )
                        }
                    }

                })
            }

        })

        // The file name comes from the URL, content disposition and MIME type, and the file is
        // saved under filesDir. When the task reports "true", the saved file is opened with a
        // file: URL. Any other non-empty message is shown as a toast.
        mBinding.dWebView!!.setDownloadListener(DownloadListener { s, s1, s2, s3, l ->
            val guessFileName = URLUtil.guessFileName(s, s2, s3)
            val downloadTask = FileDownloadTask(object : RouterCallback {
                override fun route(params: String) {
                    if (!TextUtils.isEmpty(params)) {
                        if (params == "true") {
                            mBinding.dWebView.loadUrl(
                                "file:" + context!!.filesDir.absolutePath + File.separator + guessFileName
                            )
                        } else {
                            if (!TextUtils.isEmpty(params)) {
                                val activityHolder = ActivityHolder.activity

                                ToastManager.showToast(
                                    params, activityHolder!!
                                )
                            }
                        }
                    }
                }
            })
            downloadTask.execute(
                s,
                StringBuilder(context!!.filesDir.absolutePath).append(File.separator)
                    .append(guessFileName).toString()
            )
        })

        mBinding.dWebView!!.setWebViewClient(object : WebViewClient() {

            // Any SSL error cancels the load, so pages with bad certificates never display.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                handler?.cancel()
            }

            // The first page that starts sets trustedHost for the life of this fragment. Every
            // later start, including redirects, updates pageHost. A null URL gives a null host.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                pageHost = Uri.parse(url ?: "").host
                if (trustedHost == null) trustedHost = pageHost
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // For example, if the first page came from host A and the user follows a link to
                // host B, host B gets no tkSdk object.
                if (pageHost != trustedHost) return
                val userInfo = UserSession.userInfo

                // The script defines window.tkSdk.phoneNo() and window.tkSdk.agentNo(). Each
                // returns the session value wrapped in single quotes.
                val js =
                    "javascript:(function() { " + "window.tkSdk = {}; " + "window.tkSdk.phoneNo = function() { return '" + userInfo.telePhone + "' }; " + "window.tkSdk.agentNo = function() { return '" + userInfo.AGENT_NO + "' }; " + " })();"
                // API 19 and below run the script through a javascript: URL. Newer versions use
                // evaluateJavascript.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    mBinding.dWebView.loadUrl(js)
                } else {
                    // the script result is not used
                    mBinding.dWebView.evaluateJavascript(
                        js, object : ValueCallback<String> {
                            override fun onReceiveValue(value: String?) {
                            }
                        }
                    )
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                var isHandleUrl = false
                if (url!!.startsWith("miniprogram")) {
                    val uri = Uri.parse(url)
                    val authority = uri.authority
                    val split = authority!!.split("@")
                    if (split.size < 2) {
                        isHandleUrl = true
                    } else {
                        val wxapi: IWXAPI = WXAPIFactory.createWXAPI(context, WX_APP_ID)
                        val wxMiniProgramReq = WXLaunchMiniProgram.Req()
                        wxMiniProgramReq.userName = split[0]
                        wxMiniProgramReq.path = split[1]
                        wxMiniProgramReq.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// 0 没有测试版，默认线上，1测试版，2体验版
                        wxapi.sendReq(wxMiniProgramReq)
                        isHandleUrl = true

                    }
                } else if (isSchemeUrl(url)) {

                    handleSchemeUrl(activity, url)
                    isHandleUrl = true
                } else if (isThirdPartyUrl(url)) {
                    openThirdPartyUrl(activity, url)
                    isHandleUrl = true
                } else if (url.startsWith("http")) {
                    view?.loadUrl(url)
                    isHandleUrl = true
                }
                return isHandleUrl
            }
        })

        // Remote debugging of the web contents stays off for every page in this fragment.
        DWebView.setWebContentsDebuggingEnabled(false)

        // Registers JsBridge with dsbridge, so the page can call its @JavascriptInterface methods
        // by name.
        mBinding.dWebView.addJavascriptObject(JsBridge(), "")


    }

    /**
     * Scans the installed packages for the WeChat package name. If the list cannot be read, the
     * method falls through and reports WeChat as installed.
     */
    private fun isWeChatInstalled(): Boolean {
        try {
            val packageManager = context!!.packageManager
            val pinfo = packageManager.getInstalledPackages(0)
            for (pn in pinfo) {
                if (pn.packageName == "com.tencent.mm") {
                    return true
                }
            }
            return false
        } catch (e: java.lang.Exception) {

        }
        // treated as installed when the package list cannot be read
        return true
    }

    /**
     * Records a Umeng event and then sends a web page message. Its url, title and description come
     * from the data fields url, title and content. The thumbnail is scaled with a limit of 600 and
     * encoded as PNG. A type of 1 shares to Moments, and any other value shares to a chat.
     */
    private fun shareToWeChat(bitmap: Bitmap, data: JSONObject) {
        MobclickAgent.onEvent(context, "Expanding_Agent_Share_WX")

        // 初始化一个WXWebpageObject对象
        val webPage = WXWebpageObject()
        webPage.webpageUrl = data.optString("url")
        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        val msg = WXMediaMessage(webPage)
        msg.title = data.optString("title")
        msg.description = data.optString("content")
        val baos = ByteArrayOutputStream()
        val thumb = AppUtils.DialogUtils.scaleBitmap(bitmap, 600)
        thumb.compress(Bitmap.CompressFormat.PNG, 100, baos)
        msg.thumbData = baos.toByteArray()

        // 构造一个Req
        val req = SendMessageToWX.Req()
        req.transaction = UUID.randomUUID().toString()
        req.message = msg
        req.scene = if (data.optInt("type") == 1) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        // 调用api接口，发送数据到微信
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, WX_APP_ID, false)
        }
        wxApi!!.sendReq(req)
    }

    /**
     * Java-serializes the object into a byte array. It returns null if serialization throws, after
     * printing the stack trace.
     */
    private fun serializeObject(o: Any?): ByteArray? {
        var bytes: ByteArray? = null
        try {
            val stream = ByteArrayOutputStream()
            val objectStream = ObjectOutputStream(stream)
            objectStream.writeObject(o)
            bytes = stream.toByteArray()
            stream.close()
            objectStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bytes
    }

    /**
     * Converts a page request into a service call. responseType "stream" switches on Base64
     * output. POST, PUT and DELETE parse data, or body when data is empty, into a TreeMap; for
     * example, data "{\"a\":1}" becomes {a=1.0}, because Gson reads numbers as Double. A missing
     * method key throws JSONException.
     */
    @Throws(JSONException::class)
    private fun sendRequest(requestData: JSONObject, handler: CompletionHandler<Any>) {
        val map = HashMap<String, Any>()
        var isStream = false
        map["statusCode"] = 0
        val responseType = requestData.optString("responseType")
        if (responseType != null && responseType == "stream") {
            isStream = true
        }
        if (requestData.getString("method") == "POST") {
            var params = TreeMap<String, Any>()
            if (!TextUtils.isEmpty(requestData.optString("data"))) {
                params = Gson().fromJson(requestData.getString("data"), TreeMap::class.java) as TreeMap<String, Any>
            } else if (!TextUtils.isEmpty(requestData.optString("body"))) {
                params = Gson().fromJson(requestData.getString("body"), TreeMap::class.java) as TreeMap<String, Any>
            }
            val service = createRequestService(requestData)
            val url = requestData.optString("url")
            val observable = service.post(url, params)
            val subscriber = createCallback(requestData, handler, isStream, map)
            addSubscription(observable, subscriber)
        } else if (requestData.getString("method") == "PUT") {
            var params = TreeMap<String, Any>()
            if (!TextUtils.isEmpty(requestData.optString("data"))) {
                params = Gson().fromJson(requestData.getString("data"), TreeMap::class.java) as TreeMap<String, Any>
            } else if (!TextUtils.isEmpty(requestData.optString("body"))) {
                params = Gson().fromJson(requestData.getString("body"), TreeMap::class.java) as TreeMap<String, Any>
            }
            val service = createRequestService(requestData)
            val url = requestData.optString("url")
            val observable = service.put(url, params)
            val subscriber = createCallback(requestData, handler, isStream, map)
            addSubscription(observable, subscriber)
        } else if (requestData.getString("method") == "DELETE") {
            var params = TreeMap<String, Any>()
            if (!TextUtils.isEmpty(requestData.optString("data"))) {
                params = Gson().fromJson(requestData.getString("data"), TreeMap::class.java) as TreeMap<String, Any>
            } else if (!TextUtils.isEmpty(requestData.optString("body"))) {
                params = Gson().fromJson(requestData.getString("body"), TreeMap::class.java) as TreeMap<String, Any>
            }
            val service = createRequestService(requestData)
            val url = requestData.optString("url")
            val observable = service.delete(url, params)
            val subscriber = createCallback(requestData, handler, isStream, map)
            addSubscription(observable, subscriber)
        } else {
            // Any method that is not POST, PUT or DELETE is sent as a GET with empty parameters,
            // so data and body are ignored and only the URL's own query reaches the server.
            val params = TreeMap<String, Any>()
            val service = createRequestService(requestData)
            val url = requestData.optString("url")
            val observable = service.get(url, params)
            val subscriber = createCallback(requestData, handler, isStream, map)
            addSubscription(observable, subscriber)
        }
    }

    /**
     * Shows four options in a dialog that cannot be dismissed by tapping outside or pressing back,
     * so it stays open until an option is chosen. The photo and video options use
     * NoToolBarWebDialogClick with indexes 0 and 1. Local file and file use
     * NoToolBarWebStringDialogClick with the accept type and indexes 0 and 1.
     */
    internal fun showChooseDialog(acceptType: String?) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_photo_layout, null)
        val tvMessage = view.findViewById<TextView>(R.id.tv_message)!!
        val tvPhoto = view.findViewById<TextView>(R.id.tv_photo)!!
        val tvVideo = view.findViewById<TextView>(R.id.tv_video)!!
        val tvFile = view.findViewById<TextView>(R.id.tv_file)!!
        val tvLocalFile = view.findViewById<TextView>(R.id.tv_local_file)!!
        tvMessage.text = "请选择方式"
        val dialog = MaterialDialog(context!!)
        dialog.customView(null, view)
        // The corner radius is 2 dp, converted to pixels with the system display density.
        dialog.cornerRadius(2 * Resources.getSystem().displayMetrics.density, null)
        dialog.cancelable(false)
        dialog.show()
        view.setPadding(0, 0, 0, 0)
        tvPhoto.setOnClickListener(NoToolBarWebDialogClick(0, this, dialog))
        tvLocalFile.setOnClickListener(NoToolBarWebStringDialogClick(0, this, acceptType, dialog))
        tvVideo.setOnClickListener(NoToolBarWebDialogClick(1, this, dialog))
        tvFile.setOnClickListener(NoToolBarWebStringDialogClick(1, this, acceptType, dialog))
    }

    /**
     * dsbridge calls these methods off the main thread. That is why the image work below switches
     * back with runOnUiThread before it saves or shares.
     */
    inner class JsBridge {

        @JavascriptInterface
        fun htkGoBack(data: Any) {
            pop()
        }

        @JavascriptInterface
        fun htkClose(data: Any) {
            pop()
        }

        /**
         * Asks for storage permission and then saves either picBase64 or the image at picUrl. The
         * literal data:image/jpeg;base64, prefix is removed before decoding. The page gets
         * {"isSuccess":true,"reason":"保存成功"} on success, or the saver's message with isSuccess
         * false. If both fields are empty, no reply is sent.
         */
        @JavascriptInterface
        fun htkSavePic(data: Any, callback: CompletionHandler<Any>) {
            try {
                val objectData = data as JSONObject
                val permissionRequest = XXPermissions.with(activity)
                permissionRequest.permission(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                permissionRequest.request(object : OnPermission {
                    override fun hasPermission(
                        granted: MutableList<String>,
                        allGranted: Boolean
                    ) {
                        // The save runs only while the fragment still has a context, is not
                        // detached and every permission was granted. Otherwise the page gets no
                        // answer.
                        if (context != null && !isDetached && allGranted) {
                            if (!TextUtils.isEmpty((data as JSONObject).optString("picBase64"))) {
                                val base64 = (data as JSONObject)
                                    .optString("picBase64")

                                val s = Base64.decode(
                                    base64.replace("data:image/jpeg;base64,", ""), Base64.DEFAULT
                                )
                                val decodeByteArray = BitmapFactory.decodeByteArray(s, 0, s.size)
                                AppUtils.DialogUtils.saveBitmap(
                                    context, decodeByteArray,
                                    "shave_pic" + System.nanoTime(),
                                    object : RouterCallback {
                                        override fun route(params: String) {
                                            if (params == "true") {
                                                val resultObject = JSONObject()
                                                resultObject.put("isSuccess", true)
                                                resultObject.put("reason", "保存成功")
                                                callback.complete(resultObject)
                                            } else {
                                                val resultObject = JSONObject()
                                                resultObject.put("isSuccess", false)
                                                resultObject.put("reason", params)
                                                callback.complete(resultObject)
                                            }
                                        }
                                    })
                            } else if (!TextUtils.isEmpty((data as JSONObject).optString("picUrl"))) {
                                // Glide's submit().get() blocks until the image arrives, so the
                                // load runs on the shared executor. Only the save step goes back
                                // to the UI thread.
                                ActivityHolder.executor.execute {
                                    val url = URL((data as JSONObject).optString("picUrl"))
                                    val drawable =
                                        ImageLoader.with(activity!!).asDrawable().load(url).submit().get() as BitmapDrawable
                                    val bitmap = drawable.bitmap
                                    activity?.runOnUiThread {
                                        AppUtils.DialogUtils.saveBitmap(
                                            context,
                                            bitmap,
                                            "shave_pic" + System.nanoTime(),
                                            object : RouterCallback {
                                                override fun route(params: String) {
                                                    if (params == "true") {
                                                        val resultObject = JSONObject()
                                                        resultObject.put("isSuccess", true)
                                                        resultObject.put("reason", "保存成功")
                                                        callback.complete(resultObject)
                                                    } else {
                                                        val resultObject = JSONObject()
                                                        resultObject.put("isSuccess", false)
                                                        resultObject.put("reason", params)
                                                        callback.complete(resultObject)
                                                    }
                                                }
                                            })

                                    }
                                }

                            }
                        }

                    }

                    // When the denial is permanent, a toast explains it and the permission
                    // settings screen opens. Otherwise only a failure toast is shown, and the page
                    // gets no reply.
                    override fun noPermission(denied: MutableList<String>, canShowDeniedDialog: Boolean) {
                        if (canShowDeniedDialog) {
                            if (!TextUtils.isEmpty("被永久拒绝授权，请手动授予权限")) {
                                val activityHolder = ActivityHolder.activity

                                ToastManager.showToast(
                                    "被永久拒绝授权，请手动授予权限", activityHolder!!
                                )
                            }
                            XXPermissions.startPermissionActivity(context)
                        } else {
                            if (!TextUtils.isEmpty("获取权限失败,可能会影响您的使用")) {
                                val activityHolder = ActivityHolder.activity
                                ToastManager.showToast(
                                    "获取权限失败,可能会影响您的使用",
                                    activityHolder!!
                                )
                            }
                        }
                    }
                })

            } catch (e: java.lang.Exception) {
                val resultObject = JSONObject()
                resultObject.put("isSuccess", false)
                resultObject.put("reason", "保存失败")
                callback.complete(resultObject)
            }

        }


        /**
         * The image sources are tried in this order: iconBase64, then picBase64, then picUrl, then
         * iconUrl, then the launcher icon. The two pic sources are compressed with a limit of 500
         * before sharing; the icon sources are not. The page is answered only when WeChat is
         * missing or an exception is thrown on this thread.
         */
        @JavascriptInterface
        fun htkShare(data: Any, callback: CompletionHandler<Any>) {
            try {
                if (!isWeChatInstalled()) {
                    if (!TextUtils.isEmpty("请先安装微信")) {
                        val activityHolder = ActivityHolder.activity
                        ToastManager.showToast(
                            "请先安装微信", activityHolder!!
                        )
                    }
                    val resultObject = JSONObject()
                    resultObject.put("isSuccess", false)
                    resultObject.put("reason", "未安装微信")
                    callback.complete(resultObject)
                    return
                }
                // The cast to JSONObject here lets the later branches read data without casting
                // again.
                if (!TextUtils.isEmpty((data as JSONObject).optString("iconBase64"))) {

                    activity?.runOnUiThread {
                        val base64 = data.optString("iconBase64")

                        val s = Base64.decode(
                            base64.replace("data:image/jpeg;base64,", ""), Base64.DEFAULT
                        )
                        val decodeByteArray = BitmapFactory.decodeByteArray(s, 0, s.size)
                        shareToWeChat(decodeByteArray, data)
                    }
                } else if (!TextUtils.isEmpty(data.optString("picBase64"))) {
                    activity?.runOnUiThread {
                        val base64 = data.optString("picBase64")

                        val s = Base64.decode(
                            base64.replace("data:image/jpeg;base64,", ""), Base64.DEFAULT
                        )
                        val decodeByteArray = BitmapFactory.decodeByteArray(s, 0, s.size)
                        AppUtils.DialogUtils.compressBitmap(decodeByteArray, 500) { bitmap ->
                            shareToWeChat(bitmap, data)
                        }
                    }
                } else if (!TextUtils.isEmpty(data.optString("picUrl"))) {
                    ActivityHolder.executor.execute {
                        val url = URL(data.optString("picUrl"))
                        val drawable =
                            ImageLoader.with(activity!!).asDrawable().load(url).submit().get() as BitmapDrawable
                        val bitmap = drawable.bitmap
                        activity?.runOnUiThread {
                            AppUtils.DialogUtils.compressBitmap(bitmap, 500) { compressed ->
                                shareToWeChat(compressed, data)
                            }
                        }
                    }
                } else if (!TextUtils.isEmpty(data.optString("iconUrl"))) {
                    ActivityHolder.executor.execute {
                        val url = URL(data.optString("iconUrl"))
                        val drawable =
                            ImageLoader.with(activity!!).asDrawable().load(url).submit().get() as BitmapDrawable
                        val bitmap = drawable.bitmap
                        activity?.runOnUiThread {
                            shareToWeChat(bitmap, data)
                        }
                    }

                } else {
                    val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
                    shareToWeChat(bitmap, data)
                }


            } catch (e: Exception) {
                val resultObject = JSONObject()
                resultObject.put("isSuccess", false)
                resultObject.put("reason", "分享失败")
                callback.complete(resultObject)
            }

        }

        /**
         * Logging only turns the value into a string and discards it.
         */
        @JavascriptInterface
        fun log(data: Any) {
            data.toString()
        }

        /**
         * Requests from a page outside trustedHost return with no reply at all. Requests for URLs
         * under the router prefix wait until the router's callback fires if the H5 token is still
         * empty. All other requests are sent at once.
         */
        @JavascriptInterface
        @Throws(JSONException::class)
        fun onAjaxRequest(data: Any, callback: CompletionHandler<Any>) {

            if (pageHost != trustedHost) return
            val `object` = data as JSONObject
            val url = `object`.optString("url")
            if (url.contains((RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).getPageName())) {
                if (TextUtils.isEmpty(UserSession.userInfo.accessTokenH5)) {
                    (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter)
                        .registerListener(object : JsonRouterCallback {
                            override fun route(params: String) {
                                sendRequest(data as JSONObject, callback)
                            }
                        })
                } else {
                    sendRequest(`object`, callback)
                }
            } else {
                sendRequest(`object`, callback)
            }
        }

        /**
         * A detail of 跳转划拨 jumps straight to the router's fragment. Otherwise the name field picks
         * the action: "true" sets RESULT_OK and closes, 终端划拨 starts the router's fragment, and the
         * other listed names open a web page. Unknown names do nothing.
         */
        @JavascriptInterface
        fun callProgress(data: Any) {
            data.toString()
            val objectData = data as JSONObject
            if (objectData.optString("detail") == "跳转划拨") {
                (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter)
                    .startFragment(this@NoToolBarWebFragment, objectData.optString("posType"), objectData.optString("businessGroup"))
                return
            }
            when (objectData.optString("name")) {
                "true" -> {
                    setFragmentResult(Activity.RESULT_OK, null)
                    pop()
                }
                "合作方管理" -> {
                    //合作方管理
                    openWebStartFromRouter(objectData)
                }
                "终端划拨" -> {
                    //终端划拨
                    (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter)
                        .startFragment(this@NoToolBarWebFragment, objectData.optString("posType"), objectData.optString("businessGroup"))
                }
                "交易详情" -> {
                    openWebStartFromRouter(objectData)
                }
                "自有管理" -> {
                    openWebStartFromRouter(objectData)
                }
                "团队管理" -> {
                    //团队管理
                    openWebStartFromRouter(objectData)
                }
                else -> {
                }
            }
        }

        private fun openWebStartFromRouter(objectData: JSONObject) {
            val h5BaseUrl = (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).getWebUrl()
            WebFragment.startWebFragmentWithUrl(
                this@NoToolBarWebFragment,
                h5BaseUrl.substring(0, h5BaseUrl.length - 1) + objectData.optString("url"),
                objectData.optString("name")
            )
        }


        @JavascriptInterface
        fun goBack(data: Any) {
            pop()
        }

        @JavascriptInterface
        fun goToMerchantQuery(data: Any) {
            (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter)
                .pushFragment(this@NoToolBarWebFragment, (data as JSONObject).optString("businessGroup"))
        }

        /**
         * Request code 200 must match the check in onFragmentResult. A second call before the
         * first scan returns replaces the stored callback.
         */
        @JavascriptInterface
        fun htkQrCode(data: Any, callback: CompletionHandler<Any>) {
            qrCodeHandler = callback
            QRCodeFragment.requestCameraPermission(this@NoToolBarWebFragment, 200, null)
        }

        @JavascriptInterface
        fun goHome(data: Any) {
            (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter)
                .attachFragment(this@NoToolBarWebFragment)
        }


        /*
         * 功能描述: 汇积签约检测
         * @params:  * @param data
         * */
        @JavascriptInterface
        @Throws(JSONException::class)
        fun checkHuiJiSign(data: Any, callback: CompletionHandler<Any>) {
            //汇积签约检测
            val loadingDialog = DialogUtil.getLoadingDialog(fragmentManager)
            // Asks getToken() + "index" for the signing state, with countDate DAY and a business
            // code that has _DZ appended; for example, X becomes X_DZ. The request times out after
            // 15000 ms, and the loading dialog is dismissed when it finishes.
            val webViewclientObject = JSONObject()
            webViewclientObject.put("timeout", 15000)
            val params = TreeMap<String, Any>()
            params.put("countDate", "DAY")
            params.put("businessCode", "${(data as JSONObject).optString("businessCode")}_DZ")

            val service = ApiServiceFactory.createApiService(webViewclientObject, true)
            val router = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
            val observable = service.get(router.getToken() + "index", params)
            addSubscription(observable, object :
                ApiSubscriber<ResponseBody, Response<ResponseBody>>(false) {
                override fun onFinished() {
                    loadingDialog.dismiss()
                }

                // The body must parse into PerSignBean. A null body makes the !! throw before any
                // decision is made.
                override fun onSuccess(model: Response<ResponseBody>) {

                    val perSignBean = Gson().fromJson(model.body()!!.string(), PerSignBean::class.java)

                    // Agents that are not enterprises and still need signing get a per-phone
                    // preference flag and hand the bean's JSON to the router. The page gets no
                    // reply in that case.
                    if (perSignBean.agentNature != "ENTERPRISE" && perSignBean.isNeedHuiJiSign == "YES") {
                        AppPrefs.getInstance()
                            .putBooleanValue("showPerSign" + UserSession.userInfo.telePhone, true)
                        val s = Gson().toJson(perSignBean)
                        (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter)
                            .setTitle(s)
                        return
                    }
                    // INIT and FAIL pass the bean to the router, and UNDER_REVIEW shows a notice.
                    // Both return without answering the page.
                    when (perSignBean.signStatus) {

                        "INIT", "FAIL" -> {
                            val s = Gson().toJson(perSignBean)
                            (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter)
                                .setTitle(s)
                            return
                        }
                        "UNDER_REVIEW" -> {
                            showConfirmDialog("通知", perSignBean.signTips, "确定", null)
                            return
                        }

                    }
                    // Only when none of the earlier cases applies does the page get {"status":1}.
                    val resultObject = JsonObject()
                    resultObject.addProperty("status", 1)
                    callback.complete(Gson().toJson(resultObject))

                }

                // A failure shows the server message as a toast when there is one, and the page's
                // callback is never completed.
                override fun onFailure(s: Int, s1: String?) {
                    if (!TextUtils.isEmpty(s1)) {
                        val activityHolder = ActivityHolder.activity
                        ToastManager.showToast(
                            s1!!, activityHolder!!
                        )
                    }
                }


            })
        }

        @JavascriptInterface
        fun htkGoHuijiSign(data: Any) {
            val mObject = data as JSONObject
            val mChartData = mObject.optJSONObject("data")
            //拼接URL地址；

            var linksData = mObject.optString("url")
            linksData += if (linksData.contains("?")) "&" else "?"
            linksData += "agentNo="
            linksData += mChartData.optString("agentNo")
            linksData += "&empIdentityNo="
            linksData += mChartData.optString("empIdentityNo")
            // 跳转汇积签约界面；
            val bundle = Bundle()
            bundle.putString("key_web_title", "汇积签约")
            bundle.putString("keyWebUrl", linksData)
            WebFragment.startWebFragment(this@NoToolBarWebFragment, bundle)

        }

        /**
         * The TreeMap keeps the keys sorted, so the JSON always lists deviceType, model, osType
         * and sysVersion in that order.
         */
        @JavascriptInterface
        fun htkSdkInfo(data: Any, callback: CompletionHandler<Any>) {
            //sdk信息
            val resultObject = TreeMap<String, String>()
            resultObject["osType"] = "Android"
            resultObject["model"] = Build.MODEL
            resultObject["sysVersion"] = Build.VERSION.RELEASE
            resultObject["deviceType"] = Build.BRAND
            callback.complete(Gson().toJson(resultObject)!!)
        }

        /**
         * Answers the page with the string YES or NO, not a boolean.
         */
        @JavascriptInterface
        fun htkCanGoBack(data: Any, callback: CompletionHandler<Any>) {
            //判断是否可回退
            if (mBinding.dWebView.canGoBack()) {
                callback.complete("YES")
            } else {
                callback.complete("NO")
            }
        }

        /**
         * isLastMonth defaults to 0 when it is absent or not a number, giving the URL
         * trans-volume?isLastMonth=0 under the router's web URL.
         */
        @JavascriptInterface
        fun goToTransVolume(data: Any) {
            //查询
            val isLastMonth = (data as JSONObject).optInt("isLastMonth")
            val bundle = Bundle()
            bundle.putString("key_web_title", "交易量数据")

            bundle.putString(
                "keyWebUrl", (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter)
                    .getWebUrl() + "trans-volume?isLastMonth=$isLastMonth"
            )
            WebFragment.startWebFragment(this@NoToolBarWebFragment, bundle)
        }

        /**
         * Pages outside trustedHost are ignored. A URL whose query has nativeBar=0 opens in
         * another instance of this fragment without a toolbar. Any other URL opens in WebFragment
         * with showClose set.
         */
        @JavascriptInterface
        fun openNewPage(data: Any) {
            //h5
            if (pageHost != trustedHost) return

            val url = (data as JSONObject).optString("url")
            val uriParams = parseParams(url)
            if ("0" == uriParams["nativeBar"] as String?) {
                startWithUrl(this@NoToolBarWebFragment, url, "")
            } else {
                val bundle = Bundle()
                bundle.putBoolean("showClose", true)
                bundle.putString("keyWebUrl", url)
                WebFragment.startWebFragment(this@NoToolBarWebFragment, bundle)
            }
        }

        /**
         * The new page opens only after the router's callback fires. It receives register and
         * isReal, which are the same argument keys that loadData in this fragment checks.
         */
        @JavascriptInterface
        fun goRegister(data: Any) {
            //注册
            (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter)
                .registerListener(object : JsonRouterCallback {
                    override fun route(params: String) {
                        val bundle = Bundle()
                        bundle.putString("FromWhich", "NewMerchant")
                        bundle.putString("key_web_title", "商户进件")
                        bundle.putBoolean("register", true)
                        bundle.putBoolean("isReal", true)
                        WebFragment.startWebFragment(this@NoToolBarWebFragment, bundle)
                    }
                })
        }
    }
}
