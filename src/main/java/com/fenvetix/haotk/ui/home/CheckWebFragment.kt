/*
 * Shows a web page inside a fragment, using DSBridge's DWebView on the Tencent X5 engine, and
 * loads the URL and title passed in its arguments. When the page asks for a file, the chrome
 * client stores the page's callback, requests camera and storage permissions and shows a choice
 * dialog. The companion launchers start the camera, video capture or a content picker, and
 * onActivityResult hands the chosen Uri back to the stored callback and then clears it. The view
 * client records the first host and the current host, and two bridge handlers compare them before
 * acting. Link clicks are routed to WeChat mini programs, scheme or third-party handlers, or
 * reloaded in this view.
 */
package com.fenvetix.haotk.ui.home

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import app.model.PushEventBase
import app.router.bridge.RouterRegistry
import app.databinding.layout.DWebLayoutBinding
import app.async.ActivityHolder
import app.async.RxEventBus
import app.entry.AppEntry
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.fenvetix.haotk.R
import com.fenvetix.wtb.router.IAppRouter
import com.velrorio.base.BaseFragment
import com.velrorio.base.basic.NoToolBarWebFragment
import com.velrorio.base.basic.WebFragment
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.io.File
import java.util.HashMap
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportFragment
import org.json.JSONObject
import shared.ext.helpers.fileToUri
import shared.ext.helpers.handleSchemeUrl
import shared.ext.helpers.isSchemeUrl
import shared.ext.helpers.isThirdPartyUrl
import shared.ext.helpers.openThirdPartyUrl
import shared.ext.helpers.parseParams
import shared.ext.helpers.runWithPermissions
import wendu.dsbridge.DWebView
import unnamed.CheckWebDialogClick
import unnamed.CheckWebStringDialogClick

/**
 * Expects its arguments to carry "key_web_title", "keyWebUrl" and a serializable HashMap under
 * "data"; initView, onViewCreated and the bridge read them with non-null assertions or casts, so a
 * missing key throws.
 */
class CheckWebFragment : BaseFragment<DWebLayoutBinding, AppEntry>() {
    /**
     * Reports the web view's current URL, so the page name follows navigation rather than the
     * starting URL.
     */
    override fun getPageName(): String = mBinding.dWebView.url

    private var webUrl: String? = null
    private var pageTitle: String? = null
    private var imageFile: File? = null
    private var videoFile: File? = null
    /**
     * Pending answer for the multi-Uri chooser (onShowFileChooser), while fileCallback holds the
     * single-Uri chooser (openFileChooser); each is answered at most once and then set back to
     * null.
     */
    internal var filePathCallback: ValueCallback<Array<Uri>>? = null
    internal var fileCallback: ValueCallback<Uri>? = null
    /**
     * Set before the camera or video capture starts, so a result that comes back with no data can
     * still be answered with the file the app asked the other app to write.
     */
    private var cameraImageUri: Uri? = null
    private var videoUri: Uri? = null
    // The host the view opened first and the host of the page it shows: the agent's data go only
    // to pages of the first host.
    @Volatile
    private var trustedHost: String? = null
    /**
     * Updated on every page start; trustedHost is written only once, by the first start.
     */
    @Volatile
    private var pageHost: String? = null
    /**
     * The request codes tell onActivityResult which launcher produced a result; both pickers share
     * requestCodeFile.
     */
    private val requestCodeCamera = 100
    private val requestCodeVideo = 101
    private val requestCodeFile = 10000

    override fun initView() {
        // Sets the title from arguments early; onViewCreated sets it again, and onReceivedTitle
        // later replaces it with the page's own title.
        setToolbarTitle(arguments!!.getString("key_web_title", ""))
    }

    /**
     * Back walks the page's own history first and returns true when it consumes the press; the
     * fragment itself is left only when there is no page to go back to.
     */
    override fun onBackPressedSupport(): Boolean {
        return if (mBinding.dWebView.canGoBack()) {
            mBinding.dWebView.goBack()
            true
        } else {
            super.onBackPressedSupport()
            false
        }
    }

    /**
     * Answers the multi-Uri callback for the camera and video codes only. Example: the camera
     * returns RESULT_OK with no data string, so the page receives [cameraImageUri]. A cancelled
     * capture leaves results null, which tells the page that nothing was chosen.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun handleFilePathResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if ((requestCode == requestCodeCamera || requestCode == requestCodeVideo) && filePathCallback != null) {
            var results: Array<Uri>? = null

            if (resultCode == Activity.RESULT_OK) {
                if (data == null || data.dataString == null) {
                    val uri = if (requestCode == requestCodeCamera) cameraImageUri else videoUri
                    // Throws if the matching Uri field was never set by a launcher.
                    results = arrayOf(uri!!)
                } else {
                    val dataString = data.dataString
                    if (dataString != null) {
                        results = arrayOf(Uri.parse(dataString))
                    }
                }
            }

            filePathCallback!!.onReceiveValue(results)
            // Clearing the callback lets the next onShowFileChooser start without answering a
            // stale callback.
            filePathCallback = null
        }
    }

    /**
     * Each branch prefers the multi-Uri callback over the single one, and returns early when
     * neither is pending, so a result that arrives after a callback was already answered is
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCodeFile) {
            if (fileCallback == null && filePathCallback == null) {
                return
            }

            if (filePathCallback != null) {
                if (requestCode == requestCodeFile && filePathCallback != null) {
                    var results: Array<Uri>? = null
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        // Only the single data string is read; any other result leaves results
                        // null.
                        data.dataString?.let { dataString -> results = arrayOf(Uri.parse(dataString)) }
                    }

                    filePathCallback!!.onReceiveValue(results)
                    filePathCallback = null
                }
            } else if (fileCallback != null) {
                var result: Uri? = null
                if (data != null && resultCode == Activity.RESULT_OK) {
                    result = data.data
                }
                // The older single-file chooser receives data.data, or null when the user
                // cancelled or no intent came back.
                fileCallback!!.onReceiveValue(result)
                fileCallback = null
            }
        } else if (requestCode == requestCodeVideo) {
            if (fileCallback == null && filePathCallback == null) {
                return
            }

            if (filePathCallback != null) {
                handleFilePathResult(requestCode, resultCode, data)
            } else if (fileCallback != null) {
                var result: Uri? = null
                if (data != null && resultCode == Activity.RESULT_OK) {
                    result = data.data
                }
                fileCallback!!.onReceiveValue(result)
                fileCallback = null
            }
        } else if (requestCode == requestCodeCamera) {
            if (fileCallback == null && filePathCallback == null) {
                return
            }

            if (filePathCallback != null) {
                handleFilePathResult(requestCode, resultCode, data)
            } else if (fileCallback != null) {
                var result: Uri? = null
                if (data != null && resultCode == Activity.RESULT_OK) {
                    result = data.data
                }
                fileCallback!!.onReceiveValue(result)
                fileCallback = null
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disables scripts and wipes cache, history, child views and form data as the fragment
        // goes away.
        mBinding.dWebView.settings.javaScriptEnabled = false
        mBinding.dWebView.clearCache(true)
        mBinding.dWebView.clearHistory()
        mBinding.dWebView.removeAllViews()
        mBinding.dWebView.clearFormData()
    }

    override fun onDestroyView() {
        // Posts a fresh PushEventBase on the shared Rx bus before the view is torn down, so
        // subscribers hear that this page is being left.
        RxEventBus.getInstance().subject.onNext(PushEventBase())
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Queries the TBS version only on Android Q and above; the returned value is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) QbSdk.getTbsVersion(context)
        mBinding.dWebView.settings.apply {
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

            domStorageEnabled = true
            // Fetches each page from the network rather than from cache; page storage paths below
            // sit in the app's private directories.
            cacheMode = WebSettings.LOAD_NO_CACHE
            setAppCachePath(context!!.getDir("appcache", Context.MODE_PRIVATE).path)
            setDatabasePath(context!!.getDir("databases", Context.MODE_PRIVATE).path)
            setGeolocationDatabasePath(context!!.getDir("geolocation", Context.MODE_PRIVATE).path)
            loadWithOverviewMode = true
        }
        // The close button pops the whole fragment at once, unlike back, which first steps through
        // web history.
        mBinding.root.findViewById<ImageView>(R.id.iv_close).run {
            visibility = View.VISIBLE
            setOnClickListener { pop() }
        }
        mBinding.root.findViewById<Toolbar>(R.id.tool_bar).setNavigationOnClickListener { pop() }
        pageTitle = arguments?.getString("key_web_title", "")
        webUrl = arguments?.getString("keyWebUrl", "")
        setToolbarTitle(pageTitle!!)
        // Capture files have fixed names under external Documents, so each new capture overwrites
        // the last one; mkdir creates only that one parent level.
        imageFile = File(Environment.getExternalStorageDirectory()
            , "Documents/web_upload.png")
        if (!imageFile!!.exists()) {
            imageFile!!.parentFile.mkdir()
        }
        videoFile = File(Environment.getExternalStorageDirectory(),
            "Documents/web_upload_video.mp4")
        if (!videoFile!!.exists()) {
            videoFile!!.parentFile.mkdir()
        }
        mBinding.root.findViewById<Toolbar>(R.id.tool_bar).setNavigationOnClickListener { pop() }

        // Turns off remote debugging of web contents for every web view in the process, because
        // the setting is static.
        DWebView.setWebContentsDebuggingEnabled(false)

        mBinding.dWebView.run {
            // An empty namespace lets the page call the JsBridge methods by their plain names.
            addJavascriptObject(JsBridge(), "")
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // Hides the bar once loading completes; below 100 the bar only tracks the
                    // progress value.
                    if (newProgress >= 100) {
                        mBinding.progressBar!!.visibility = View.GONE
                    } else {
                        mBinding.progressBar!!.progress = newProgress
                    }
                }

                override fun onReceivedTitle(view: WebView?, parameter: String?) {
                    super.onReceivedTitle(view, parameter)
                    // Ignores empty titles so the title from the arguments stays visible.
                    if (TextUtils.isEmpty(parameter)) {
                        return
                    }
                    mBinding.root.findViewById<TextView>(R.id.tv_title)
                        .text = parameter
                }

                override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
                    // Answers any earlier pending request with null first, so that request is not
                    // left waiting forever when a new one replaces it.
                    if (this@CheckWebFragment.filePathCallback != null) {
                        this@CheckWebFragment.filePathCallback!!.onReceiveValue(null)
                    }
                    this@CheckWebFragment.filePathCallback = filePathCallback
                    // Only the first accept type reaches the dialog; returning true tells the
                    // engine that the app will answer the callback itself.
                    runWithPermissions(
                        { showChooseDialog(this@CheckWebFragment, fileChooserParams.acceptTypes[0]) },
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    return true
                }

                // Older single-Uri chooser hook; it follows the same cancel-then-store order as
                // onShowFileChooser, but through fileCallback.
                override fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String, capture: String) {
                    if (fileCallback != null) {
                        fileCallback!!.onReceiveValue(null)
                    }
                    fileCallback = valueCallback
                    runWithPermissions(
                        { showChooseDialog(this@CheckWebFragment, acceptType) },
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }
            }
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(webView: WebView, url: String) {
                    super.onPageFinished(webView, url)
                }

                // The first page started fixes trustedHost. Example: load a page on host a, so
                // both fields hold "a"; then navigate to host b, and pageHost becomes "b", so
                // htkAgentInfo and openNewPage refuse to act.
                override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    pageHost = Uri.parse(url).host
                    if (trustedHost == null) trustedHost = pageHost
                }

                override fun shouldOverrideUrlLoading(webView: WebView?, url: String): Boolean {
                    // Links of the form "...miniprogram...//userName@path" open a WeChat mini program
                    if (url.contains("miniprogram")) {
                        val uri = Uri.parse(url)
                        // Example: authority "abc@home" splits into userName "abc" and path
                        // "home". With no "@", nothing is launched, yet the URL is still consumed
                        // by the return true below.
                        val authorityInfos = uri.authority!!.split("@")
                        when {
                            authorityInfos.size >= 2 -> {
                                val wxApi = WXAPIFactory.createWXAPI(this@CheckWebFragment.context, "YOUR_WECHAT_APP_ID")
                                val launch = WXLaunchMiniProgram.Req()
                                launch.userName = authorityInfos[0]
                                launch.path = authorityInfos[1]
                                // Always targets the release build of the mini program.
                                launch.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                                wxApi.sendReq(launch)
                            }
                            else -> {}
                        }
                        return true
                    }
                    when {
                        // The order matters: scheme links and third-party links are handed off
                        // before the broad "http" check, which would otherwise catch them. The
                        // return of false lets the engine load any remaining URL itself.
                        isSchemeUrl(url) -> {
                            handleSchemeUrl(activity, url)
                            return true
                        }
                        isThirdPartyUrl(url) -> {
                            openThirdPartyUrl(activity, url)
                            return true
                        }
                        url.contains("http") -> {
                            // Loads the URL in this same view, so multi-window or new-tab links
                            // stay inside this fragment.
                            webView?.loadUrl(url)
                            return true
                        }
                    }

                    return false
                }
            }
        }

        // The first load triggers onPageStarted, which fixes trustedHost.
        mBinding.dWebView.loadUrl(webUrl)
    }

    override fun getLayoutId(): Int = 2131427466

    override fun loadData() {

    }

    override fun getBindingVariableId(): Int = 42

    /** Handlers that the page's JavaScript calls through DSBridge. */
    inner class JsBridge {

        @JavascriptInterface
        fun htkAgentInfo(data: Any): Any {
            val agentInfo = JSONObject()
            if (pageHost != trustedHost) return agentInfo
            (arguments!!.getSerializable("data") as HashMap<String, String>).onEach {
                agentInfo.put(it.key, it.value)
            }
            return agentInfo
        }

        @JavascriptInterface
        fun openNewPage(data: Any) {
            if (pageHost != trustedHost) return
            // optString yields "" when the page sends no "url".
            val url = (data as JSONObject).optString("url")
            val params = parseParams(url)
            // Example: a URL carrying nativeBar=0 opens in NoToolBarWebFragment; any other value,
            // or none, opens a WebFragment with its close button shown.
            if ("0" == (params["nativeBar"])) {
                NoToolBarWebFragment.startWithUrl(this@CheckWebFragment, url, "")
            } else {
                val bundle = Bundle()
                bundle.putBoolean("showClose", true)
                bundle.putString("keyWebUrl", url)
                WebFragment.startWebFragment(this@CheckWebFragment, bundle)
            }

        }

      @JavascriptInterface
      fun goToTransVolume(data: Any) {
        // optInt gives 0 when "isLastMonth" is absent, so the URL then ends in "isLastMonth=0".
        val isLastMonth = (data as JSONObject).optInt("isLastMonth")
        val bundle = Bundle()
        bundle.putString("key_web_title", "交易量数据")
        // The router is found by class name and cast, so the lookup throws if it is not registered
        // as an IAppRouter; the page opens from ActivityHolder's current fragment rather than from
        // this one.
        val router = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
        bundle.putString("keyWebUrl", router.webUrl + "trans-volume?isLastMonth=$isLastMonth")
        WebFragment.startWebFragment(ActivityHolder.getCurrentFragment() as SupportFragment, bundle)
      }

        @JavascriptInterface
        fun htkGoBack(data: Any) {
            // Pops this whole fragment instead of stepping back through web history.
            pop()
        }
    }

    companion object {
        /**
         * Callers must supply the argument keys that CheckWebFragment reads; STANDARD launch mode
         * pushes a new instance every time.
         */
        fun open(from: SupportFragment, bundle: Bundle) {
            val target = CheckWebFragment()
            target.arguments = bundle
            from.start(target, ISupportFragment.STANDARD)
        }

        /**
         * Builds the four-option upload dialog. cancelable(false) blocks back-press and
         * outside-touch dismissal. Each option gets a click handler built from an index, the
         * fragment and the dialog, and the two photo options also get the accept type.
         */
        internal fun showChooseDialog(fragment: CheckWebFragment, acceptType: String) {
            val inflater = LayoutInflater.from(fragment.activity)
            val contentView = inflater.inflate(2131427400, null)

            val takePhoto = contentView.findViewById(R.id.takePhonto) as TextView
            val takePhotoWithSystem = contentView.findViewById(R.id.takePhontoWithSystem) as TextView
            val choosePhoto = contentView.findViewById(R.id.choosePhoto) as TextView
            val chooseVideo = contentView.findViewById(R.id.chooseVideo) as TextView
            val title = contentView.findViewById(R.id.title) as TextView
            title.text = "请选择方式"
            MaterialDialog(fragment.context!!)
                .run {
                    customView(null, contentView)
                    // The radius is 2 dp, converted with the system display density.
                    cornerRadius(Resources.getSystem().displayMetrics.density * 2, null)
                    cancelable(false)
                    show()
                    // Padding is cleared after show() so the custom view fills the dialog edge to
                    // edge.
                    contentView.setPadding(0, 0, 0, 0)
                    takePhoto.setOnClickListener(CheckWebStringDialogClick(1, fragment, acceptType, this))
                    takePhotoWithSystem.setOnClickListener(CheckWebDialogClick(0, fragment, this))
                    choosePhoto.setOnClickListener(CheckWebStringDialogClick(0, fragment, acceptType, this))
                    chooseVideo.setOnClickListener(CheckWebDialogClick(1, fragment, this))
                }
        }

        /**
         * Opens a content picker for the given MIME type inside a system chooser; its result comes
         * back under requestCodeFile and is read from the returned data string or data Uri.
         */
        fun launchImagePicker(fragment: CheckWebFragment, mimeType: String) {
            fragment.videoUri = fileToUri(fragment.context, fragment.imageFile)
            val i = Intent(Intent.ACTION_GET_CONTENT)
            i.addCategory(Intent.CATEGORY_OPENABLE)
            i.type = mimeType
            fragment.startActivityForResult(Intent.createChooser(i, "Image Chooser"), fragment.requestCodeFile)
        }

        fun CheckWebFragment.launchFilePicker(mimeType: String) {
            val i = Intent(Intent.ACTION_GET_CONTENT)
            i.addCategory(Intent.CATEGORY_OPENABLE)
            i.type = mimeType
            // Starts only while attached to an activity; otherwise no result arrives, and any
            // pending callback stays unanswered until the next chooser replaces it.
            if (activity != null) {
                startActivityForResult(i, requestCodeFile)
            }

        }

        fun launchCamera(fragment: CheckWebFragment) {
            val uri: Uri
            // From Android N on, file Uris passed to other apps raise FileUriExposedException, so
            // a FileProvider content Uri is used instead. Its authority, package name plus
            // ".basefileProvider", must match a provider declared in the manifest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(
                    fragment.activity!!.applicationContext,
                    fragment.activity!!.packageName + ".basefileProvider",
                    fragment.imageFile!!
                )
            } else {
                uri = Uri.fromFile(fragment.imageFile)
            }
            // Kept so handleFilePathResult can answer with this Uri when the camera app returns no
            // data.
            fragment.cameraImageUri = uri

            val i = Intent()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Grants the receiving app read access to the content Uri for this request.
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            i.action = MediaStore.ACTION_IMAGE_CAPTURE
            i.putExtra("android.intent.extras.CAMERA_FACING", 0)
            i.putExtra(MediaStore.EXTRA_OUTPUT, uri)

            fragment.startActivityForResult(i, fragment.requestCodeCamera)
        }

        fun launchVideoCapture(fragment: CheckWebFragment) {
            // The output Uri is stored before launch so that a result carrying no data can still
            // be answered through handleFilePathResult.
            fragment.videoUri = fileToUri(fragment.context, fragment.videoFile)
            val i = Intent()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            i.action = MediaStore.ACTION_VIDEO_CAPTURE
            i.addCategory(Intent.CATEGORY_DEFAULT)
            i.putExtra(MediaStore.EXTRA_OUTPUT, fragment.videoUri)
            // The result returns under requestCodeVideo and is routed through the video branch of
            // onActivityResult.
            fragment.startActivityForResult(i, fragment.requestCodeVideo)
        }
    }
}
