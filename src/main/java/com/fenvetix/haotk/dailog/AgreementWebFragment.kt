/*
 * Hosts a web page in a WebView inside a fragment and appends session and argument values to its
 * URL as query parameters. onViewCreated sets up the WebView settings, the back arrow and the
 * clients, and reads the title and URL from the arguments. loadData then builds the full URL and
 * loads it. When the page asks for a file, onShowFileChooser stores WebView's callback in
 * filePathCallback and sets up a permission request. The results come back through
 * onActivityResult, which hands them to onFileResult, onCaptureResult or uploadCallback. Each path
 * answers the stored callback once and then clears it.
 */
package com.fenvetix.haotk.dailog

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.entry.AppEntry
import app.async.ActivityHolder
import app.async.UserSession
import app.databinding.WebViewBinding
import app.dialog.click.FileChooserPermissionHandler
import app.permission.PermissionRequest2
import shared.ext.helpers.handleSchemeUrl
import shared.ext.helpers.isSchemeUrl
import shared.ext.helpers.isThirdPartyUrl
import shared.ext.helpers.openThirdPartyUrl
import com.fenvetix.haotk.R
import com.velrorio.base.BaseFragment
import java.io.File

class AgreementWebFragment : BaseFragment<WebViewBinding, AppEntry>() {

    /**
     * Request codes that tag the camera, video and chooser intents so onActivityResult can tell
     * their results apart. They must stay distinct from each other and from requestFilePick.
     */
    val requestImageCapture = 100
    val requestVideoCapture = 101
    val requestFileChooser = 102

    var webTitle: String? = null
    var webUrl: String? = null
    /**
     * Pending WebView callback for the array-based file chooser. It is non-null only between
     * onShowFileChooser and the result that answers it.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var imageFile: File? = null
    var videoFile: File? = null
    /**
     * Target URIs for capture intents. onCaptureResult falls back to them when the intent returns
     * without data.
     */
    var cameraImageUri: Uri? = null
    var videoUri: Uri? = null
    /**
     * Single-URI callback, used by onActivityResult only when filePathCallback is null.
     */
    var uploadCallback: ValueCallback<Uri>? = null
    val requestFilePick: Int = 10000

    companion object {
        const val emptyCode = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.web_view
    }

    override fun getBindingVariableId(): Int {
        return 42
    }


    /**
     * Builds the query string from the fragment arguments and UserSession.userInfo. Missing
     * argument keys become empty strings, and arguments!! throws if the fragment has no arguments.
     * customerNo is sent twice, the second time as externalCustomerNo. For customerNo C1 and an
     * empty posSn, the result starts appCode=HAOTK&intoType=APP&customerNo=C1&posSn=& and it
     * always ends with a trailing &.
     */
    fun buildQueryParams(): String {
        val user = UserSession.userInfo
        return StringBuilder().apply {
            append("appCode=").append("HAOTK").append("&")
            append("intoType=").append("APP").append("&")
            append("customerNo=").append(arguments!!.getString("customerNo", "")).append("&")
            append("posSn=").append(arguments!!.getString("posSn", "")).append("&")
            append("FromWhich=").append(arguments!!.getString("FromWhich", "")).append("&")
            append("latitude=").append(user.LOCATION_LATITUDE).append("&")
            append("longitude=").append(user.LOCATION_LONGITUDE).append("&")
            append("agentNo=").append(user.AGENT_NO).append("&")
            append("merId=").append(arguments!!.getString("merId", "")).append("&")
            append("externalCustomerNo=").append(arguments!!.getString("customerNo", "")).append("&")
            append("role=").append(user.ROLE).append("&")
        }.toString()
    }

    override fun getAppBarColorRes(): Int {
        return R.color.colorPrimary
    }

    override fun initView() {

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun onCaptureResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only image or video capture results are handled here, and only while a chooser callback
        // is waiting.
        if ((requestCode != requestImageCapture && requestCode != requestVideoCapture) || filePathCallback == null) {
            return
        }
        var results: Array<Uri>? = null
        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            // A camera intent that wrote to a preset URI may return no data, so the stored URI is
            // used instead. That URI must have been set before the capture, or !! throws.
            if (data == null || data.dataString == null) {
                if (requestCode == requestImageCapture) {
                    results = arrayOf(cameraImageUri!!)
                } else {
                    results = arrayOf(videoUri!!)
                }
            } else {
                val dataString = data.dataString
                if (dataString != null) {
                    results = arrayOf(Uri.parse(dataString))
                }
            }
        }
        // results stays null when the user cancels, which tells WebView that no file was chosen.
        // Clearing the field lets the next chooser store a new callback.
        filePathCallback!!.onReceiveValue(results)
        filePathCallback = null
        return
    }

    override fun onBackPressedSupport(): Boolean {
        // Back steps through WebView history first and closes the fragment only when there is no
        // history left. Returning true marks the press as handled.
        if (mBinding.webView.canGoBack()) {
            mBinding.webView.goBack()
        } else {
            pop()
        }
        return true
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun onFileResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Picker results yield a single URI parsed from the returned data string, or null when the
        // user cancels or no data comes back.
        if (requestCode == requestFilePick || requestCode == requestFileChooser) {
            if (filePathCallback == null) {
                return;
            }
            var results: Array<Uri>? = null
            // Check that the response is a good one
            if (Activity.RESULT_OK == resultCode) {
                if (data != null) {
                    var dataString = data.dataString
                    if (dataString != null) {
                        results = arrayOf(Uri.parse(dataString))
                    }
                }
            }
            filePathCallback!!.onReceiveValue(results)
            filePathCallback = null
        }
    }

    /**
     * Every request code is dispatched the same way. The array callback takes priority and goes
     * through the helper methods. Otherwise uploadCallback gets data.data, or null if the user
     * cancelled or no data came back, and is then cleared so it fires once. A result that arrives
     * with no callback pending is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestFilePick) {
            if (this.uploadCallback == null && this.filePathCallback == null) {
                return
            }
            if (this.filePathCallback != null) {
                onFileResult(requestCode, resultCode, data)
            } else {
                val result = if (data == null || resultCode != Activity.RESULT_OK) null else data.data
                this.uploadCallback!!.onReceiveValue(result)
                this.uploadCallback = null
            }
        } else if (requestCode == requestVideoCapture) {
            if (this.uploadCallback == null && this.filePathCallback == null) {
                return
            }
            if (this.filePathCallback != null) {
                onCaptureResult(requestCode, resultCode, data)
            } else {
                val result = if (data == null || resultCode != Activity.RESULT_OK) null else data.data
                this.uploadCallback!!.onReceiveValue(result)
                this.uploadCallback = null
            }
        } else if (requestCode == requestImageCapture) {
            if (this.uploadCallback == null && this.filePathCallback == null) {
                return
            }
            if (this.filePathCallback != null) {
                onCaptureResult(requestCode, resultCode, data)
            } else {
                val result = if (data == null || resultCode != Activity.RESULT_OK) null else data.data
                this.uploadCallback!!.onReceiveValue(result)
                this.uploadCallback = null
            }
        } else if (requestCode == requestFileChooser) {
            if (this.uploadCallback == null && this.filePathCallback == null) {
                return
            }
            if (this.filePathCallback != null) {
                onFileResult(requestCode, resultCode, data)
            } else {
                val result = if (data == null || resultCode != Activity.RESULT_OK) null else data.data
                this.uploadCallback!!.onReceiveValue(result)
                this.uploadCallback = null
            }
        }
    }

    /**
     * Tears down the WebView after the fragment is destroyed: detaches the chrome client, turns
     * off JavaScript, and clears the cache, history, child views and form data.
     */
    override fun onDestroy() {
        super.onDestroy()
        mBinding.webView.webChromeClient = null
        mBinding.webView.settings.javaScriptEnabled = false
        mBinding.webView.clearCache(true)
        mBinding.webView.clearHistory()
        mBinding.webView.removeAllViews()
        mBinding.webView.clearFormData()
    }

    @SuppressLint("JavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webSettings = mBinding.webView.settings
        webSettings.allowContentAccess = true // 是否可访问Content Provider的资源，默认值 true
        webSettings.javaScriptEnabled = true
        webSettings.setDefaultTextEncodingName("UTF-8")
        webSettings.javaScriptCanOpenWindowsAutomatically = true // 支持通过JS打开新窗口

        webSettings.allowFileAccess = true // 设置可以访问文件

        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS // 支持内容重新布局
        webSettings.setSupportZoom(true) // 支持缩放
        webSettings.builtInZoomControls = true // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.useWideViewPort = true // 将图片调整到适合WebView的大小
        webSettings.setSupportMultipleWindows(true) // 多窗口
        webSettings.domStorageEnabled = true; // 打开本地缓存提供JS调用,至关重要
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        // App cache, database and geolocation data go to private app directories. context!! throws
        // if the fragment is detached.
        webSettings.setAppCachePath(context!!.getDir("appcache", 0).path);
        webSettings.setDatabasePath(context!!.getDir("databases", 0).path);
        webSettings.setGeolocationDatabasePath(context!!.getDir("geolocation", 0).path);
        webSettings.loadWithOverviewMode = true; // 依照比例缩放
        // The back arrow always closes the fragment, unlike system back and toolbar navigation,
        // which step back through web history first.
        val backArrow = mBinding.root.findViewById<ImageView>(R.id.ivBack)!!
        val drawable = ContextCompat.getDrawable(context!!, R.drawable.ic_arrow_back)

        if (drawable != null) {
            drawable.setColorFilter(ContextCompat.getColor(context!!, com.velrorio.base.R.color.back), PorterDuff.Mode.SRC_ATOP)
        }
        backArrow.setImageDrawable(drawable)
        backArrow.setOnClickListener {
            pop()
        }
        // Missing keys default to empty strings. A missing arguments bundle leaves these values
        // null, and webTitle!! below then throws.
        webTitle = arguments?.getString("key_web_title", "")
        webUrl = arguments?.getString("keyWebUrl", "")

        // Fixed upload file locations in the Documents folder of external storage.
        imageFile = File(Environment.getExternalStorageDirectory(), "Documents/web_upload.png");
        videoFile = File(Environment.getExternalStorageDirectory(), "Documents/web_upload_video.mp4");


        mBinding.webView.webViewClient = SslTrustWebViewClient()
        mBinding.webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                consoleMessage!!.message();
                return true;
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Once loading reaches 100 the bar is hidden, and this code never shows it again
                // for later loads.
                if (newProgress >= 100) {
                    mBinding.progressBar.visibility = View.GONE
                } else {
                    mBinding.progressBar.progress = newProgress
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                if (!TextUtils.isEmpty(title)) {
                    // Titles that start with http, such as a URL reported before the page supplies
                    // its own title, are not shown.
                    if (!title!!.startsWith("http")) {
                        val webTitle = mBinding.root.findViewById<TextView>(R.id.tvTitle)!!
                        webTitle.text = title
                    }
                }
            }

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // WebView expects each chooser callback to be answered, so a pending one gets null
                // before the new one is stored.
                if (this@AgreementWebFragment.filePathCallback != null) {
                    this@AgreementWebFragment.filePathCallback!!.onReceiveValue(null);
                    this@AgreementWebFragment.filePathCallback = null;
                }
                this@AgreementWebFragment.filePathCallback = filePathCallback

                // Camera and storage permissions go into a request whose listener receives this
                // fragment and the chooser parameters. Returning true tells WebView that the app
                // owns the callback.
                val permissionRequest = PermissionRequest2(ActivityHolder.activity)
                permissionRequest.addPermissions(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                permissionRequest.setListener(
                    FileChooserPermissionHandler(
                        this@AgreementWebFragment,
                        fileChooserParams
                    )
                )
                return true
            }

        }
        // This client replaces the SslTrustWebViewClient set above, so WebView uses these methods.
        mBinding.webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Pages with certificate errors are not loaded, because the handler cancels the
                // request.
                handler?.cancel()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                // Returning true stops WebView from loading url itself and hands it to the url helpers
                // instead. Any other URL loads in place.
                if (isSchemeUrl(url)) {
                    handleSchemeUrl(activity, url)
                    return true
                } else if (isThirdPartyUrl(url)) {
                    openThirdPartyUrl(activity, url)
                    return true
                }
                return false
            }
        }
        mBinding.webView.addJavascriptInterface(JavascriptBridge(), "")
        setToolbarTitle(webTitle!!)
    }

    override fun loadData() {
        // Toolbar navigation steps back through web history before closing, matching
        // onBackPressedSupport.
        mBinding.root.findViewById<Toolbar>(R.id.tool_bar)!!.setNavigationOnClickListener {
            if (mBinding.webView.canGoBack()) {
                mBinding.webView.goBack()
            } else {
                pop()
            }
        }
        // The query is joined with & if webUrl already has a query and with ? otherwise. For
        // example, host/page?a=1 becomes host/page?a=1&appCode=HAOTK&… and host/page becomes
        // host/page?appCode=HAOTK&…. webUrl!! throws if onViewCreated never set it.
        if (webUrl!!.contains("?")) {
            mBinding.webView.loadUrl(webUrl + "&" + buildQueryParams())
        } else {
            mBinding.webView.loadUrl(webUrl + "?" + buildQueryParams())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class JavascriptBridge {

    }

    class SslTrustWebViewClient : WebViewClient() {

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            super.onReceivedSslError(view, handler, error)
        }

    }
}
