/*
 * Hosts a Tencent X5 and DSBridge web view that loads a page URL built from the fragment
 * arguments, either directly or after fetching a token from the server, and connects that page to
 * native screens, file pickers, the camera, QR scanning and proxied HTTP requests. doAfterAnim
 * chooses and loads the first URL and stores its host in trustedHost. onPageStarted keeps pageHost
 * current, and these two hosts gate the JavaScript injected in onPageFinished and the ajax proxy
 * in WebJsBridge. File uploads start in the chrome client's chooser callbacks, pass through the
 * permission handlers and the companion's picker or camera launchers, and come back through
 * onActivityResult, which hands one value to the stored callback and then clears it. QR scans come
 * back through onFragmentResult to the stored qrCodeHandler.
 */
package com.velrorio.base

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.async.ActivityHolder
import app.async.FileDownloadTask
import app.async.ToastManager
import app.async.UrlBuilder
import app.async.UserSession
import app.auth.refresh.ApiServiceFactory
import app.auth.refresh.ApiSubscriber
import app.auth.refresh.WebApiService
import app.common.AppUtils
import app.databinding.layout.DWebLayoutBinding
import app.dialog.MessageDialog
import app.entry.AppEntry
import app.router.bridge.RouterRegistry
import app.router.callback.RouterCallback
import app.router.state.RouterCounter
import app.web.Base64WebCallback
import app.web.JsCallbackSubscriber
import app.web.JsCallbackSubscriberCopy
import app.web.WebCallback
import app.web.FileChooserAction
import app.web.FileChooserHandler
import unnamed.WebAchiveDialogClick
import unnamed.WebArchiveClickListener
import app.web.js.StringCallback
import com.google.gson.Gson
import com.fenvetix.wtb.router.IAppRouter
import com.velrorio.base.basic.NoToolBarWebFragment
import com.velrorio.base.basic.QRCodeFragment
import com.velrorio.base.basic.WebFragment
import com.velrorio.base.dialog.LoadingDialog
import com.velrorio.base.model.UserInfo
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.DownloadListener
import com.tencent.smtt.sdk.URLUtil
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.fragment_web.*
import okhttp3.Call
import okhttp3.ResponseBody
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.ObjectOutputStream
import java.util.ArrayList
import java.util.HashMap
import java.util.TreeMap
import me.yokeyword.fragmentation.SupportFragment
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response
import wendu.dsbridge.DWebView

/**
 * Every view access goes through binding.dWebView and the other binding views, so the methods
 * below assume the binding exists from onViewCreated until destruction.
 */
class WebAchiveFragment : BaseFragment<DWebLayoutBinding, AppEntry>() {
    companion object {
        const val initialRequestCode = 0

        // 将对象序列化为字节数组
        fun serializeObject(fragment: WebAchiveFragment, obj: Any?): ByteArray? {
            // Writes obj with Java serialization into an in-memory buffer and returns the bytes.
            // If obj is not Serializable, or any stream call throws, the catch prints the trace
            // and returns null.
            return try {
                val byteArrayOutputStream = ByteArrayOutputStream()
                val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
                objectOutputStream.writeObject(obj)
                val serializedObject = byteArrayOutputStream.toByteArray()
                byteArrayOutputStream.close()
                objectOutputStream.close()
                serializedObject
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Opens the system content picker filtered to mimeType. The result comes back to
         * onActivityResult under fileChooserRequestCode (10000).
         */
        fun startFilePicker(fragment: WebAchiveFragment, mimeType: String) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = mimeType
            // Without an attached activity no intent is started, so the pending WebView callback
            // stays unanswered until a later chooser request releases it.
            if (fragment.activity != null) {
                fragment.startActivityForResult(
                    intent,
                    fragment.fileChooserRequestCode
                )
            }
        }
        /**
         * Prepares a fresh capture file and a content URI for it before showing a chooser over
         * ACTION_GET_CONTENT, so the fragment's URI fields are set before any result arrives.
         */
        fun showFileChooser(fragment: WebAchiveFragment, mimeType: String) {
            fragment.cacheFile = fragment.createPhotoFile()
            val parseFile = fragment.cacheFile
            val context = fragment.context
            fragment.videoUri = AppUtils.DialogUtils.getUriForFile(context, parseFile)
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = mimeType
            fragment.startActivityForResult(
                Intent.createChooser(intent, "Image Chooser"),
                fragment.fileChooserRequestCode
            )
        }
        /**
         * Builds a non-cancelable dialog from dialog_photo_layout with four options, two handled
         * by WebAchiveDialogClick and two by WebArchiveClickListener, each told apart by the index
         * 0 or 1 passed to it.
         */
        fun showPhotoDialog(fragment: WebAchiveFragment, mimeType: String) {
            val inflate = LayoutInflater.from(fragment.activity).inflate(R.layout.dialog_photo_layout, null)
            val tvMessage: TextView = inflate.findViewById(R.id.tv_message) as TextView
            val tvPhoto: TextView = inflate.findViewById(R.id.tv_photo) as TextView
            val tvVideo: TextView = inflate.findViewById(R.id.tv_video)  as TextView
            val tvFile: TextView = inflate.findViewById(R.id.tv_file)  as TextView
            val tvLocalFile: TextView = inflate.findViewById(R.id.tv_local_file)  as TextView
            tvMessage.text = "请选择方式"
            val context = fragment.context!!
            val messageDialog: MessageDialog = MessageDialog(context)
            AppUtils.DialogUtils.showCustomView(messageDialog, null, inflate)
            // The radius is given in dp and scaled by the system density, so 2 dp at density 3.0
            // becomes 6 px.
            val cornerRadius: Float = 2f
            val settingsContextResources = Resources.getSystem()
            val densitySettingsContextResources: Float = settingsContextResources.displayMetrics.density
            messageDialog.setCornerRadius(cornerRadius * densitySettingsContextResources, null)
            // Because the dialog cannot be cancelled, the user has to pick one of the four
            // options; each listener receives the dialog so the click can close it.
            messageDialog.cancelable(false)
            messageDialog.show()
            inflate.setPadding(0, 0, 0, 0)

            tvPhoto.setOnClickListener(WebAchiveDialogClick(0,fragment, messageDialog))
            tvVideo.setOnClickListener(WebAchiveDialogClick(1,fragment, messageDialog))
            tvFile.setOnClickListener(WebArchiveClickListener(0,fragment,mimeType,messageDialog))
            tvLocalFile.setOnClickListener(WebArchiveClickListener(1,fragment,mimeType,messageDialog))
        }
        /**
         * Launches the camera app with ACTION_IMAGE_CAPTURE, writing to a new file from
         * createPhotoFile. The file's content URI is kept in cameraImageUri so handleChooserResult
         * can return it when the camera sends back no data.
         */
        fun openCamera(fragment: WebAchiveFragment) {
            fragment.cacheFile = fragment.createPhotoFile()
            val parseFile = fragment.cacheFile
            val fragmentActivity = fragment.activity
            fragment.cameraImageUri = AppUtils.DialogUtils.getUriForFile(
                fragmentActivity,
                parseFile
            )
            val romVersionInt = Build.VERSION.SDK_INT
            var takePictureIntent: Intent = Intent()
            // From API 24 the output URI comes from getUriForFile, so the read grant flag is added
            // there; on older releases the flag is left off.
            takePictureIntent.takeIf { romVersionInt >= 24 }?.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            takePictureIntent.run {
                takePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE)
                takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 0)
                if (romVersionInt < 24) {
                    takePictureIntent.putExtra("output", fragment.cameraImageUri!!)
                } else {
                    val componentName = ContentValues(1)
                    val commandResource = fragment.cacheFile
                    componentName.put(MediaStore.Images.ImageColumns.DATA, commandResource!!.absolutePath)
                    takePictureIntent.putExtra("output", fragment.cameraImageUri!!)
                }
                // The result returns under imageCaptureRequestCode (100), which onActivityResult
                // sends to handleChooserResult when an array callback is waiting.
                fragment.startActivityForResult(takePictureIntent, fragment.imageCaptureRequestCode)
            }
        }
        /**
         * Starts a new instance of this fragment from another SupportFragment, passing the URL and
         * title under the same argument keys that onViewCreated and loadTitleFromArguments read.
         */
        fun openWebPage(from: SupportFragment, url: String, title: String) {
            val bundle = Bundle()
            bundle.putString("keyWebUrl", url)
            bundle.putString("key_web_title", title)
            val fragment = WebAchiveFragment()
            fragment.arguments = bundle
            from.start(fragment, 0)
        }
        /**
         * Records video into external storage under Documents with the shared prefix and a
         * millisecond timestamp, for example Documents/haotk_1700000000000.mp4. It keeps the file
         * and its URI in videoFile and videoUri.
         */
        fun recordVideo(fragment: WebAchiveFragment, camera: Int = 0) {
            val builder = StringBuilder()
            fragment.videoFile = File(
                Environment.getExternalStorageDirectory(),
                builder.append("Documents/")
                    .append(fragment.filePrefix)
                    .append(System.currentTimeMillis().toString())
                    .append(".mp4")
                    .toString()
            )
            fragment.videoUri = AppUtils.DialogUtils.getUriForFile(fragment.context, fragment.videoFile)
            val intent = Intent()
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.putExtra("android.intent.extras.CAMERA_FACING", camera)
            // The recording goes to videoUri. When the returned intent carries no data,
            // handleChooserResult falls back to this same URI.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fragment.videoUri)
            fragment.startActivityForResult(intent, fragment.videoCaptureRequestCode)
        }
    }
    override fun loadTitleFromArguments() {
        // A missing title argument gives an empty title; arguments itself must be non-null here.
        val titletext = arguments!!.getString("key_web_title","")
        setToolbarTitle(titletext)
    }

    /**
     * Returns true when the web view consumed the back press by stepping back in its own history.
     * Otherwise it defers to the base class and returns false.
     */
    override fun onBackPressed(): Boolean {
        if (binding!!.dWebView.canGoBack()){
            binding!!.dWebView.goBack()
            return true
        }
        else{
            super.onBackPressed()
            return false
        }
    }

    /**
     * Sets the toolbar's navigation behaviour and then loads the first page. Loading waits until
     * the enter animation ends, and in register mode the page URL comes from a token request.
     */
    @SuppressLint("WrongViewCast")
    override fun doAfterAnim(bundle: Bundle?) {
        super.doAfterAnim(bundle)
        binding!!.root.findViewById<Toolbar>(R.id.tool_bar).setNavigationOnClickListener {
            // In shop mode a goods-detail page closes the fragment at once, even when the web
            // history could go back. Every other page steps back first and only closes when the
            // history is empty.
            if (arguments!!.getBoolean("isShop",false)){
                if (currentUrl.indexOf("/goods-detail") !=-1){
                popToAndDoSth()
                }else{
                    if (binding!!.dWebView.canGoBack()){
                        binding!!.dWebView.goBack()
                    }else{
                        popToAndDoSth()
                    }
                }

            }else{
                if (binding!!.dWebView.canGoBack()){
                    binding!!.dWebView.goBack()
                }else{
                    popToAndDoSth()
                }
            }
        }
        // Register mode asks the server for a token and a page URL before anything is loaded,
        // showing a loading dialog while the request runs.
        if (arguments!!.getBoolean("register",false)){
            val showLoadingDialog: LoadingDialog = AppUtils.DialogUtils.showLoadingDialog(fragmentManager)

            val jsonObject = JSONObject()
            // This JSON object only carries the timeout handed to createPlainApiService; the
            // request body is the params map below.
            jsonObject.put("timeout", 30000)
            val params = TreeMap<String, Any?>()
            // Removes every occurrence of the literal text in replace from the posSn argument, so
            // an unbound marker becomes an empty serial.
            params["posSN"] = arguments!!.getString("posSn", "").replace("未绑定", "")
            params["intoType"] = "APP"
            params["scope"] = "RG"
            val userInfo: UserInfo = UserSession.userInfo
            params["latitude"] = userInfo.LOCATION_LATITUDE
            params["longitude"] = userInfo.LOCATION_LONGITUDE
            params["agentNo"] = userInfo.AGENT_NO
            params["customerNo"] = arguments!!.getString("customerNo","")


            val apiService: WebApiService = ApiServiceFactory.createPlainApiService(jsonObject)
            addSubscription(
                apiService.post(
                    (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).pageName + "token",
                    params
                ), object : ApiSubscriber<ResponseBody, Response<ResponseBody>>(false) {
                    override fun onSuccess(model: Response<ResponseBody>) {
                        val string = (model.body() as ResponseBody).string()
                        val jsonObject2 = JSONObject(string)
                        var webViewUrl: String ?=null
                        if (arguments!!.getBoolean("ismerchantdetail",false)){
                             webViewUrl = "${arguments!!.getString("keyWebUrl","")}?token=${
                                jsonObject2.get("token").toString()
                            }&Authorization=${
                                UserSession.userInfo.accessToken
                            }&merCode=${
                                UserSession.userInfo.AGENT_NO
                            }&${UrlBuilder.buildUrlParams(arguments!!.getString("keyWebUrl",""), arguments!!)}"
                        }else{
                             webViewUrl = "${jsonObject2.get("url").toString()}?token=${
                                jsonObject2.get("token").toString()
                            }&${UrlBuilder.buildUrlParams(jsonObject2.get("url").toString(), arguments!!)}"
                        }

                        // trustedHost must be set before loadUrl so that onPageFinished and
                        // onAjaxRequest compare later pages against the host of this URL.
                        trustedHost = Uri.parse(webViewUrl!!).host
                        binding!!.dWebView.loadUrl(webViewUrl)
                    }

                    // The loading dialog is closed here rather than in onSuccess, so it is not
                    // left on screen after the request completes.
                    override fun onFinished() {
                        showLoadingDialog.dismiss()
                    }

                    // On failure nothing is loaded and the web view stays empty.
                    override fun onFailure(statusCode: Int, errorMessage: String?) {
                    }
                }
            )


        }else{
            // Outside register mode webUrl must be non-null, which onViewCreated ensures only when
            // keyWebUrl was passed.
            trustedHost = Uri.parse(webUrl!!).host
            if (webUrl!!.contains("?")){
                var webViewUrl = "${webUrl!!}&${UrlBuilder.buildUrlParams(webUrl!!, arguments!!)}"
                Log.e("webuurl", "doAfterAnim: --${webViewUrl}", )
                binding!!.dWebView.loadUrl(webViewUrl)
            }else{
                var webViewUrl = "${webUrl!!}?${UrlBuilder.buildUrlParams(webUrl!!, arguments!!)}"
                Log.e("webuurl", "doAfterAnim: --${webViewUrl}", )
                binding!!.dWebView.loadUrl(webViewUrl)
            }

        }


    }

    /**
     * Answers the Lollipop-style array callback after a camera or video capture. It does nothing
     * for other request codes or when no array callback is waiting.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun handleChooserResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if ((requestCode == imageCaptureRequestCode || requestCode == videoCaptureRequestCode) && filePathCallback != null) {
            var results: Array<Uri>? = null // 初始化为可空类型以便之后的条件赋值
            if (resultCode == Activity.RESULT_OK) {
                // Capture apps that write to EXTRA_OUTPUT may return no intent, so the URI saved
                // when the capture started is used instead: cameraImageUri for code 100 and
                // videoUri for code 101.
                if (data == null) {
                    // 如果data为空，根据请求码选择使用相机或视频捕获的URI
                    results = if (requestCode == imageCaptureRequestCode) {
                        arrayOf(cameraImageUri!!)
                    } else {
                        arrayOf(videoUri!!)
                    }
                } else {
                    // 尝试从data中提取URI
                    val dataString = data!!.dataString
                    if (dataString != null) {
                        results = arrayOf(Uri.parse(dataString))
                    }
                }
            }
            // A cancelled capture, or data without a URI string, delivers null. Clearing the field
            // afterwards lets the next chooser request start fresh.
            filePathCallback!!.onReceiveValue(results)
            filePathCallback = null
        }
    }
    override fun getLayoutId(): Int = R.layout.fragment_web
    /**
     * Receives the scanner's result for the QR request started in htkQrCode with request code 200.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // 0xFFFFFFFF converted to Int is -1, the success code. The scanned text is wrapped as
        // {"results":[code]} before completing the page's callback.
        if (resultCode == 0xffFfFfFf.toInt() && requestCode == 200) {
            val value = JSONObject()
            val results = JSONArray()
            results.put(data?.getString("qrCode"))
            value.put("results", results)
            // The handler is cleared after one use, so a second result for the same request is
            // ignored.
            qrCodeHandler?.complete(value)
            qrCodeHandler = null
        }
    }

    /**
     * Routes picker, video and camera results back to whichever WebView callback is waiting.
     * filePathCallback (array of URIs) takes precedence over uploadCallback (single URI).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == fileChooserRequestCode) {
            // If neither callback is set, the result belongs to no pending request and is dropped.
            if (uploadCallback == null && filePathCallback == null) return

            if (filePathCallback != null) {
                if (requestCode == fileChooserRequestCode) {
                    var results: Array<Uri>? = null
                    if (resultCode == Activity.RESULT_OK && data != null && data.dataString != null) {
                        val dataString = data.dataString
                        results = arrayOf(Uri.parse(dataString))
                    }
                    // The picker result becomes a one-element array, or null when cancelled or
                    // empty; the callback is then cleared so it is answered only once.
                    filePathCallback!!.onReceiveValue(results)
                    filePathCallback = null
                }
            } else if (uploadCallback != null) {
                var result: Uri? = null
                // The single-URI callback receives data.data, or null when cancelled, then is
                // cleared.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    result = data!!.data
                }
                uploadCallback!!.onReceiveValue(result)
                uploadCallback = null
            }
        } else if (requestCode == videoCaptureRequestCode) {
            // Video capture results reuse handleChooserResult for the array callback so its
            // videoUri fallback applies.
            if (uploadCallback == null && filePathCallback == null) return

            if (filePathCallback != null) {
                handleChooserResult(requestCode, resultCode, data)
            } else if (uploadCallback != null) {
                var result: Uri? = null
                if (data != null && resultCode == Activity.RESULT_OK) {
                    result = data!!.data
                }
                uploadCallback!!.onReceiveValue(result)
                uploadCallback = null
            }
        } else if (requestCode == imageCaptureRequestCode) {
            // Camera capture results follow the same routing as video, with cameraImageUri as the
            // fallback inside handleChooserResult.
            if (uploadCallback == null && filePathCallback == null) return

            if (filePathCallback != null) {
                handleChooserResult(requestCode, resultCode, data)
            } else if (uploadCallback != null) {
                var result: Uri? = null
                if (data != null && resultCode == Activity.RESULT_OK) {
                    result = data!!.data
                }
                uploadCallback!!.onReceiveValue(result)
                uploadCallback = null
            }
        }
    }

    /**
     * Disables JavaScript and wipes cache, history and form data before destruction, then cancels
     * every pending network call still running and empties the list.
     */
    override fun onDestroy() {
        super.onDestroy()
        val webSettings: WebSettings = binding!!.dWebView.getSettings()
        webSettings.setJavaScriptEnabled(false)
        binding!!.dWebView.clearCache(true)
        binding!!.dWebView.clearHistory()
        binding!!.dWebView.removeAllViews()
        binding!!.dWebView.clearFormData()
        for (call in this.pendingCalls) {
            if (!call.isCanceled()) {
                call.cancel()
            }
        }
        this.pendingCalls.clear()
    }

    /**
     * Configures the web view and its clients, lays out the title bar, clears old capture files
     * and registers the JavaScript bridge. All of this runs before doAfterAnim loads the first
     * URL.
     */
    @SuppressLint("InternalInsetResource", "DiscouragedApi", "JavascriptInterface", "CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webSettings: WebSettings = binding!!.dWebView.getSettings()
        webSettings.setAllowContentAccess(true)

        webSettings.javaScriptEnabled = true
        webSettings.setDefaultTextEncodingName("UTF-8")
        // Multiple windows and automatic window opening are enabled, so window.open calls reach
        // the chrome client.
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.allowFileAccess = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSettings.setSupportZoom(false)
        webSettings.builtInZoomControls = true
        webSettings.useWideViewPort = true
        webSettings.setSupportMultipleWindows(true)
        webSettings.domStorageEnabled = true
        // Caching is turned off, so every load fetches from the network, while storage, database
        // and geolocation paths point to private app directories.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        webSettings.setAppCachePath(context!!.getDir("appcache", Context.MODE_PRIVATE).path)
        webSettings.setDatabasePath(context!!.getDir("databases", Context.MODE_PRIVATE).path)
        webSettings.setGeolocationDatabasePath(
            context!!.getDir("geolocation", Context.MODE_PRIVATE).path
        )
        webSettings.loadWithOverviewMode = true
        // A fixed suffix is appended to the default user agent so pages can recognise this
        // container.
        val newUserAgent = webSettings.userAgentString + "HAOTK"
        webSettings.setUserAgentString(newUserAgent)
        val ivClose: ImageView? = binding!!.root.findViewById(R.id.iv_close) as ImageView?
        ivClose?.visibility = View.VISIBLE
        ivClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                popToAndDoSth()
            }
        })
        arguments?.getString("key_web_title","")
        // webUrl stays null when no keyWebUrl argument was passed; doAfterAnim's non-register
        // branch needs it.
        webUrl = arguments?.getString("keyWebUrl","")
        // The title bar shows by default. When hastitle is false it is hidden and the root is
        // padded down by the status bar height so content does not sit under the status bar.
        if (arguments!!.getBoolean("hastitle",true)){
            binding!!.root.findViewById<LinearLayout>(R.id.ll_title).visibility=View.VISIBLE
        }else{
            binding!!.root.findViewById<LinearLayout>(R.id.ll_title).visibility=View.GONE
            val paddingLeft = rootView!!.paddingLeft
            val paddingTop = rootView!!.paddingTop
            val activityContext: Context = activity!!
            // the status bar height is looked up once and then cached
            if (RouterCounter.statusBarHeight == 0) {
                val resources = activityContext.resources
                RouterCounter.statusBarHeight = resources.getDimensionPixelSize(
                    resources.getIdentifier("status_bar_height", "dimen", "android")
                )
            }
            // Keeps the existing left, right and bottom padding and only adds the status bar
            // height to the top.
            binding!!.root.setPadding(
                paddingLeft,
                paddingTop + RouterCounter.statusBarHeight,
                rootView!!.paddingRight,
                rootView!!.paddingBottom
            )
        }

        // cacheFile first points at the Documents directory for the cleanup below; createPhotoFile
        // later replaces it with a single capture file.
        cacheFile = File(Environment.getExternalStorageDirectory(), "Documents")

        try {
            // Check if the directory does not exist and create it
            if (!cacheFile!!.exists()) {
                cacheFile!!.mkdirs()
            } else {
                // Otherwise delete the files left behind by earlier captures
                val files = cacheFile!!.listFiles()

                // listFiles returns null if an I/O error occurred
                if (files != null) {
                    for (path in files) {
                        val name = path.name
                        // Only files with the capture prefix are deleted, which are exactly the
                        // ones createPhotoFile and recordVideo name.
                        if (name.startsWith(filePrefix)) {
                            path.delete()
                        }
                    }
                }
            }
        } catch (exc: Exception) {
            // cleaning up the capture directory is best effort
        }
        // The chrome client drives the progress bar and the toolbar title and receives the page's
        // file chooser requests.
        binding!!.dWebView.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // At 100 the bar is hidden; onPageStarted makes it visible again for the next
                // load.
                if (newProgress >= 100) {
                    binding!!.progressBar.visibility = View.GONE
                } else {
                    binding!!.progressBar.progress = newProgress
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // currentUrl is refreshed on each title, and toolbar navigation checks it for the
                // goods-detail path.
                if (webview.url.isNotEmpty()){
                    currentUrl = webview.url!!
                }
                // Empty titles and a fixed default page title keep the current toolbar text.
                if (TextUtils.isEmpty(title) || title == "示例公司-示例应用H5前端") {
                    return
                }
                // Titles beginning with http are usually the URL shown while the real title is
                // missing, so they are skipped too.
                if (title!!.startsWith("http")) {
                    return
                }
                val tvTitle: TextView = binding!!.root.findViewById(R.id.tv_title) as TextView
                tvTitle.setText(title)
            }

            // android 5.0+
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: WebChromeClient.FileChooserParams
            ): Boolean {
                // A previous array callback still waiting is answered with null first, since the
                // WebView expects every chooser callback to get a value.
                if (this@WebAchiveFragment.filePathCallback != null) {
                    this@WebAchiveFragment.filePathCallback!!.onReceiveValue(null)
                }
                this@WebAchiveFragment.filePathCallback = filePathCallback
                AppUtils.DialogUtils.requestPermissions(
                    FileChooserAction(this@WebAchiveFragment, fileChooserParams),
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                // Returning true tells the WebView this app will deliver the file through
                // filePathCallback.
                return true
            }

            // Older WebView entry point for file inputs; it keeps a single-URI callback and
            // requests the same three permissions before FileChooserHandler runs.
            override fun openFileChooser(
                valueCallback: ValueCallback<Uri>,
                acceptType: String,
                capture: String
            ) {
                if (uploadCallback != null) {
                    uploadCallback!!.onReceiveValue(null)
                }
                uploadCallback = valueCallback
                AppUtils.DialogUtils.requestPermissions(
                    FileChooserHandler(this@WebAchiveFragment, acceptType),
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        })
        // Downloads started by the page are saved under the app's private files directory, using
        // the name guessed from the URL, Content-Disposition and MIME type.
        binding!!.dWebView.setDownloadListener(DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            val fileName: String =
                URLUtil.guessFileName(url, contentDisposition, mimetype)
            val fileDownloadTask: AsyncTask<String, Void, Void> =
                FileDownloadTask(object : RouterCallback {
                    override fun route(message: String) {
                        // A message of "true" means the download succeeded, and the saved file is
                        // opened in the web view through a file: URL; any other non-empty message
                        // is shown as a toast.
                        if (!TextUtils.isEmpty(message)) {
                            // 处理下载回调逻辑
                            if (message == "true") {
                                binding!!.dWebView.loadUrl(
                                    "file:" + "${context!!.filesDir.absolutePath}${File.separator}${fileName}"
                                )
                            } else {
                                if (!TextUtils.isEmpty(message)) {
                                    ToastManager.showToast(
                                        message,
                                        ActivityHolder.activity!!
                                    )
                                }
                            }
                        }
                    }
                })
            fileDownloadTask.execute(
                url,
                context!!.filesDir.absolutePath + File.separator + fileName
            )
        })

        // Receives the result of the injected script; the result is discarded because the script
        // only defines functions.
        class WebPageFinishedCallback : ValueCallback<String> {
            override fun onReceiveValue(value: String?) {
                // the script result is not used
            }
        }
        binding!!.dWebView.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Injection only happens on pages whose host equals the host stored in
                // trustedHost, so pages on other hosts never see the user's phone or agent number.
                if (url == null || trustedHost == null || Uri.parse(url).host != trustedHost) {
                    return
                }
                val userInfo: UserInfo = UserSession.userInfo
                val phoneNo = userInfo.telePhone
                val agentNo = userInfo.AGENT_NO
                // Defines window.tkSdk with phoneNo() and agentNo() functions returning the values
                // as JSON-quoted string literals. A phone of 123 yields return "123", and quotes
                // inside values are escaped.
                val fun1 = "javascript:(function() { " + "window.tkSdk = {}; " +
                        "window.tkSdk.phoneNo = function() { return ${JSONObject.quote(phoneNo.toString())} }; "
                val fun2 = fun1 + "window.tkSdk.agentNo = function() { return ${JSONObject.quote(agentNo.toString())} }; " + " })();"
                // API 19 and below lack evaluateJavascript, so the javascript: URL is loaded
                // instead.
                if (Build.VERSION.SDK_INT <= 19) {
                    binding!!.dWebView.loadUrl(fun2)
                } else {
                    binding!!.dWebView.evaluateJavascript(
                        fun2,
                        WebPageFinishedCallback()
                    )
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // pageHost is set at the start of each load, so the ajax bridge checks the host of
                // the page currently loading.
                pageHost = url?.let { Uri.parse(it).host }
                binding!!.progressBar.visibility = View.VISIBLE
            }

            // Every certificate error is cancelled, so the page fails to load instead of
            // proceeding.
            override fun onReceivedSslError(argWebView: WebView?, handler: SslErrorHandler?, sslError: SslError?) {
                // pages with an invalid certificate are not loaded
                handler?.cancel()
            }

            // Handles every navigation itself and always returns true. Mini program links,
            // downloads and pay URLs go to native handlers, and http or https URLs are reloaded in
            // this view.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val url = url!!
                if (url.startsWith("miniprogram")){
                    val parse = Uri.parse(url)
                    val strArr = parse.authority!!.split("@")
                    if (strArr.size < 2) {
                        return true
                    }

                    val api: IWXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
                    val req = WXLaunchMiniProgram.Req()
                    req.userName = strArr.get(0)
                    req.path = strArr.get(1)
                    req.miniprogramType = 0
                    api.sendReq(req)
                    return true
                }

                // Download and pay URLs are detected by AppUtils; downloads return at once, and
                // pay URLs are passed to openPayPage instead of being loaded here.
                if (AppUtils.DialogUtils.isDownloadUrl(url)) {
                    AppUtils.DialogUtils.downloadFile(activity, url)
                    return true
                }
                if (AppUtils.DialogUtils.isPayUrl(url)) {
                    AppUtils.DialogUtils.openPayPage(activity, url)
                } else if (url.startsWith("http") && view !== null) {
                    view.loadUrl(url)
                }
                // Returning true for all other schemes means non-http links are neither loaded nor
                // handed to other apps.
                return true
            }
        })

        // Remote debugging of web contents stays disabled for every DWebView.
        DWebView.setWebContentsDebuggingEnabled(false)
        // DSBridge registers the bridge with an empty namespace, so the page calls its methods by
        // bare name.
        binding!!.dWebView.addJavascriptObject(WebJsBridge(), "")
    }

    /**
     * Array callback from onShowFileChooser; set while a chooser is open and cleared once it is
     * answered.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Single-URI callback from openFileChooser; it follows the same answer-once-then-clear rule.
     */
    private var uploadCallback: ValueCallback<Uri>? = null
    private var cacheFile: File? = null
    /**
     * Request codes that onActivityResult uses to tell camera, video and picker results apart.
     */
    private val imageCaptureRequestCode = 100
    private val videoCaptureRequestCode = 101
    private val fileChooserRequestCode = 10000
    /**
     * Prefix of capture files, so onViewCreated can delete only the files this fragment created.
     */
    private val filePrefix = "haotk_"
    private var cameraImageUri: Uri? = null
    private var videoUri: Uri? = null
    private var videoFile: File? = null
    /**
     * Network calls cancelled in onDestroy.
     */
    private val pendingCalls = ArrayList<Call>(2)
    private var webUrl: String? = null
    /**
     * Completion handler for a pending QR scan; set by htkQrCode and used once by
     * onFragmentResult.
     */
    private var qrCodeHandler: StringCallback<Any?>? = null
    private var currentUrl: String = ""
    /**
     * Host of the first loaded URL; null until doAfterAnim sets it, which disables injection and
     * the ajax proxy.
     */
    private var trustedHost: String? = null
    /**
     * Volatile because it is written in onPageStarted and read by the JavaScript bridge, which may
     * run off the main thread.
     */
    @Volatile private var pageHost: String? = null
    override fun isSwipeBackEnabled(): Boolean {
        return true
    }





    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLazyLoad() {
    }

    override fun getBindingVariable(): Int {
        return 42
    }
    /**
     * Builds a unique capture path from the prefix and current milliseconds, for example
     * Documents/haotk_1700000000000.jpg; the file itself is not created here.
     */
    private fun createPhotoFile(): File {
        val builder = StringBuilder()
        return File(
            Environment.getExternalStorageDirectory(),
            builder.append("Documents/")
                .append(filePrefix)
                .append(System.currentTimeMillis())
                .append(".jpg")
                .toString()
        )
    }

    /**
     * Methods the page calls through DSBridge. Those with a StringCallback answer the page
     * asynchronously, and the rest start native navigation.
     */
    inner class WebJsBridge {
        /**
         * Stores the page's handler and asks for camera permission with request code 200, which
         * onFragmentResult matches when the scan returns.
         */
        @JavascriptInterface
        fun htkQrCode(obj: Any, arg: StringCallback<Any?>) {
            qrCodeHandler = arg
            QRCodeFragment.requestCameraPermission(this@WebAchiveFragment, 200,null)
        }

        @JavascriptInterface
        fun log(obj: Any) {
            obj.toString()
        }

        @JavascriptInterface
        fun callProgress(obj: Any) {
            val obj2 = obj as JSONObject
            if (obj2.optString("detail") == "跳转划拨"){
                (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).startFragment(this@WebAchiveFragment,obj2.optString("posType"),
                    obj2.optString("businessGroup"))
                return
            }
            when (obj2.optString("name")) {
                "合作方管理" ->{
                    val baseUrl = (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).appId
                    openWebPage(parentFragment as SupportFragment,"${baseUrl.substring(0,baseUrl.length-1)}${obj2.optString("url")}",obj2.optString("name"))
                }
                "交易详情" ->{
                    val baseUrl = (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).appId
                    openWebPage(parentFragment as SupportFragment,"${baseUrl.substring(0,baseUrl.length-1)}${obj2.optString("url")}",obj2.optString("name"))
                }
                "自有管理" ->{
                    val baseUrl = (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).appId
                    openWebPage(parentFragment as SupportFragment,"${baseUrl.substring(0,baseUrl.length-1)}${obj2.optString("url")}",obj2.optString("name"))
                }
                "团队管理" ->{
                    val baseUrl = (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).appId
                    openWebPage(parentFragment as SupportFragment,"${baseUrl.substring(0,baseUrl.length-1)}${obj2.optString("url")}",obj2.optString("name"))
                }
                "终端划拨" ->{
                    (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).startFragment(this@WebAchiveFragment,obj2.optString("posType"),
                obj2.optString("businessGroup"))
                }
                "true"->{
                    // The name "true" sends result code -1 to the previous fragment and then
                    // closes this one.
                    setFragmentResult(-1,null)
                    popToAndDoSth()
                }

            }
        }

        @JavascriptInterface
        fun goToMerchantQuery(data: Any) {
            (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).pushFragment(this@WebAchiveFragment,(data as JSONObject).optString("businessGroup"))
        }

        @JavascriptInterface
        fun goToTransVolume(data: Any) {

            // optInt gives 0 when isLastMonth is missing, so the page opens with isLastMonth=0.
            val optInt = (data as JSONObject).optInt("isLastMonth")
            val bundle = Bundle()
            bundle.putString("key_web_title", "交易量数据")
            bundle.putString("keyWebUrl", "${(RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).appId}trans-volume?isLastMonth=${optInt}")
            WebFragment.startWebFragment(this@WebAchiveFragment, bundle)
        }

        @JavascriptInterface
        fun goBack(obj: Any) {
            popToAndDoSth()
        }

        @JavascriptInterface
        fun goHome(obj: Any) {
            (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).attachFragment(this@WebAchiveFragment)
        }

        @JavascriptInterface
        fun openNewPage(obj: Any) {
            // A nativeBar=0 query parameter opens the URL without the native toolbar; any other
            // value or none opens a WebFragment with a close button.
            val newUrl = (obj as JSONObject).optString("url")
            var isnativeBar = AppUtils.DialogUtils.parseQuery(newUrl)["nativeBar"] as String?
            if ("0" == isnativeBar) {
                NoToolBarWebFragment.startWithUrl(
                    this@WebAchiveFragment,
                    newUrl,
                    ""
                )
            } else {
                val bundle = Bundle()
                bundle.putBoolean("showClose", true)
                bundle.putString("keyWebUrl", newUrl)
                WebFragment.startWebFragment(this@WebAchiveFragment, bundle)
            }
        }

        @JavascriptInterface
        fun onAjaxRequest(call: Any, callback: StringCallback<Any?>) {
            if (trustedHost == null || pageHost != trustedHost) {
                return
            }
            onAjaxRequest1(this@WebAchiveFragment,call,callback)
        }



    }
/**
 * Turns a page request object into a Retrofit call. The object's method, url, data or body and
 * responseType decide the HTTP verb, the body and how the reply is delivered back through
 * callback.
 */
private fun onAjaxRequest1( fragment: WebAchiveFragment, call: Any, callback: StringCallback<Any?>){
    val jsonObject = call as JSONObject
    val param = HashMap<String, Any?>()
    param["statusCode"] = 0
    // A responseType of stream makes isStream true, and it is passed twice to the subscriber.
    val responseType = jsonObject.optString("responseType")
    val isStream = responseType != null && responseType == "stream"

    // getString throws when method is missing. Only POST, PUT and DELETE carry a body, and
    // anything else is sent as a GET.
    if (jsonObject.getString("method") == "POST") {
        // The body is parsed from data when present, otherwise from body, otherwise it is empty;
        // Gson turns the JSON into a key-sorted TreeMap.
        val data =
            if (!TextUtils.isEmpty(jsonObject.optString("data"))) Gson().fromJson(
                jsonObject.optString("data"), TreeMap::class.java
            ) as TreeMap<String, Any> else if (!TextUtils.isEmpty(jsonObject.optString("body"))) {
                Gson().fromJson(jsonObject.optString("body"), TreeMap::class.java) as TreeMap<String, Any>
            } else {
                TreeMap<String, Any>()
            }
        fragment.addSubscription(
            ApiServiceFactory.createApiService(
                (jsonObject),
                fragment.arguments!!.getBoolean("keywebneedtoken", true)
            ).post(jsonObject.optString("url"), data),
            JsCallbackSubscriber(
                fragment,
                isStream,
                param,
                callback,
                isStream,
            )
        )
    } else if (jsonObject.getString("method") == "PUT") {
        val data =
            if (!TextUtils.isEmpty(jsonObject.optString("data"))) Gson().fromJson(
                jsonObject.optString("data"), TreeMap::class.java
            ) as TreeMap<String, Any> else if (!TextUtils.isEmpty(jsonObject.optString("body"))) {
                Gson().fromJson(jsonObject.optString("body"), TreeMap::class.java) as TreeMap<String, Any>
            } else {
                TreeMap<String, Any>()
            }
        val service = ApiServiceFactory.createApiService(
            (jsonObject),
            fragment.arguments!!.getBoolean("keywebneedtoken", true)
        )
        fragment.addSubscription(
            service.put(jsonObject.optString("url"), data),
            JsCallbackSubscriberCopy(
                fragment,
                isStream,
                param,
                callback,
                isStream,
            )
        )
    } else if (jsonObject.getString("method") == "DELETE") {
        val data =
            if (!TextUtils.isEmpty(jsonObject.optString("data"))) Gson().fromJson(
                jsonObject.optString("data"), TreeMap::class.java
            ) as TreeMap<String, Any> else if (!TextUtils.isEmpty(jsonObject.optString("body"))) {
                Gson().fromJson(jsonObject.optString("body"), TreeMap::class.java) as TreeMap<String, Any>
            } else {
                TreeMap<String, Any>()
            }
        val service = ApiServiceFactory.createApiService(
            (jsonObject),
            fragment.arguments!!.getBoolean("keywebneedtoken", true)
        )
        fragment.addSubscription(
            service.delete(jsonObject.optString("url"), data),
            Base64WebCallback(
                fragment,
                isStream,
                param,
                callback,
                isStream,
            )
        )
    } else {
        // GET sends an empty map, so any data or body in the request object is ignored.
        val data = TreeMap<String, Any>()
        val service = ApiServiceFactory.createApiService(
            (jsonObject),
            fragment.arguments!!.getBoolean("keywebneedtoken", true)
        )
        fragment.addSubscription(
            service.get(jsonObject.optString("url"), data),
            WebCallback(fragment, isStream, param, callback, isStream)
        )
    }
}

}
