/*
 * Hosts a WebView page that is opened with a Bundle of flags and a URL, decides in loadData how
 * the final URL is built (plain parameters, a fetched temporary token or a registration token
 * request), and loads it. Its clients pin the first loaded host and inject the user's phone and
 * agent numbers only there, route special links out of the WebView, and hand blob downloads to a
 * page script whose bridge is given a PdfSaveBridge. File inputs flow through onShowFileChooser,
 * which stores filePathCallback, then a camera, video or picker activity, and finally
 * onActivityResult, which answers and clears that callback.
 */
package com.velrorio.base.basic

import com.fenvetix.wtb.router.IAppRouter
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.velrorio.base.BaseFragment
import com.velrorio.base.dialog.DialogUtil
import com.velrorio.base.R
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.async.ActivityHolder
import app.async.ToastManager
import app.async.UrlBuilder
import app.async.UserSession
import app.auth.refresh.ApiServiceFactory
import app.auth.refresh.ResponseSubscriber
import app.callback.BlobDownloadBridge
import app.entry.AppEntry
import app.router.bridge.RouterRegistry
import app.router.core.utils.StatusBarUtils
import app.web.handler.FileChooserPermissionListener
import app.web.handler.InitWxApiRunnable
import app.web.handler.InitWxApiTask
import app.web.handler.TemporaryTokenAppendCallback
import app.web.handler.TemporaryTokenCallback
import app.databinding.layout.WebLayoutBinding
import okhttp3.Call
import okhttp3.ResponseBody
import java.io.File
import java.util.TreeMap
import me.yokeyword.fragmentation.SupportFragment
import org.json.JSONObject
import retrofit2.Response
import shared.ext.helpers.fileToUri
import shared.ext.helpers.handleSchemeUrl
import shared.ext.helpers.isSchemeUrl
import shared.ext.helpers.isThirdPartyUrl
import shared.ext.helpers.openThirdPartyUrl
import shared.ext.helpers.runWithPermissions

class ThirdWebFragment : BaseFragment<WebLayoutBinding, AppEntry>() {

    /**
     * URL of the page whose title arrived last; the toolbar back handler checks it in shop mode.
     */
    private var currentUrl: String = ""
    /**
     * Host of the first page that finished loading; later pages get the session script only when
     * their host equals it.
     */
    private var trustedHost: String? = null

    private val fileNamePrefix = "haotk_"
    /**
     * Request codes for photo and video capture; onActivityResult and handleFileChooserResult
     * dispatch on them.
     */
    private val imageRequestCode = 100
    private val videoRequestCode = 101
    // 单个Uri的文件选择回调
    private var uploadCallback: ValueCallback<Uri>? = null
    // onShowFileChooser 传入的回调
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Output Uri given to the camera for a photo; it is returned to the page when the camera sends
     * back no data.
     */
    private var cameraImageUri: Uri? = null
    /**
     * Output Uri for video capture, also set by openImageChooser; it is the fallback video result.
     */
    private var captureUri: Uri? = null
    private var cameraImageFile: File? = null
    private var videoFile: File? = null
    /**
     * Page URL read from the keyWebUrl argument in onViewCreated; loadData dereferences it with
     * !!, so it must be set first.
     */
    var webUrl: String? = null
    /**
     * Request code shared by the generic picker and the image picker.
     */
    private val fileRequestCode = 10000
    var wxApi: IWXAPI? = null
    /**
     * Calls still in this list are cancelled in onDestroy.
     */
    private val pendingCalls: ArrayList<Call> = ArrayList(2)

    companion object {

        const val defaultRequestCode = 0

        // Pushes a new instance carrying args onto the caller's fragment stack; the keys read
        // later include keyWebUrl, key_web_title, hastitle, isShop, isSginup, sign, register,
        // posSn, customerNo and ismerchantdetail.
        @JvmStatic
        fun startWithArguments(from: SupportFragment, args: Bundle) {

            val to = ThirdWebFragment()
            to.arguments = args
            from.start(to)
        }
    }

    override fun getBindingVariableId(): Int =
        42

    override fun getLayoutId(): Int {
        return R.layout.fragment_third_web
    }

    override fun isStatusBarLight(): Boolean {
        return true
    }

    override fun initView() {
        // Arguments must be present; a missing title leaves the toolbar title empty.
        val webTitle = arguments!!.getString("key_web_title", "")
        setToolbarTitle(webTitle)
    }

    override fun onDestroy() {
        // When the page was opened for sign-up, leaving it clears the router's history.
        val isSignUp = arguments!!.getBoolean("isSginup", false)
        if (isSignUp) {
            (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).clearHistory()
        }
        super.onDestroy()
        // After the base teardown, the WebView drops its chrome client, turns off scripts and
        // clears its cache, history, child views and form data.
        mBinding.webView.webChromeClient = null
        mBinding.webView.settings.javaScriptEnabled = false
        mBinding.webView.clearCache(true)
        mBinding.webView.clearHistory()
        mBinding.webView.removeAllViews()
        mBinding.webView.clearFormData()
        // Cancels any call not yet cancelled, then empties the list.
        for (call in pendingCalls) {
            if (!call.isCanceled()) {
                call.cancel()
            }
        }
        pendingCalls.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turns on JavaScript, DOM storage, multiple windows, and file and content access, and
        // turns caching off; private app directories hold the app cache, database and geolocation
        // data.
        mBinding.webView.settings.apply {
            allowContentAccess = true
            javaScriptEnabled = true
            defaultTextEncodingName = "UTF-8"
            javaScriptCanOpenWindowsAutomatically = true
            allowFileAccess = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            setSupportZoom(false)
            builtInZoomControls = true
            useWideViewPort = true
            setSupportMultipleWindows(true)
            setDomStorageEnabled(true)
            cacheMode = WebSettings.LOAD_NO_CACHE
            setAppCachePath(context!!.getDir("appcache", Context.MODE_PRIVATE).path)
            databasePath = context!!.getDir("databases", Context.MODE_PRIVATE).path
            setGeolocationDatabasePath(context!!.getDir("geolocation", Context.MODE_PRIVATE).path)
            loadWithOverviewMode = true
            // Appends a marker to the user agent with no separator, so it joins the last token of
            // the existing string.
            userAgentString += "HAOTK"
        }

        val closeBtn: ImageView? = mBinding.root.findViewById<ImageView>(R.id.iv_close)
        // The close button, which pops this fragment, is shown only for sign-up or shop pages.
        val isSignUp = arguments!!.getBoolean("isSginup", false)
        if (isSignUp || arguments!!.getBoolean("isShop",false)) {
            closeBtn?.visibility = View.VISIBLE
        }
        closeBtn?.setOnClickListener {
            pop()
        }


        val title = arguments?.getString("key_web_title", "")
        webUrl = arguments?.getString("keyWebUrl", "")
        // With the title bar hidden, the root gets extra top padding equal to the status bar
        // height so content starts below it.
        if (arguments!!.getBoolean("hastitle", true)) {
            mBinding.root.findViewById<LinearLayout>(R.id.ll_title).visibility = View.VISIBLE
        } else {
            mBinding.root.findViewById<LinearLayout>(R.id.ll_title).visibility = View.GONE
            // 状态栏高度只计算一次并缓存
            val hostActivity: Context = activity!!
            // Zero means not yet measured; the system status_bar_height dimension is read once and
            // cached in StatusBarUtils for every later page.
            if (StatusBarUtils.statusBarHeight == 0) {
                val resources = hostActivity.resources
                StatusBarUtils.statusBarHeight = resources.getDimensionPixelSize(
                    resources.getIdentifier("status_bar_height", "dimen", "android")
                )
            }
            mBinding.root.setPadding(
                mBinding.root.paddingLeft, mBinding.root.paddingTop + StatusBarUtils.statusBarHeight,
                mBinding.root.paddingRight, mBinding.root.paddingBottom
            )
        }


        // Default capture targets; when a file does not exist yet, its Documents parent is created
        // with mkdir, which makes only one level.
        cameraImageFile = File(Environment.getExternalStorageDirectory(), "Documents/web_upload.png")
        if (!cameraImageFile!!.exists()) {
            cameraImageFile!!.parentFile.mkdir()
        }
        videoFile = File(Environment.getExternalStorageDirectory(), "Documents/web_upload_video.mp4")
        if (!videoFile!!.exists()) {
            videoFile!!.parentFile.mkdir()
        }


        // 设置进度等
        mBinding.webView.webChromeClient = object : WebChromeClient() {
            // 进度
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // At 100 the bar is hidden; nothing here shows it again, so a later load only
                // updates the hidden bar's value.
                if (newProgress >= 100) {
                    mBinding.progressBar.visibility = View.GONE
                } else {
                    mBinding.progressBar.progress = newProgress
                }
            }

            //设置回调标题
            override fun onReceivedTitle(view: WebView?, t: String?) {
                super.onReceivedTitle(view, t)
                // Records the URL of the page whose title arrived, for the shop-mode back check in
                // loadData.
                currentUrl = mBinding.webView.url!!
                if (!TextUtils.isEmpty(t)) {
                    // Skips empty titles, one fixed page title and titles that begin with http; in
                    // those cases the previous toolbar text stays.
                    if (t != "示例商户-示例应用H5前端" && !t!!.startsWith("http")) {
                        val tvTitle = mBinding.root.findViewById<TextView>(R.id.tv_title)
                        tvTitle.text = t
                    }
                }
            }

            //上传图片的回调
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
                // A request still waiting is answered with null first, so the page's earlier file
                // input is released before the new callback replaces it.
                if (this@ThirdWebFragment.filePathCallback != null) {
                    this@ThirdWebFragment.filePathCallback!!.onReceiveValue(null)
                }
                this@ThirdWebFragment.filePathCallback = filePathCallback
                // Asks for camera and storage permissions, giving the listener this fragment and
                // the chooser parameters. Returning true tells WebView that the fragment will
                // answer the callback itself.
                runWithPermissions(FileChooserPermissionListener(this@ThirdWebFragment, fileChooserParams),
                        Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                return true
            }


        }

        //下载PDF
        mBinding.webView.setDownloadListener { url: String, _: String, _: String, mimeType: String, _: Long ->
            val request = XXPermissions.with(activity)
            request.permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            request.request(object : OnPermission {
                override fun hasPermission(granted: MutableList<String>, all: Boolean) {
                    // Acts only when every permission was granted and the fragment still has a
                    // context and is attached.
                    if (context != null && !isDetached && all) {
                        // The suffix is the MIME subtype. For application/pdf the last slash is at
                        // index 11, so substring(12) gives pdf; a type with no slash is used
                        // whole.
                        val suffix = mimeType.substring(mimeType.lastIndexOf("/") + 1)
                        // Up to KitKat the script runs as a javascript: URL; later versions use
                        // evaluateJavascript with a callback that ignores the result.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                            mBinding.webView.loadUrl(BlobDownloadBridge.buildBlobScript(url, suffix))
                        } else {
                            mBinding.webView.evaluateJavascript(BlobDownloadBridge.buildBlobScript(url, suffix), DownloadScriptCallback())
                        }
                    }
                }

                // Denial, whether temporary or permanent, only shows a toast through the current
                // activity.
                override fun noPermission(denied: MutableList<String>?, never: Boolean) {
                    val message = "请授权文件存储权限后下载"
                    if (!TextUtils.isEmpty(message)) {
                        ToastManager.showToast(message, ActivityHolder.activity!!)
                    }
                }
            })

        }
        // 设置回调URL
        mBinding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The first finished page fixes trustedHost; pages with no host or another host
                // get no script.
                val host = Uri.parse(url ?: "").host
                if (trustedHost == null) trustedHost = host
                if (host == null || host != trustedHost) return
                val session = UserSession.userInfo
                // 转义后再拼入脚本中的字符串字面量
                val phoneNo = session.telePhone.replace("\\", "\\\\")?.replace("'", "\\'")
                val agentNo = session.AGENT_NO.replace("\\", "\\\\")?.replace("'", "\\'")
                // Defines window.tkSdk with phoneNo and agentNo functions that return the session
                // values to page scripts.
                val javascriptCode: String = "javascript:(function() { " +
                        "window.tkSdk = {}; " +
                        "window.tkSdk.phoneNo = function() { return \'" + phoneNo + "\' }; " +
                        "window.tkSdk.agentNo = function() { return \'" + agentNo + "\' }; " +
                        " })();"
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    mBinding.webView.loadUrl(javascriptCode)
                } else {
                    mBinding.webView.evaluateJavascript(javascriptCode, PageScriptCallback())
                }

            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                handler?.cancel() // 证书有误时不继续加载
            }

            // Checks run in order: miniprogram links, app schemes, third-party links, then http
            // URLs reloaded in this WebView. True means the fragment handled the URL; false leaves
            // any other URL to WebView.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url!!.startsWith("miniprogram")) {
                    val uri = Uri.parse(url)
                    // The authority is split at @, with the first part used as the user name and
                    // the second as the path; with fewer than two parts the link is swallowed
                    // without launching anything.
                    val list = uri.authority!!.split("@")
                    if (list.size < 2)
                        return true
                    // A fresh API object is made for each link, separate from the wxApi field.
                    val wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
                    val req = WXLaunchMiniProgram.Req()
                    req.userName = list[0] // 填小程序原始id
                    req.path = list[1]                  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// 可选打开 开发版，体验版和正式版
                    wxApi.sendReq(req)
                    return true
                }
                if (isSchemeUrl(url)) {
                    handleSchemeUrl(activity, url)
                    return true
                }
                if (isThirdPartyUrl(url)) {
                    openThirdPartyUrl(activity, url)
                    return true
                }
                if (url.startsWith("http")) {
                    view?.loadUrl(url)
                    return true
                }
                return false
            }

        }

        // Exposes the blob bridge to page scripts as js2java, with a PdfSaveBridge for this
        // fragment as its data callback.
        mBinding.webView.addJavascriptInterface(
                BlobDownloadBridge(context, PdfSaveBridge(this)),
                "js2java"
        )
    }

    /**
     * Names files as Documents/haotk_<current millis>.jpg on external storage; nothing is created
     * on disk here.
     */
    fun createImageFile(): File {
        return File(Environment.getExternalStorageDirectory(), "Documents/${fileNamePrefix}${System.currentTimeMillis()}.jpg")
    }

    /**
     * Points the camera at a new file and keeps its Uri in cameraImageUri, which
     * handleFileChooserResult returns when the camera replies with no data; the reply arrives
     * under imageRequestCode.
     */
    fun openCamera() {
        cameraImageFile = createImageFile()
        cameraImageUri = fileToUri(activity, cameraImageFile)
        val requestCode = imageRequestCode
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.action = MediaStore.ACTION_IMAGE_CAPTURE
        intent.putExtra("android.intent.extras.CAMERA_FACING", 0)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri!!)
        } else {
            val contentValues = ContentValues(1)
            contentValues.put(MediaStore.Images.Media.DATA, cameraImageFile!!.absolutePath)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri!!)
        }
        startActivityForResult(intent, requestCode)
    }

    //录像
    fun openVideoCapture(cameraFacing: Int = 0) {
        videoFile = File(Environment.getExternalStorageDirectory(), "Documents/${fileNamePrefix}${System.currentTimeMillis()}.mp4")
        captureUri = fileToUri(context, videoFile)
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.action = MediaStore.ACTION_VIDEO_CAPTURE
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // 默认拍摄的摄像头 0是后置摄像头 1是前置摄像头
        intent.putExtra("android.intent.extras.CAMERA_FACING", cameraFacing)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
        startActivityForResult(intent, videoRequestCode)
    }

    /**
     * Lets the user pick any openable item of mimeType; nothing starts when the fragment has no
     * activity.
     */
    fun openFileChooser(mimeType: String?) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = mimeType
        if (activity != null) {
            startActivityForResult(intent, fileRequestCode)
        }
    }

    /**
     * Also refreshes cameraImageFile and captureUri. The reply returns under fileRequestCode and
     * is answered from the picked item's data string.
     */
    fun openImageChooser(mimeType: String?) {
        cameraImageFile = createImageFile()
        captureUri = fileToUri(context, cameraImageFile)
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = mimeType
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), fileRequestCode)
    }

    /***
     * 判断返回
     *
     * @return false，activity进行返回处理
     */
    override fun onBackPressedSupport(): Boolean {
        return if (mBinding.webView.canGoBack()) {
            mBinding.webView.goBack()
            true
        } else {
            super.onBackPressedSupport()
            false
        }
    }

    /***
     * 上传图片或录像回调处理
     */
    @TargetApi(21)
    fun handleFileChooserResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Stays null for a cancelled or failed capture, so the page receives null.
        var result: Array<Uri>? = null
        //哪种请求
        if (requestCode == imageRequestCode || requestCode == videoRequestCode) {
            if (filePathCallback == null) {
                return
            }
            if (resultCode == Activity.RESULT_OK) {
                // Capture apps that write to EXTRA_OUTPUT may return no data, so the prepared Uri
                // is used: cameraImageUri for photos, captureUri for videos.
                if (intent == null || intent.dataString == null) {
                    if (requestCode == imageRequestCode) {
                        result = arrayOf(cameraImageUri!!)
                    } else {
                        result = arrayOf(captureUri!!)
                    }
                } else {
                    val dataString = intent.dataString
                    if (dataString != null) {
                        result = arrayOf(Uri.parse(dataString))
                    }
                }
            }
            // The callback is answered once and cleared so a later chooser starts fresh.
            filePathCallback!!.onReceiveValue(result)
            filePathCallback = null
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Replies are routed by request code. Each branch prefers filePathCallback (array form)
        // over uploadCallback (single Uri) and does nothing when neither is waiting.
        if (requestCode == fileRequestCode) {
            if (uploadCallback == null && filePathCallback == null) return
            if (filePathCallback != null) {//5.0以上
                if (requestCode == fileRequestCode && filePathCallback != null) {
                    // A picker reply gives one Uri parsed from the data string; a cancel or
                    // missing data sends null.
                    var result: Array<Uri>? = null
                    var dataString: String? = null
                    if (resultCode == Activity.RESULT_OK) {
                        if (intent != null) {
                            dataString = intent.dataString
                        }
                        if (dataString != null) {
                            result = arrayOf(Uri.parse(dataString))
                        }
                    }
                    filePathCallback!!.onReceiveValue(result)
                    filePathCallback = null
                }
            } else if (uploadCallback != null) {//低于5.0
                // Single-Uri form: the intent's data on RESULT_OK, else null, after which the
                // callback is cleared.
                var result: Uri? = null
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    result = intent.data
                }
                uploadCallback!!.onReceiveValue(result)
                uploadCallback = null
            }
        } else if (requestCode == videoRequestCode) {
            //录像请求
            if (uploadCallback == null && filePathCallback == null) return
            if (filePathCallback != null) {//5.0以上
                // Video and image replies go through handleFileChooserResult, so a missing data
                // Uri falls back to the prepared output file.
                handleFileChooserResult(requestCode, resultCode, intent)
            } else if (uploadCallback != null) {//低于5.0
                var result: Uri? = null
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    result = intent.data
                }
                uploadCallback!!.onReceiveValue(result)
                uploadCallback = null
            }
        } else if (requestCode == imageRequestCode) {
            //图片请求
            if (uploadCallback == null && filePathCallback == null) return
            if (filePathCallback != null) {//5.0以上
                handleFileChooserResult(requestCode, resultCode, intent)
            } else if (uploadCallback != null) {//低于5.0
                var result: Uri? = null
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    result = intent.data
                }
                uploadCallback!!.onReceiveValue(result)
                uploadCallback = null
            }
        }

    }


    override fun loadData() {
        // In shop mode, a page whose URL contains /terminal-platform closes the fragment at once;
        // otherwise navigation steps back through web history before popping.
        mBinding.root.findViewById<Toolbar>(R.id.tool_bar).setNavigationOnClickListener {
            if (arguments?.getBoolean("isShop",false)!!) {
                if (currentUrl.contains("/terminal-platform")) {
                    pop()
                } else {
                    if (mBinding.webView.canGoBack())
                        mBinding.webView.goBack()
                    else
                        pop()
                }

            } else {
                if (mBinding.webView.canGoBack())
                    mBinding.webView.goBack()
                else
                    pop()
            }

        }

        // Four load modes are checked in order: sign, a URL holding the <TEMPORARY_TOKEN>
        // placeholder, register, and plain.
        if (arguments!!.getBoolean("sign", false)) {
            // Starts wxApi setup on the shared executor, then requests a temporary token from the
            // router's scheme plus temporary/token with a 15000 ms timeout;
            // TemporaryTokenAppendCallback gets the result and the loading dialog.
            ActivityHolder.executor.execute(InitWxApiRunnable(this))
            val map = JSONObject()
            val loading = DialogUtil.getLoadingDialog(fragmentManager)
            map.put("timeout", 15 * 1000L)
            val observable = ApiServiceFactory.createApiService(map, true).get((RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).getScheme() + "temporary/token", TreeMap<String, Any>())
            addSubscription(observable, TemporaryTokenAppendCallback(this, loading, false))
        } else if (webUrl!!.contains("<TEMPORARY_TOKEN>")) {
            // Sends the same token request, but the result goes to TemporaryTokenCallback.
            ActivityHolder.executor.execute(InitWxApiTask(this))
            val map = JSONObject()
            val loading = DialogUtil.getLoadingDialog(fragmentManager)
            map.put("timeout", 15 * 1000L)
            val observable = ApiServiceFactory.createApiService(map, true).get((RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).getScheme() + "temporary/token", TreeMap<String, Any>())
            addSubscription(observable, TemporaryTokenCallback(this, loading, false))
        } else if (arguments!!.getBoolean("register", false)) {
            val loading = DialogUtil.getLoadingDialog(fragmentManager)
            val map = JSONObject()
            map.put("timeout", 30000)
            val params = TreeMap<String, Any>()
            // A fixed marker text is removed from posSn before sending; location and agent number
            // come from the current session.
            params["posSN"] = arguments!!.getString("posSn", "").replace("未绑定", "")
            params["intoType"] = "APP"
            params["scope"] = "RG"
            val session = UserSession.userInfo
            params["latitude"] = session.LOCATION_LATITUDE
            params["longitude"] = session.LOCATION_LONGITUDE
            params["agentNo"] = session.AGENT_NO
            params["customerNo"] = arguments!!.getString("customerNo", "")
            // Posts to the router's pageName plus token with a 30000 ms timeout; onFinish closes
            // the loading dialog.
            val observable = ApiServiceFactory.createPlainApiService(map).post((RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).pageName + "token", params)
            addSubscription(observable, object : ResponseSubscriber<ResponseBody, Response<ResponseBody>>(false) {
                override fun onFinish() {
                    loading.dismiss()
                }

                override fun onFailure(code: Int, msg: String?) {}

                override fun onSuccess(response: Response<ResponseBody>) {
                    val data = response.body()!!.string()
                    val json = JSONObject(data)
                    var url: String?
                    if (arguments!!.getBoolean("ismerchantdetail", false)) {
                        url = arguments!!.getString("keyWebUrl", "")
                        val token = json["token"].toString()
                        val session = UserSession.userInfo
                        val lat = session.LOCATION_LATITUDE
                        val lng = session.LOCATION_LONGITUDE
                        val agentNo = session.AGENT_NO
                        val customerNo = arguments!!.getString("customerNo", "")
                        val posSn = arguments!!.getString("posSn", "")
                        val token2 = session.accessToken
                        val merCode = session.AGENT_NO
                        url = "$url?token=$token&latitude=$lat&longitude=$lng&agentNo=$agentNo&customerNo=$customerNo&posSn=$posSn&Authorization=$token2&merCode=$merCode&intoType=APP"
                    } else {
                        url = json["url"].toString()
                        val token = json["token"].toString()
                        url = "$url?token=$token&${UrlBuilder.buildUrlParams(webUrl!!,arguments!!)}"
                    }
                    mBinding.webView.loadUrl(url)
                }
            })
        } else {
            // Parameters join with & when the URL already has a query, else with ?: /pay becomes
            // /pay?<params>, and /pay?x=1 becomes /pay?x=1&<params>.
            if (webUrl!!.contains("?")) {
                val url = webUrl!! + "&" + UrlBuilder.buildUrlParams(webUrl!!,arguments!!)
                mBinding.webView.loadUrl(url)
            } else {
                val url = webUrl!! + "?" + UrlBuilder.buildUrlParams(webUrl!!,arguments!!)
                mBinding.webView.loadUrl(url)
            }
        }
    }

}
