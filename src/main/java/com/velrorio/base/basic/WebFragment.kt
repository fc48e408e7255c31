/*
 * Shows a web page inside a fragment through a DSBridge DWebView, builds its start URL from the
 * fragment arguments, and lets the page call native code through the WebJsBridge object for
 * navigation, proxied HTTP requests, permissions, code scanning, image saving and WeChat sharing.
 * The flow runs in order: onViewCreated installs settings, clients and the bridge; loadData loads
 * the start URL, first fetching a token or posting a registration when the arguments ask for it;
 * the chrome and web clients react as pages load; onDestroy clears the view and cancels
 * pendingCalls. File choosing spans three steps that share state: a chooser callback stores
 * filePathCallback or filePathCallbacks, a picker or camera intent is started with one of the
 * request codes, and onActivityResult hands back the chosen Uris and clears the callback. The
 * first host seen in onPageStarted becomes trustedHost, and the user-data script, htkToken,
 * openNewPage and onAjaxRequest act only while the current pageHost equals it.
 */
package com.velrorio.base.basic

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import app.auth.refresh.ApiServiceFactory
import app.auth.refresh.ApiSubscriber
import app.auth.refresh.ResponseSubscriber
import app.auth.refresh.WebApiService
import app.business.BusinessConfig
import app.databinding.layout.DWebLayoutBinding
import app.async.ActivityHolder
import app.async.FileDownloadTask
import app.async.ToastManager
import app.async.UrlBuilder
import app.async.UserSession
import app.entry.AppEntry
import app.web.handler.CopyUrlClickListener
import app.web.handler.TemporaryTokenCallback2
import app.web.handler.TemporaryTokenCallback3
import app.web.handler.UrlLoadCallback
import app.web.handler.VideoCaptureAction
import app.web.handler.VideoPickAction
import app.web.handler.WeChatImageShare2
import app.web.handler.WebDismissKeyListener
import app.web.handler.WxApiInitializer2
import com.bumptech.glide.Glide
import app.router.callback.RouterCallback
import app.router.bridge.JsonRouterCallback
import app.router.bridge.RouterRegistry
import app.router.core.utils.StatusBarUtils
import app.prefs.KeyboardHeightWatcher
import com.google.gson.Gson
import com.fenvetix.wtb.router.IAppRouter
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.velrorio.base.BaseFragment
import com.velrorio.base.R
import com.velrorio.base.dialog.DialogUtil
import com.velrorio.base.dialog.LoadingDialog
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.DownloadListener
import com.tencent.smtt.sdk.URLUtil
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.umeng.analytics.MobclickAgent
import me.yokeyword.fragmentation.SupportFragment
import okhttp3.Call
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import rx.Subscriber
import shared.ext.helpers.fileToUri
import shared.ext.helpers.handleSchemeUrl
import shared.ext.helpers.isSchemeUrl
import shared.ext.helpers.isThirdPartyUrl
import shared.ext.helpers.openThirdPartyUrl
import shared.ext.helpers.parseParams
import shared.ext.helpers.runWithPermissions
import shared.ui.kit.AppUtils
import unnamed.WebFragmentDialogClick
import unnamed.WebFragmentToolbarClick
import wendu.dsbridge.CompletionHandler
import wendu.dsbridge.DWebView
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.ObjectOutputStream
import java.net.URL
import java.util.ArrayList
import java.util.HashMap
import java.util.TreeMap
import java.util.UUID
import app.async.UrlChecker
import app.permission.PermissionListener
import app.permission.PermissionRequest2
import app.web.handler.FileChooserPermissionListener
import app.web.handler.OpenFileChooserPermissionListener
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.PermissionRequest

/**
 * Arguments read from its Bundle include keyWebUrl, key_web_title, showClose, hastitle, sign,
 * register, needHeader, keywebneedtoken, isShop, isSginup, FromWhich, merchant_upgrade, posSn and
 * customerNo; missing booleans fall back to the default given at each read, and requireArguments()
 * throws when no Bundle was set, which the start helpers below always do.
 */
class WebFragment : BaseFragment<DWebLayoutBinding, AppEntry>() {

    /**
     * Helpers that take the fragment as their first argument and work on its fields; several are
     * called from the bridge and chooser code further down.
     */
    companion object {
        /**
         * One zero constant serves as the getInstalledPackages flags, the startForResult request
         * code, Base64 flags, the camera-facing extra, a decode offset and the index of the first
         * button in showPhotoDialog, so changing it changes all of those uses together.
         */
        const val ZERO_INDEX = 0;

        /**
         * Walks every installed package and returns true at the first one whose name equals the
         * WeChat package; htkShare calls it before any decoding or download, so a missing app is
         * reported to the page without further work.
         */
        fun isWeChatInstalled(fragment: WebFragment): Boolean {
            var isWeixinAvilible = false
            try {
                val packageManager = fragment.requireContext().packageManager
                val pinfo =
                    packageManager.getInstalledPackages(ZERO_INDEX)
                for (i in pinfo.indices) {
                    val pn = pinfo[i].packageName
                    if (pn == "com.tencent.mm") {
                        isWeixinAvilible = true
                        break
                    }
                }
            } catch (e: Exception) {
                // 查询失败时按已安装处理
                isWeixinAvilible = true
            }
            return isWeixinAvilible
        }

        /**
         * Turns a page's ajax description into an API call: method selects post, put, delete or
         * get, url is passed through unchanged, and the subscriber from createResponseSubscriber
         * completes the handler with a JSON string. getString("method") throws JSONException when
         * the key is absent, and the exception goes to the caller.
         */
        @Throws(JSONException::class)
        fun performAjaxRequest(
            fragment: WebFragment,
            data: JSONObject,
            handler: CompletionHandler<Any>
        ) {
            val responseData = hashMapOf<String, Any>().apply {
                put("statusCode", 0)
            }
            // Only the exact text stream switches the response to the Base64 form in
            // createResponseSubscriber; any other or missing responseType returns the body text.
            val isStream = data.optString("responseType") == "stream"
            val method = data.getString("method")
            // Parameters for POST, PUT and DELETE come from data, else from body when data is
            // empty, else an empty map; every other method sends none. Gson reads untyped JSON
            // numbers as Double, so {"method":"PUT","data":"","body":"{\"page\":2}"} yields a
            // TreeMap holding page=2.0, and the TreeMap keeps keys sorted.
            val requestParams: TreeMap<String, Any> =
                if (method == "POST") {
                    if (!TextUtils.isEmpty(data.optString("data"))) {
                        Gson().fromJson(data.optString("data"), TreeMap::class.java) as TreeMap<String, Any>
                    } else {
                        if (!TextUtils.isEmpty(data.optString("body"))) {
                            Gson().fromJson(data.optString("body"), TreeMap::class.java) as TreeMap<String, Any>
                        } else {
                            TreeMap<String, Any>()
                        }
                    }
                } else {
                    if (method == "PUT") {
                        if (!TextUtils.isEmpty(data.optString("data"))) {
                            Gson().fromJson(data.optString("data"), TreeMap::class.java) as TreeMap<String, Any>
                        } else if (!TextUtils.isEmpty(data.optString("body"))) {
                            Gson().fromJson(data.optString("body"), TreeMap::class.java) as TreeMap<String, Any>
                        } else {
                            TreeMap<String, Any>()
                        }
                    } else if (method == "DELETE") {
                        if (!TextUtils.isEmpty(data.optString("data"))) {
                            Gson().fromJson(data.optString("data"), TreeMap::class.java) as TreeMap<String, Any>
                        } else if (!TextUtils.isEmpty(data.optString("body"))) {
                            Gson().fromJson(data.optString("body"), TreeMap::class.java) as TreeMap<String, Any>
                        } else {
                            TreeMap<String, Any>()
                        }
                    } else {
                        TreeMap<String, Any>()
                    }
                }
            // Method names are compared with exact case, so a lowercase post or any unknown method
            // falls through to get with the empty parameter map built above.
            val api = when (method) {
                "POST" -> fragment.createRequest(data).post(data.optString("url"), requestParams)
                "PUT" -> fragment.createRequest(data).put(data.optString("url"), requestParams)
                "DELETE" -> fragment.createRequest(data).delete(data.optString("url"), requestParams)
                else -> fragment.createRequest(data).get(data.optString("url"), requestParams)
            }
            // The subscription pairs the API observable with a subscriber that fills responseData,
            // which starts with statusCode 0, and completes the JS handler once for success or
            // once for failure.
            fragment.addSubscription(api, fragment.createResponseSubscriber(data, handler, isStream, responseData))
        }

        /**
         * Pushes a new WebFragment with the given arguments through Fragmentation's startForResult
         * using request code 0, so any result returns to the caller's onFragmentResult with that
         * code; this class's own onFragmentResult reacts only to code 200.
         */
        fun startWebFragment(from: SupportFragment, args: Bundle) {
            val webFragment = WebFragment().apply {
                arguments = args
            }
            from.startForResult(webFragment, ZERO_INDEX)
        }

        /**
         * Sets only the URL and title, so every other argument takes its read-time default: the
         * title bar shows, the close button starts hidden, and loadData loads the URL directly
         * unless it contains the temporary-token marker.
         */
        fun startWebFragmentWithUrl(from: SupportFragment, url: String, title: String) {
            startWebFragment(from, Bundle().apply {
                putString("keyWebUrl", url)
                putString("key_web_title", title)
            })
        }

        // defaultMask 最低位为 1 时，captureType 取默认值 0
        fun showUploadDialog(fragment: WebFragment, captureType: Int, defaultMask: Int) {
            // Worked example: defaultMask 3 has bit 0 set, so a captureType of 5 becomes 0;
            // defaultMask 2 leaves captureType 5 for VideoCaptureAction.
            val videoIntentType =
                if (defaultMask and 1 != 0) ZERO_INDEX else captureType
            // The dialog reads both context and activity with !!, so it throws if the fragment is
            // detached when this runs.
            val dialog = MaterialDialog(fragment.context!!).apply {
                title(null, "提示")
                message(null, "请选择上传方式", null)
                negativeButton(null,
                    SpannableString("相册").apply {
                        // The span runs from index 0 to 2, the whole two-character label, so the
                        // entire button text takes the blue color; the positive button below is
                        // styled the same way.
                        setSpan(
                            ForegroundColorSpan(
                                fragment.context!!.resources.getColor(R.color.blue_3A75F3)
                            ), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    },
                    VideoPickAction(fragment)
                )
                positiveButton(
                    null,
                    SpannableString("录像").apply {
                        setSpan(
                            ForegroundColorSpan(
                                fragment.context!!.resources.getColor(R.color.blue_3A75F3)
                            ), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    },
                    VideoCaptureAction(fragment, videoIntentType)
                )
                // Binds the dialog to the host activity's lifecycle rather than the fragment's.
                lifecycleOwner(fragment.activity!!)
                cornerRadius(Resources.getSystem().displayMetrics.density * 2f, null)
                // Touches outside and the back key cannot cancel the dialog, so it closes only
                // through its two button actions or the key listener.
                cancelable(false)
            }
            dialog.show()
            // The key listener is attached after show(); with cancelable(false),
            // WebDismissKeyListener receives key events such as back instead of the dialog
            // cancelling itself.
            dialog.setOnKeyListener(WebDismissKeyListener(fragment, dialog))
        }

        /**
         * Builds a WeChat webpage share from the page's url, title and content fields, uses the
         * icon as thumbnail, and sends it through the fragment's cached IWXAPI.
         */
        fun shareToWeChat(fragment: WebFragment, shareIcon: Bitmap, paramsObj: JSONObject) {
            // The analytics event is sent first, so it is counted even if compression or sending
            // fails afterwards.
            MobclickAgent.onEvent(fragment.context, "Expanding_Agent_Share_WX")
            val thumbStream = ByteArrayOutputStream()
            // The icon is scaled by scaleBitmap with 600 and stored as PNG; PNG is lossless, so
            // the quality argument of 100 does not change the output.
            AppUtils.DialogUtils.scaleBitmap(shareIcon, 600).compress(Bitmap.CompressFormat.PNG, 100, thumbStream)
            val message = WXMediaMessage(WXWebpageObject().apply {
                webpageUrl = paramsObj.optString("url")
            }).apply {
                title = paramsObj.optString("title")
                description = paramsObj.optString("content")
                thumbData = thumbStream.toByteArray()
            }
            val req = SendMessageToWX.Req().apply {
                // A random UUID gives every request its own transaction string.
                transaction = UUID.randomUUID().toString()
                this.message = message
                // type 1 posts to the timeline; any other value, including a missing type that
                // optInt reads as 0, sends to a chat.
                scene =
                    if (paramsObj.optInt("type") == 1) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
            }
            // The IWXAPI is created on the first share and kept in wxApi for later ones.
            if (fragment.wxApi == null) {
                fragment.wxApi = WXAPIFactory.createWXAPI(fragment.context, "YOUR_WECHAT_APP_ID", false)
            }
            fragment.wxApi!!.sendReq(req)
        }

        /**
         * Starts the system camera writing into a new timestamped file under Documents; the Uri is
         * kept in photoUri because onActivityResult returns it when the camera result carries no
         * data.
         */
        fun openCamera(fragment: WebFragment) {
            fragment.cameraFile = fragment.createImageFile()
            fragment.photoUri = fileToUri(fragment.activity, fragment.cameraFile)
            val photoUri = fragment.photoUri!!
            val cameraIntent = Intent("android.media.action.IMAGE_CAPTURE").apply {
                // From Android 7.0 the intent also grants read access to the Uri; the output extra
                // holds the same Uri on every version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                putExtra("android.intent.extras.CAMERA_FACING", ZERO_INDEX)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    putExtra("output", photoUri)
                } else {
                    val values = ContentValues(1)
                    values.put(MediaStore.Files.FileColumns.DATA, fragment.cameraFile!!.absolutePath)
                    putExtra("output", photoUri)
                }
            }
            // The result returns with requestCodeImage, which onActivityResult checks only in its
            // no-data fallback.
            fragment.startActivityForResult(cameraIntent, fragment.requestCodeImage)
        }

        /**
         * Opens the system content picker for openable files of the given MIME type; nothing
         * starts when the fragment has no activity, and the choice returns through
         * onActivityResult with requestCodeFile.
         */
        fun openFilePicker(fragment: WebFragment, fileType: String) {
            Intent("android.intent.action.GET_CONTENT").apply {
                addCategory("android.intent.category.OPENABLE")
                type = fileType
                if (fragment.activity != null) {
                    fragment.startActivityForResult(this, fragment.requestCodeFile)
                }
            }
        }

        /**
         * Writes obj with Java serialization and returns the bytes, or null if writing throws. For
         * a String the bytes are the serialization stream header plus a string record, not the raw
         * text, so the Base64 stream responses built from it carry that framing.
         */
        fun serializeToBytes(fragment: WebFragment, obj: Any?): ByteArray? {
            var byteArray: ByteArray? = null

            try {
                val byteArrayOutputStream = ByteArrayOutputStream()
                val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
                objectOutputStream.writeObject(obj)
                byteArray = byteArrayOutputStream.toByteArray()
                byteArrayOutputStream.close()
                objectOutputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return byteArray
        }

        /**
         * Shows a non-cancellable four-option dialog inflated from dialog_photo_layout; each
         * option's click listener also receives the dialog instance.
         */
        fun showPhotoDialog(fragment: WebFragment, fileType: String) {
            val view: View = LayoutInflater.from(fragment.activity).inflate(R.layout.dialog_photo_layout, null)
            val tvMessage = view.findViewById<TextView>(R.id.tv_message)!!
            val tvPhoto = view.findViewById<TextView>(R.id.tv_photo)!!
            val tvVideo = view.findViewById<TextView>(R.id.tv_video)!!
            val tvFile = view.findViewById<TextView>(R.id.tv_file)!!
            val tvLocalFile = view.findViewById<TextView>(R.id.tv_local_file)!!
            tvMessage.text = "请选择方式"

            val dialog = MaterialDialog(fragment.context!!)
            dialog.customView(view = view)
            dialog.cornerRadius(Resources.getSystem().displayMetrics.density * 2, null)
            dialog.cancelable(false)
            dialog.show()
            view.setPadding(0, 0, 0, 0)

            // Photo and video share WebFragmentToolbarClick and the two file options share
            // WebFragmentDialogClick; index 0 or 1 is the only difference within each pair, and
            // the file listeners also get fileType.
            tvPhoto.setOnClickListener(WebFragmentToolbarClick(ZERO_INDEX, fragment, dialog))
            tvLocalFile.setOnClickListener(WebFragmentDialogClick(ZERO_INDEX, fragment, fileType, dialog))
            tvVideo.setOnClickListener(WebFragmentToolbarClick(1, fragment, dialog))
            tvFile.setOnClickListener(WebFragmentDialogClick(1, fragment, fileType, dialog))
        }

    }

    /**
     * Uri of the file made by openCamera; onActivityResult returns it for requestCodeImage results
     * that carry no data.
     */
    var photoUri: Uri? = null
    /**
     * Reused: onViewCreated points it at the Documents folder for cleanup, and openCamera and
     * openFileChooser replace it with a new file.
     */
    var cameraFile: File? = null
    /**
     * Set in openFileChooser from cameraFile; returned for requestCodeVideo results that carry no
     * data.
     */
    var cameraVideoUri: Uri? = null
    /**
     * Pending single-Uri chooser callback; the next field is the array form. Each is completed
     * once and then set to null, and a new chooser call first completes any older pending one with
     * null, so a page never waits on two at once.
     */
    var filePathCallback: ValueCallback<Uri>? = null
    var filePathCallbacks: ValueCallback<Array<Uri>>? = null
    /**
     * Created in onViewCreated; onDestroy calls restoreLayout on it, which needs onViewCreated to
     * have run.
     */
    lateinit var mAndroidBug5497Workaround: KeyboardHeightWatcher
    var videoFile: File? = null
    /**
     * Request codes for the picker, camera and video intents; onActivityResult compares only
     * requestCodeImage and requestCodeVideo, and only when the result has no data.
     */
    val requestCodeFile = 0x2710
    val requestCodeImage = 0x64
    val requestCodeVideo = 0x65
    val requestCodeAux = 0x186a1
    /**
     * Prefix for camera and video file names; onViewCreated deletes files in Documents whose names
     * start with it.
     */
    val filePrefix = "haotk_"
    /**
     * Holds one scan handler at a time: htkQrCode and htkBarCode store it, onFragmentResult
     * completes and clears it, and a newer request replaces an older stored handler.
     */
    var jsHandler: CompletionHandler<Any>? = null
    /**
     * Set in loadData before the first load; buildHeaders adds the Referer header only while it is
     * true.
     */
    var refererEnabled = false
    var wxApi: IWXAPI? = null
    /**
     * onDestroy cancels every call here that is not already cancelled and then empties the list.
     */
    val pendingCalls = ArrayList<Call>(2)
    /**
     * A non-empty value makes the registration request use the token/v2 path instead of token.
     */
    var merchantUpgrade = ""
    /**
     * Sent as operateType in the registration request; the value MerUpgrade also removes posSN.
     */
    var fromWhich: String? = ""
    /**
     * Start URL from keyWebUrl; loadData rewrites it by adding query parameters before loading.
     */
    var currentUrl: String? = null
    /**
     * Full URL of the page that last reported a title, set in onReceivedTitle; the toolbar back
     * action checks it when isShop is set.
     */
    var currentUrlPath = ""
    /**
     * Becomes true the first time any followed URL contains jump=remote and stays true until
     * onDestroy, so every later link outside the listed domains leaves the app.
     */
    var jumpRemote = false
    // The host the view opened first and the host of the page it shows: the session and the
    // agent's data go only to pages of the first host.
    @Volatile
    private var trustedHost: String? = null
    @Volatile
    private var pageHost: String? = null

    /**
     * Chrome client that answers web permission and geolocation prompts, updates the title and
     * progress bar, and stores file chooser callbacks for onActivityResult.
     */
    inner class ChromeClient : WebChromeClient() {
        /**
         * Only origins that UrlChecker.isKycOrIdaUrl accepts lead to a runtime camera and
         * microphone request; for any other origin this method returns without granting or
         * denying.
         */
        override fun onPermissionRequest(request: PermissionRequest?) {
            //权限请求，用户进行相应处理
            if (request == null) {
                return
            }
            if (request.resources == null) {
                return
            }
            val urlChecker = UrlChecker.getInstance()
            val allow: Boolean = urlChecker.isKycOrIdaUrl(request.origin.toString())
            if (allow) {
                PermissionRequest2(activity)
                    .addPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                    )
                    .request(MediaPermissionListener(request))
            }
        }

        private inner class MediaPermissionListener(private val request: PermissionRequest) :
            PermissionListener {
            /**
             * The page receives every requested resource only when all runtime permissions were
             * given, the SDK is above 21 and the origin passes the same URL check again; a partial
             * grant shows a toast instead.
             */
            override fun onGranted(granted: List<String>, allGranted: Boolean) {
                if (allGranted) {

                    //白名单内的url才授权
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && request.origin != null && UrlChecker.getInstance()
                            .isKycOrIdaUrl(request.origin.toString())
                    ) {
                        request.grant(request.resources)
                        request.origin
                    }
                } else {
                    if (!TextUtils.isEmpty("获取权限成功，部分权限未正常授予")) {
                        ToastManager.showToast("获取权限成功，部分权限未正常授予", ActivityHolder.activity!!)
                    }
                }
            }

            /**
             * alwaysDenied opens the app settings screen; otherwise only a toast is shown.
             */
            override fun onDenied(denied: List<String>, alwaysDenied: Boolean) {
                if (alwaysDenied) {
                    PermissionRequest2.openAppSettings(context)
                } else {
                    if (!TextUtils.isEmpty("获取权限失败")) {
                        ToastManager.showToast("获取权限失败", ActivityHolder.activity!!)
                    }
                }
            }
        }

        /**
         * Asks for coarse and fine location, then answers the page through
         * GeolocationPermissionListener.
         */
        override fun onGeolocationPermissionsShowPrompt(
            origin: String?,
            callback: GeolocationPermissionsCallback?
        ) {

            //向用户获取地理位置权限
            PermissionRequest2(activity)
                .addPermissions(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                .request(GeolocationPermissionListener(callback, origin))
        }

        private inner class GeolocationPermissionListener(
            private val callback: GeolocationPermissionsCallback?,
            private val origin: String?
        ) : PermissionListener {
            override fun onGranted(granted: List<String>, allGranted: Boolean) {
                if (allGranted) {
                    // Allows the origin and passes true for retain, so the engine keeps the
                    // decision for later requests from that origin.
                    callback?.invoke(origin, true, true)

                } else {
                    if (!TextUtils.isEmpty("获取权限成功，部分权限未正常授予")) {
                        ToastManager.showToast("获取权限成功，部分权限未正常授予", ActivityHolder.activity!!)
                    }
                }
            }

            override fun onDenied(denied: List<String>, alwaysDenied: Boolean) {
                // Any denial refuses the origin first, with retain also true, before opening
                // settings or showing a toast.
                callback?.invoke(origin, false, true)
                if (alwaysDenied) {
                    PermissionRequest2.openAppSettings(context)
                } else {
                    if (!TextUtils.isEmpty("获取权限失败")) {
                        ToastManager.showToast("获取权限失败", ActivityHolder.activity!!)
                    }
                }
            }
        }

        /**
         * Keeps currentUrlPath in step with the page on each title change and copies the page
         * title into the toolbar.
         */
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // The lookup is skipped once the fragment has no view, because requireView() would
            // throw.
            if (null != this@WebFragment.view?.findViewById<View>(R.id.webview)) {
                currentUrlPath = (requireView()
                    .findViewById<View>(R.id.webview) as DWebView).url
            }
            // The title is skipped when empty, when it equals one fixed default page title, or
            // when it contains http, so a title that is really a URL keeps the previous toolbar
            // text.
            if (!TextUtils.isEmpty(title)
                && title != "示例科技-好拓客H5前端"
            ) {
                if (!title!!.contains("http")) {
                    val web_title = mBinding.root.findViewById<TextView>(R.id.tv_title)!!
                    web_title.text = title
                }
            }
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // At 100 the bar is hidden; values below 100 update the progress and leave visibility
            // as it is.
            if (newProgress >= 100) {
                mBinding.progressBar!!.visibility = View.GONE
            } else {
                mBinding.progressBar!!.progress = newProgress
            }
        }

        /**
         * Older-engine chooser entry: an earlier pending callback is completed with null so its
         * page stops waiting, then the new one is stored and camera and storage permissions are
         * requested with acceptType handed to the listener.
         */
        override fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String, capture: String) {
            //接收回调对象
            if (filePathCallback != null) {
                filePathCallback!!.onReceiveValue(null)
            }
            filePathCallback = valueCallback
            runWithPermissions(
                OpenFileChooserPermissionListener(this@WebFragment, acceptType),
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }


        /**
         * Newer chooser entry, same pattern for the array callback; returning true tells the
         * engine this code will call the callback, which onActivityResult does with the chosen
         * Uris or null.
         */
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            //接收回调对象
            if (filePathCallbacks != null) {
                filePathCallbacks!!.onReceiveValue(null)
            }
            // The parameter shadows the field of the same name, so this line stores the array
            // callback into filePathCallbacks.
            filePathCallbacks = filePathCallback
            runWithPermissions(
                FileChooserPermissionListener(this@WebFragment, fileChooserParams),
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            return true
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_web

    override fun getBindingVariableId(): Int = 42

    /**
     * The page name is the WebView's current URL, so it changes as the user navigates.
     */
    override fun getPageName(): String = mBinding.dWebView.url

    /**
     * The toolbar title starts from key_web_title, or empty; onReceivedTitle may later replace it.
     */
    override fun initView() {
        val title = requireArguments().getString("key_web_title", "")
        setToolbarTitle(title)
    }

    /**
     * Back goes through web history first; true is returned only when the WebView went back,
     * otherwise the base handling runs and false lets the press continue.
     */
    override fun onBackPressedSupport(): Boolean {
        val handled: Boolean
        if (mBinding.dWebView.canGoBack()) {
            mBinding.dWebView.goBack()
            handled = true
        } else {
            super.onBackPressedSupport()
            handled = false
        }
        return handled
    }

    override fun isStatusBarLight(): Boolean {
        return true
    }

    /**
     * Only results with request code 200 and RESULT_OK reach the page, 200 being the code
     * htkQrCode and htkBarCode use to start a scan. Example: qrCode ABC gives {"results":["ABC"]}.
     * Any other result leaves jsHandler stored.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            val jsonParameter = JSONObject().apply {
                put("results", JSONArray().apply {
                    put(data?.getString("qrCode"))
                })
            }
            jsHandler?.complete(jsonParameter)
            jsHandler = null
        }
    }

    /**
     * Any activity result that arrives while a chooser callback is pending completes it, whatever
     * the request code; the array callback wins when both are set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 检查两个回调变量，判断使用哪个回调返回结果
        if (filePathCallback != null || filePathCallbacks != null) {
            if (filePathCallbacks != null) {
                var results: Array<Uri>? = null
                if (resultCode == Activity.RESULT_OK) {
                    // Uris are looked up in order: clip data for multiple picks, then the single
                    // data Uri, then the Uri prepared for the camera. Example: the camera returns
                    // RESULT_OK with no data for requestCodeImage, so the page gets [photoUri]; a
                    // cancelled picker gives null.
                    if (data?.getClipData() != null) {
                        // 处理多文件选择
                        val clipData = data.getClipData()
                        val count = clipData!!.getItemCount()

                        results = Array(count) { index ->
                            clipData.getItemAt(index).uri
                        }
                    } else if (data?.getData() != null) {
                        // 单文件选择：从intent中获取URI
                        results = arrayOf(data.getData()!!)
                    } else {
                        // 拍照/录像场景：使用之前生成的URI
                        if (requestCode == requestCodeImage && photoUri != null) {
                            results = arrayOf(photoUri!!)
                        } else if (requestCode == requestCodeVideo && cameraVideoUri != null) {
                            results = arrayOf(cameraVideoUri!!)
                        }
                    }
                }
                // results 为 null 时表示没有选择结果
                filePathCallbacks?.onReceiveValue(results)
                // Cleared after completing so a later result cannot call the same callback twice.
                filePathCallbacks = null
            } else if (filePathCallback != null) {
                // The single-Uri callback uses only data.getData(); clip data and the camera Uris
                // are not consulted.
                var result: Uri? = null
                if (data != null && resultCode == Activity.RESULT_OK) {
                    result = data.getData()
                }
                filePathCallback?.onReceiveValue(result)
                filePathCallback = null
            }
        }
    }

    /**
     * Chooses whether the API service attaches the token. URLs starting with the router's page
     * name always do; others need both the keywebneedtoken argument and the Need-Token header,
     * each defaulting to true. Example: headers {"Need-Token":false} on another host's URL gives
     * false. getJSONObject("headers") throws JSONException when headers is missing.
     */
    fun createRequest(obj: JSONObject): WebApiService {
        val optString = obj.optString("url")
        val needTokenHeader = obj.getJSONObject("headers").optBoolean("Need-Token", true)
        if (optString.startsWith((RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).getPageName())) {
            return ApiServiceFactory.createApiService(obj, true)
        }
        val needToken = requireArguments().getBoolean("keywebneedtoken", true) && needTokenHeader
        return ApiServiceFactory.createApiService(obj, needToken)
    }

    /**
     * Builds the subscriber that turns the HTTP response into the JSON string the page receives,
     * with keys statusCode, statusMessage, responseText and headers. URLs containing the router's
     * page name get a ResponseSubscriber, all others an ApiSubscriber; this test uses contains
     * while createRequest uses startsWith, so a URL with the page name in the middle gets this
     * subscriber without the forced token.
     */
    fun createResponseSubscriber(
        data: JSONObject,
        handler: CompletionHandler<Any>,
        isStream: Boolean,
        responseData: HashMap<String, Any>
    ): Subscriber<Any?> {
        if (data.optString("url")
                .contains((RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).getPageName())
        ) {
            return object : ResponseSubscriber<ResponseBody, Response<ResponseBody>>(isStream) {
                override fun onSuccess(body: Response<ResponseBody>) {
                    // In stream mode the body text is serialized and Base64-encoded with flags 0;
                    // otherwise the ResponseBody itself is kept and read below. A null body gives
                    // an empty string in both modes, and string() consumes the body, which each
                    // path reads exactly once.
                    val data: Any = if (isStream) {
                        if (body.body() != null) {
                            Base64.encodeToString(
                                serializeToBytes(this@WebFragment, body.body()!!.string()), ZERO_INDEX
                            )
                        } else ""
                    } else {
                        if (body.body() != null) {
                            body.body()!!
                        } else ""
                    }
                    if (data is ResponseBody) {
                        responseData.put("responseText", data.string())
                    } else {
                        responseData.put("responseText", data)
                    }
                    // Example result:
                    // {"statusCode":200,"statusMessage":"OK","responseText":"…","headers":{"Content-Type":["application/json"]}};
                    // headers is OkHttp's multimap, so every name maps to a list.
                    responseData.put("statusCode", body.raw().code)
                    responseData.put("statusMessage", body.raw().message)
                    responseData.put("headers", body.raw().headers.toMultimap())
                    handler.complete(Gson().toJson(responseData))
                }

                /**
                 * Failure puts desc into both responseText and statusMessage; desc must be
                 * non-null, as desc!! throws otherwise.
                 */
                override fun onFailure(code: Int, desc: String?) {
                    responseData.put("statusCode", code)
                    responseData.put("responseText", desc!!)
                    responseData.put("statusMessage", desc)
                    handler.complete(Gson().toJson(responseData))
                }

                override fun onFinish() {
                }
            }
        } else {
            // Same body handling as the branch above; only the base class and its finish hook name
            // differ.
            return object : ApiSubscriber<ResponseBody, Response<ResponseBody>>(isStream) {
                override fun onSuccess(body: Response<ResponseBody>) {
                    val data: Any = if (isStream) {
                        if (body.body() != null) {
                            Base64.encodeToString(
                                serializeToBytes(this@WebFragment, body.body()!!.string()), ZERO_INDEX
                            )
                        } else ""
                    } else {
                        if (body.body() != null) {
                            body.body()!!
                        } else ""
                    }
                    if (data is ResponseBody) {
                        responseData.put("responseText", data.string())
                    } else {
                        responseData.put("responseText", data)
                    }
                    responseData.put("statusCode", body.raw().code)
                    responseData.put("statusMessage", body.raw().message)
                    responseData.put("headers", body.raw().headers.toMultimap())
                    handler.complete(Gson().toJson(responseData))
                }

                override fun onFailure(code: Int, desc: String?) {
                    responseData.put("statusCode", code)
                    responseData.put("responseText", desc!!)
                    responseData.put("statusMessage", desc)
                    handler.complete(Gson().toJson(responseData))
                }

                override fun onFinished() {
                }
            }
        }
    }

    /**
     * Sets up the view once per creation in a fixed order: web settings, close button, arguments,
     * title bar, temporary-file cleanup, download handling, both clients and finally the bridge
     * object.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here because onDestroy calls restoreLayout on it.
        mAndroidBug5497Workaround = KeyboardHeightWatcher(activity)
        val webView = mBinding.dWebView
        val settings = webView.settings.apply {
            // 允许访问内容提供器
            allowContentAccess = true

            // 基础功能
            javaScriptEnabled = true
            defaultTextEncodingName = "UTF-8"
            javaScriptCanOpenWindowsAutomatically = true

            // 文件相关设置
            allowFileAccess = true

            // 布局和缩放
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            setSupportZoom(false)
            builtInZoomControls = true
            useWideViewPort = true

            // 存储设置
            domStorageEnabled = true
            // Caching is off for normal pages; the register path in loadData changes several of
            // these settings again before its load.
            cacheMode = WebSettings.LOAD_NO_CACHE
            setAppCachePath(requireContext().getDir("appcache", 0).path)
            setDatabasePath(requireContext().getDir("databases", 0).path)
            setGeolocationDatabasePath(requireContext().getDir("geolocation", 0).path)

            // UI设置
            loadWithOverviewMode = true
            // The fixed suffix is appended with no separating space.
            userAgentString = userAgentString + "HAOTK"
        }
        // The close button is optional in the layout, so every use below is null-safe; it starts
        // visible only when showClose is true and pops the fragment when tapped.
        val ivClose = mBinding.root.findViewById<ImageView>(R.id.iv_close)
        ivClose?.let { closeView ->
            closeView.visibility = if (requireArguments().getBoolean("showClose", false)) View.VISIBLE else View.GONE
        }
        ivClose?.setOnClickListener {
            pop()
        }
        arguments?.getString("key_web_title", "")
        currentUrl = arguments?.getString("keyWebUrl", "")
        fromWhich = arguments?.getString("FromWhich", "")
        merchantUpgrade = arguments?.getString("merchant_upgrade", "") ?: ""

        // With the title bar hidden, the root is padded down by the status bar height, read once
        // from the system dimen and cached in StatusBarUtils, where 0 means not yet read.
        if (requireArguments().getBoolean("hastitle", true)) {
            mBinding.root.findViewById<LinearLayout>(R.id.ll_title)!!.visibility = View.VISIBLE
        } else {
            mBinding.root.findViewById<LinearLayout>(R.id.ll_title)!!.visibility = View.GONE
            val hostActivity = activity!!
            // 首次使用时读取并缓存状态栏高度
            if (StatusBarUtils.statusBarHeight == 0) {
                val resources = hostActivity.resources
                StatusBarUtils.statusBarHeight = resources.getDimensionPixelSize(
                    resources.getIdentifier("status_bar_height", "dimen", "android")
                )
            }
            // The height is added to the existing top padding rather than replacing it.
            mBinding.root.setPadding(
                mBinding.root.paddingLeft,
                mBinding.root.paddingTop + StatusBarUtils.statusBarHeight,
                mBinding.root.paddingRight,
                mBinding.root.paddingBottom
            )
        }
        // Prepares the external Documents folder: creates it when missing, otherwise deletes files
        // whose names start with filePrefix, as made by createImageFile and createVideoFile. Any
        // exception is ignored, so a failed cleanup does not stop setup.
        val filePathTemp = File(Environment.getExternalStorageDirectory(), "Documents")
        cameraFile = filePathTemp
        try {
            if (!filePathTemp.exists()) {
                cameraFile!!.mkdirs()
            } else {
                val listFiles = cameraFile!!.listFiles()
                if (listFiles != null) {
                    for (file in listFiles)
                    {
                        if (file.name.startsWith(filePrefix)) {
                            file.delete()
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }

        mBinding.dWebView.setWebChromeClient(ChromeClient())
        // Downloads go to the app's files directory under a name guessed from the URL,
        // Content-Disposition and MIME type, for example report.pdf.
        mBinding.dWebView.setDownloadListener(DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            val fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
            val task: AsyncTask<Any, Any, Any> = FileDownloadTask(object : RouterCallback {
                override fun route(result: String) {
                    if (!TextUtils.isEmpty(result)) {
                        if (result == "true") {
                            // A result of true loads the saved file into this WebView as file:
                            // plus the absolute path; any other non-empty result is shown as a
                            // toast. A file: URL has no host, so pageHost becomes null for that
                            // page.
                            mBinding.dWebView.loadUrl(
                                "file:" + context!!.filesDir.absolutePath + File.separator + fileName
                            )
                        } else if (!TextUtils.isEmpty(result)) {
                            ToastManager.showToast(result, ActivityHolder.activity!!)
                        }
                    }
                }
            })
            // Arguments are the source URL and the target path, built the same way as the path
            // loaded on success.
            task.execute(url, context!!.filesDir.absolutePath + File.separator + fileName)
        })
        mBinding.dWebView.setWebViewClient(object : WebViewClient() {

            // Every navigation updates pageHost; trustedHost is set only while it is still null,
            // so the first start with a host fixes it for the fragment's life.
            override fun onPageStarted(webView: WebView?, str: String?, bitmap: Bitmap?) {
                super.onPageStarted(webView, str, bitmap)
                pageHost = Uri.parse(str ?: "").host
                if (trustedHost == null) trustedHost = pageHost
            }

            // After every load the page gets a fresh window.tkSdk with phoneNo and agentNo
            // functions returning the session user's values, but only while pageHost matches
            // trustedHost.
            override fun onPageFinished(webView: WebView?, str: String?) {
                super.onPageFinished(webView, str)
                val userInfo = UserSession.userInfo
                val script = "javascript:(function() { " +
                        "window.tkSdk = {}; " +
                        "window.tkSdk.phoneNo = function() { return '" + userInfo.telePhone + "' }; " +
                        "window.tkSdk.agentNo = function() { return '" + userInfo.AGENT_NO + "' }; " +
                        " })();"
                if (pageHost == trustedHost) {
                    // API 19 and below run the script through loadUrl with the javascript: scheme;
                    // later versions use evaluateJavascript and ignore its result.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        mBinding.dWebView.loadUrl(script)
                    } else {
                        mBinding.dWebView.evaluateJavascript(script, ValueCallback<String> { })
                    }
                }
                // The close button is shown while there is web history to go back to, otherwise it
                // follows showClose; isSginup or isShop then force it visible regardless.
                if (webView!!.canGoBack()) {
                    ivClose?.visibility = View.VISIBLE
                } else {
                    if (ivClose != null) {
                        ivClose.visibility = if (requireArguments().getBoolean("showClose", false)) View.VISIBLE else View.GONE
                    }
                }
                if (requireArguments().getBoolean("isSginup") || requireArguments().getBoolean("isShop")) {
                    if (ivClose != null) {
                        ivClose.visibility = View.VISIBLE
                    }
                }
            }

            // Any certificate error cancels the load, so no page is shown over a connection with
            // that error.
            override fun onReceivedSslError(webview: WebView?, sslErrorHandler: SslErrorHandler?, sslError: SslError?) {
                sslErrorHandler?.cancel()
            }

            // This overload defers to the base class and does not apply the URL rules of the
            // String overload below.
            override fun shouldOverrideUrlLoading(webView: WebView?, webResourceRequest: WebResourceRequest?): Boolean {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest)
            }

            // Checks run in order and the first match wins: jump=remote marking, miniprogram
            // links, scheme and third-party handlers, weixin and wxwork schemes, external browser
            // for remote jumps, then http links. Returning true means this code handled the URL;
            // false lets the WebView load it.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url.isNullOrEmpty()) return false

                // jump=remote 标记
                if (url.contains("jump=remote")) {
                    // The flag is set before any other rule, so the URL that contains jump=remote
                    // is itself subject to the external-browser rule below.
                    jumpRemote = true
                }

                // 微信小程序跳转 (miniprogram)
                if (url.startsWith("miniprogram")) {
                    val parse = Uri.parse(url)
                    val split = parse.authority!!.split("@")
                    if (split.size < 2) return true

                    val wxapi: IWXAPI = WXAPIFactory.createWXAPI(
                        context,
                        "YOUR_WECHAT_APP_ID"
                    )
                    val launchMiniProgramReq = WXLaunchMiniProgram.Req().apply {
                        userName = split[0]
                        path = split[1]
                        miniprogramType = 0
                    }
                    wxapi.sendReq(launchMiniProgramReq)
                    return true
                }

                // Each helper returns true after handing the URL off, so the WebView never loads
                // these URLs.
                if (isSchemeUrl(url)) {
                    handleSchemeUrl(activity, url)
                    return true
                }
                if (isThirdPartyUrl(url)) {
                    openThirdPartyUrl(activity, url)
                    return true
                }
                // 微信/企业微信协议链接
                if (url.startsWith("weixin://") || url.startsWith("wxwork://")) {
                    // Opened as an external VIEW intent in a new task; a failure such as no
                    // installed handler shows a toast, and the WebView does not load the URL.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context?.startActivity(intent)
                    } catch (e: Exception) {
                        ToastManager.showToast("无法打开微信链接", ActivityHolder.activity!!)
                    }
                    return true
                }

                // jump=remote 且不属于以下域名的链接交给外部浏览器打开
                val outerShareDomains = listOf(
                    "ykf-weixin01.7moor.com/wapchat.html",
                    "partner-one.example",
                    "partner-two.example",
                    "partner-three.example"
                )
                // Example: with jumpRemote set, a link whose text contains none of the listed
                // strings goes to an external browser, while a link containing one of them stays
                // in the WebView.
                val isOuterShare = jumpRemote && outerShareDomains.none { url.contains(it) }

                if (isOuterShare) {
                    // Package and component are cleared so the system resolves the intent to any
                    // matching app.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                            setPackage(null)
                            component = null
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }

                        // resolveActivity confirms that something can open the URL before it is
                        // started.
                        val componentName = context?.packageManager?.let { intent.resolveActivity(it) }
                        if (componentName != null) {
                            context?.startActivity(intent)
                            return true
                        } else {
                            ToastManager.showToast("未找到可用的浏览器", ActivityHolder.activity!!)
                        }
                    } catch (e: Exception) {
                        context?.let { ctx ->
                            AlertDialog.Builder(ctx)
                                .setTitle("打开链接失败")
                                .setMessage("可复制链接到浏览器打开：\n$url")
                                .setPositiveButton("复制", CopyUrlClickListener(this@WebFragment, url))
                                .show()
                        }
                    }
                    // Reached when no browser was found or starting one threw: false lets the
                    // WebView load the URL itself, after the toast or copy dialog.
                    return false
                }

                // 普通 http/https 链接在当前页面加载
                if (url.startsWith("http")) {
                    // http and https links load in this WebView without the headers from
                    // buildHeaders.
                    view?.loadUrl(url)
                    return true
                }

                // Any other scheme is left to the WebView.
                return false
            }
        })

        // A static setting, so remote debugging is off for every WebView in the app process, not
        // only this one.
        DWebView.setWebContentsDebuggingEnabled(false)
        // The bridge is registered with an empty namespace, so pages call its methods by their
        // bare names.
        mBinding.dWebView.addJavascriptObject(WebJsBridge(), "")

    }

    /**
     * Installs the toolbar back action, then loads the start page through one of four paths: a
     * temporary token when sign is set, a temporary token when the URL contains the
     * <TEMPORARY_TOKEN> marker, a registration request when register is set, or a direct load with
     * extra query parameters.
     */
    override fun loadData() {
        val toolbar = mBinding.root.findViewById<Toolbar>(R.id.tool_bar)!!
        toolbar.setNavigationOnClickListener {
            // For isShop pages whose current URL contains /terminal-platform the fragment closes
            // at once; in every other case web history is used first and the fragment pops only
            // when there is none.
            if (requireArguments().getBoolean("isShop", false)) {
                if (currentUrlPath.indexOf("/terminal-platform", 0, false) != -1) {
                    pop()
                } else {
                    if (mBinding.dWebView.canGoBack()) {
                        mBinding.dWebView.goBack()
                    } else {
                        pop()
                    }
                }
            } else {
                if (mBinding.dWebView.canGoBack()) {
                    mBinding.dWebView.goBack()
                } else {
                    pop()
                }
            }
        }
        // The Referer header is enabled by needHeader or by the start URL containing a fixed
        // marker; currentUrl must be non-null here.
        refererEnabled = if (requireArguments().getBoolean("needHeader", false)) {
            true
        } else {
            val currentUrl = currentUrl
            currentUrl!!.contains("tk-site")
        }
        // Both token paths request router.getBaseUrl() plus temporary/token with an empty
        // parameter map, a timeout of 15000 in the config and the token option on; they differ
        // only in the callback class that receives the response and the loading dialog.
        if (requireArguments().getBoolean("sign", false)) {
            ActivityHolder.executor.execute(WxApiInitializer2(this))
            val apiRequestConfig = JSONObject()
            val progressDialog = DialogUtil.getLoadingDialog(fragmentManager)
            apiRequestConfig.put("timeout", 15000L)
            val webApiService = ApiServiceFactory.createApiService(apiRequestConfig, true)
            val router = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
            addSubscription(
                webApiService.get(
                    router.getBaseUrl() + "temporary/token",
                    TreeMap<String, Any>()
                ), TemporaryTokenCallback3(this, progressDialog, false)
            )
        } else {
            // The cast throws when keyWebUrl was missing and currentUrl is null.
            if ((currentUrl as String).contains("<TEMPORARY_TOKEN>")) {
                ActivityHolder.executor.execute(WxApiInitializer2(this))
                val apiRequestConfig = JSONObject()
                val progressDialog = DialogUtil.getLoadingDialog(fragmentManager)
                apiRequestConfig.put("timeout", 15000L)
                val webApiService = ApiServiceFactory.createApiService(apiRequestConfig, true)
                val router = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
                addSubscription(
                    webApiService.get(
                        router.getBaseUrl() + "temporary/token",
                        TreeMap<String, Any>()
                    ), TemporaryTokenCallback2(this, progressDialog, false)
                )
            } else {
                // Registration path: the WebView is reconfigured for the registration page, then a
                // POST to router.getPageName() plus the chosen path is answered by UrlLoadCallback
                // with the loading dialog.
                if (requireArguments().getBoolean("register", false)) {
                    // merchant_upgrade decides the path: non-empty gives token/v2, empty gives
                    // token.
                    val registrationUrl = if (merchantUpgrade.isNotEmpty()) {
                        "token/v2"
                    } else {
                        "token"
                    }

                    val webView = mBinding.dWebView
                    val context: Context = requireContext().getApplicationContext()

                    val settings = webView.settings
                    // 启用 JavaScript
                    settings.setJavaScriptEnabled(true);
                    settings.setTextZoom(100);
                    // 允许文件访问
                    settings.setAllowFileAccess(true);

                    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                    settings.setSupportZoom(true);
                    settings.setBuiltInZoomControls(true);
                    settings.setUseWideViewPort(true);
                    settings.setSupportMultipleWindows(false);
                    settings.setLoadWithOverviewMode(true);
                    settings.setAppCacheEnabled(true);
                    settings.setDatabaseEnabled(true);
                    settings.setDomStorageEnabled(true);
                    settings.setAppCacheMaxSize(java.lang.Long.MAX_VALUE);

                    settings.setAppCachePath(context.getDir("appcache", 0).getPath());
                    settings.setDatabasePath(context.getDir("databases", 0).getPath());
                    settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
                    settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                    webView.removeJavascriptInterface("searchBoxJavaBridge_");

                    // 扩展 UA
                    var userAgent = webView.settings.userAgentString;
                    // Two markers, each after a semicolon, are appended to the user agent already
                    // extended in onViewCreated.
                    webView.settings.userAgentString = "$userAgent;webank/h5face;webank/2.0";

                    // 允许媒体自动播放
                    settings.setMediaPlaybackRequiresUserGesture(false);

                    val progressDialog: LoadingDialog? = DialogUtil.getLoadingDialog(fragmentManager)
                    val apiRequestConfig: JSONObject = JSONObject()
                    apiRequestConfig.put("timeout", 30000)
                    // Parameters sit in a TreeMap and are therefore in sorted key order. posSN is
                    // the posSn argument with a fixed placeholder word removed; latitude,
                    // longitude and agentNo come from the current user session.
                    val params = TreeMap<String, Any>().apply {
                        put("posSN", requireArguments().getString("posSn", "").replace("未绑定", ""))
                        put("intoType", "APP")
                        put("scope", "RG")
                        val userInfo = UserSession.userInfo
                        put("latitude", userInfo.LOCATION_LATITUDE)
                        put("longitude", userInfo.LOCATION_LONGITUDE)
                        put("agentNo", userInfo.AGENT_NO)
                        put("accountType", BusinessConfig.type)
                        // Example: FromWhich MerUpgrade adds operateType MerUpgrade and removes
                        // posSN; FromWhich NewMerchant, as set by goRegister, keeps posSN.
                        if (!fromWhich.isNullOrEmpty()) {
                            put("operateType", fromWhich ?: "")
                            if (fromWhich == "MerUpgrade") {
                                remove("posSN")
                            }
                        }
                        put("customerNo", requireArguments().getString("customerNo", ""))
                    }
                    val webApiService: WebApiService = ApiServiceFactory.createApiService(apiRequestConfig, true)
                    val router = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
                    addSubscription(
                        webApiService.post(router.getPageName() + registrationUrl, params),
                        UrlLoadCallback(this, progressDialog, false)
                    )
                } else {
                    // Direct path: a URL that already has a query is passed through
                    // router.buildUrl and gets the argument parameters after &; a URL without one
                    // gets them after ?.
                    if (currentUrl!!.contains("?")) {
                        val router = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
                        currentUrl = router.buildUrl(currentUrl!!, null)
                        currentUrl = "${currentUrl}&${UrlBuilder.buildUrlParams(
                                currentUrl!!, requireArguments()
                            )}"
                        // When the URL has no businessGroup, businessGroup= and the router's
                        // current URL are appended directly, with no separator added by this code.
                        if (!currentUrl!!.contains("businessGroup")) {
                            val sb = StringBuilder()
                            sb.append("businessGroup=")
                            val groupRouter = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
                            sb.append(groupRouter.getCurrentUrl())
                            currentUrl = currentUrl + sb.toString()
                        }
                        // Only these initial loads carry the Referer header from buildHeaders.
                        mBinding.dWebView.loadUrl(currentUrl!!, buildHeaders())
                        currentUrl.toString()

                    } else {
                        // Unlike the branch above, router.buildUrl is not applied here.
                        currentUrl = "${currentUrl}?${UrlBuilder.buildUrlParams(
                                currentUrl!!, requireArguments()
                            )}"
                        if (!currentUrl!!.contains("businessGroup")) {
                            val sb = StringBuilder()
                            sb.append("businessGroup=")
                            val router = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
                            sb.append(router.getCurrentUrl())
                            currentUrl = currentUrl + sb.toString()
                        }
                        mBinding.dWebView.loadUrl(currentUrl!!, buildHeaders())
                        currentUrl.toString()
                    }
                }
            }
        }
    }

    // 创建图片文件
    fun createImageFile(): File = File(
        Environment.getExternalStorageDirectory(),
        "Documents/$filePrefix${System.currentTimeMillis()}.jpg"
    )


    // 创建视频文件
    fun createVideoFile(): File = File(
        Environment.getExternalStorageDirectory(),
        "Documents/$filePrefix${System.currentTimeMillis().toString()}.mp4"
    )

    /**
     * Tear-down runs in order: reset jumpRemote, clear router history for isSginup pages, base
     * onDestroy, then disable JavaScript and clear the WebView's cache including disk files,
     * history, child views and form data, cancel pending calls and restore the layout.
     */
    override fun onDestroy() {
        jumpRemote = false
        if (requireArguments().getBoolean("isSginup")) {
            val router = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
            router.clearHistory()
        }
        super.onDestroy()
        mBinding.dWebView.settings.also { settings ->
            settings.javaScriptEnabled = false
        }
        mBinding.dWebView.also { webView ->
            webView.clearCache(true)
            webView.clearHistory()
            webView.removeAllViews()
            webView.clearFormData()
        }

        pendingCalls.forEach { call ->
            if (!call.isCanceled()) {
                call.cancel()
            }
        }
        pendingCalls.clear()
        mAndroidBug5497Workaround.restoreLayout(activity)
    }

    /**
     * Prepares cameraFile and cameraVideoUri, then opens a picker with requestCodeFile. Mode 1
     * gets GET_CONTENT with ALLOW_MULTIPLE, whose multiple picks arrive as clip data in
     * onActivityResult; null params or any other mode get ACTION_PICK on the external images
     * collection filtered by acceptType.
     */
    fun openFileChooser(acceptType: String, fileChooserParams: WebChromeClient.FileChooserParams?) {
        cameraFile = createImageFile()
        cameraVideoUri = fileToUri(context, cameraFile)

        if (fileChooserParams != null && fileChooserParams.getMode() == 1) {
            val fileIntent = Intent("android.intent.action.GET_CONTENT")
            fileIntent.setType(acceptType)
            fileIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true)
            startActivityForResult(fileIntent, requestCodeFile)
        } else {
            val filesPickIntent = Intent("android.intent.action.PICK", null as Uri?)
            filesPickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, acceptType)
            startActivityForResult(filesPickIntent, requestCodeFile)
        }
    }

    /**
     * Returns a new map on each call: the Referer entry when refererEnabled is true, otherwise
     * empty.
     */
    fun buildHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        if (refererEnabled) {
            headers.put("Referer", "https://www.tk-site.example/")
        }
        return headers
    }

    /**
     * Methods the page calls through DSBridge. Those taking a CompletionHandler answer the page
     * through it; openNewPage, onAjaxRequest and htkToken compare the current host with
     * trustedHost, and the others do not.
     */
    inner class WebJsBridge {
        /**
         * Answers YES or NO from the UI thread; when the fragment has no activity the handler is
         * never completed.
         */
        @JavascriptInterface
        fun htkCanGoBack(unused: Any, handler: CompletionHandler<Any>) {
            activity?.runOnUiThread {
                if (mBinding.dWebView.canGoBack()) {
                    handler.complete("YES")
                } else {
                    handler.complete("NO")
                }
            }
        }

        /**
         * Pops the whole fragment; web history is not consulted.
         */
        @JavascriptInterface
        fun goBack(unused: Any) {
            pop()
        }

        @JavascriptInterface
        fun goBackWithLogin(unused: Any) {
            val router = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
            router.goBack()
        }

        /**
         * Saves an image to the device after storage permission: picBase64 takes precedence over
         * picUrl, and the page gets {isSuccess, reason}. Nothing is reported when the fragment is
         * gone, when some permission is missing, or when neither field is set.
         */
        @JavascriptInterface
        fun htkSavePic(data: Any, handler: CompletionHandler<Any>) {
            try {
                val paramsObj = data as JSONObject
                val permissionRequest = XXPermissions.with(activity)
                permissionRequest.permission(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                permissionRequest.request(object : OnPermission {
                    override fun hasPermission(granted: List<String>, allGranted: Boolean) {
                        // The fragment must still have a context, not be detached, and hold every
                        // requested permission.
                        if (context != null && !this@WebFragment.isDetached && allGranted
                        ) {
                            if (!TextUtils.isEmpty(paramsObj.optString("picBase64"))) {
                                val optString = paramsObj.optString("picBase64")
                                // Only the JPEG data-URL prefix is removed; the rest is decoded
                                // with flags 0.
                                val bArr: ByteArray = Base64.decode(
                                    optString.replace("data:image/jpeg;base64,", ""), ZERO_INDEX
                                )
                                val decodeByteArray: Bitmap =
                                    BitmapFactory.decodeByteArray(bArr, ZERO_INDEX, bArr.size)
                                AppUtils.DialogUtils.saveBitmap(
                                    context, decodeByteArray, "shave_pic" + System.nanoTime(),
                                    object : RouterCallback {
                                        override fun route(result: String) {
                                            val resultObj = JSONObject()
                                            // saveBitmap reports success as the text true; any
                                            // other text goes to the page as the reason.
                                            if (result == "true") {
                                                resultObj.put("isSuccess", true)
                                                resultObj.put("reason", "保存成功")
                                            } else {
                                                resultObj.put("isSuccess", false)
                                                resultObj.put("reason", result)
                                            }
                                            handler.complete(resultObj)
                                        }
                                    })
                            } else if (!TextUtils.isEmpty(paramsObj.optString("picUrl"))) {
                                // The download runs on the shared executor because submit().get()
                                // blocks until Glide finishes; saving then runs on the UI thread.
                                // Any failure here, including a drawable that is not a
                                // BitmapDrawable, is caught and the handler is not completed.
                                ActivityHolder.executor.execute {
                                    try {
                                        val url = URL(paramsObj.optString("picUrl"))
                                        val hostActivity = activity!!
                                        val drawable = Glide.with(hostActivity).asDrawable().load(url).submit().get()
                                        val bitmap = (drawable as BitmapDrawable).bitmap
                                        activity?.runOnUiThread {
                                            AppUtils.DialogUtils.saveBitmap(
                                                context, bitmap, "shave_pic" + System.nanoTime(),
                                                object : RouterCallback {
                                                    override fun route(result: String) {
                                                        val resultObj = JSONObject()
                                                        if (result == "true") {
                                                            resultObj.put("isSuccess", true)
                                                            resultObj.put("reason", "保存成功")
                                                        } else {
                                                            resultObj.put("isSuccess", false)
                                                            resultObj.put("reason", result)
                                                        }
                                                        handler.complete(resultObj)
                                                    }
                                                })
                                        }
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        }
                    }

                    override fun noPermission(list: List<String>, z: Boolean) {
                        // When z is true a toast is shown and the permission settings screen
                        // opens; otherwise only a toast is shown. The handler is not completed in
                        // either case.
                        if (z) {
                            ToastManager.showToast("被永久拒绝授权，请手动授予权限", ActivityHolder.activity!!)
                            XXPermissions.startPermissionActivity(context)
                        } else {
                            ToastManager.showToast("获取权限失败,可能会影响您的使用", ActivityHolder.activity!!)
                        }
                    }
                })
            } catch (e: Exception) {
                // Reached when data is not a JSONObject or the request setup throws; the page then
                // gets isSuccess false.
                val resultObj = JSONObject()
                resultObj.put("isSuccess", false)
                resultObj.put("reason", "保存失败")
                handler.complete(resultObj)
            }
        }

        /**
         * Stores the handler and opens the QR scanner with request code 200, which
         * onFragmentResult matches.
         */
        @JavascriptInterface
        fun htkQrCode(paramsObj: Any, handler: CompletionHandler<Any>) {
            jsHandler = handler
            QRCodeFragment.requestCameraPermission(this@WebFragment, 200, null)
        }

        /**
         * Same as htkQrCode but opens the bar code scanner.
         */
        @JavascriptInterface
        fun htkBarCode(paramsObj: Any, handler: CompletionHandler<Any>) {
            jsHandler = handler
            BarCodeFragment.requestCameraPermission(this@WebFragment, 200, null)
        }

        /**
         * Maps names from the permissions array to Android permissions and answers {result: true}
         * only when all were granted. Example: [camera, location] requests CAMERA,
         * ACCESS_COARSE_LOCATION and ACCESS_FINE_LOCATION; unknown names are skipped, and a
         * missing array throws on !!.
         */
        @JavascriptInterface
        fun requestPermission(paramsObj: Any, handler: CompletionHandler<Any>) {
            val obj: JSONObject = paramsObj as JSONObject
            val permissionRequest = XXPermissions.with(activity)
            val jSONArray = obj.optJSONArray("permissions")!!
            val arrayList = ArrayList<String>()
            val length = jSONArray.length()
            for (i in 0 until length) {
                val obj2 = jSONArray.get(i)
                if (obj2 == "camera") {
                    arrayList.add(Manifest.permission.CAMERA)
                } else if (obj2 == "audio") {
                    arrayList.add(Manifest.permission.RECORD_AUDIO)
                } else if (obj2 == "location") {
                    arrayList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                    arrayList.add(Manifest.permission.ACCESS_FINE_LOCATION)
                } else if (obj2 == "storage") {
                    arrayList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    arrayList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }
            permissionRequest.permission(arrayList)
            permissionRequest.request(object : OnPermission {
                override fun hasPermission(granted: List<String>, allGranted: Boolean) {
                    if (allGranted) {
                        val resultObj = JSONObject()
                        resultObj.put("result", true)
                        handler.complete(resultObj)
                    } else {
                        val resultObj = JSONObject()
                        resultObj.put("result", false)
                        handler.complete(resultObj)
                        ToastManager.showToast("获取权限成功，部分权限未正常授予", ActivityHolder.activity!!)
                    }
                }

                // Denial always answers result false first; z true then opens the permission
                // settings screen, otherwise a toast is shown.
                override fun noPermission(denied: List<String>, z: Boolean) {
                    val resultObj = JSONObject()
                    resultObj.put("result", false)
                    handler.complete(resultObj)
                    if (z) {
                        XXPermissions.startPermissionActivity(context)
                    } else {
                        ToastManager.showToast("获取权限失败", ActivityHolder.activity!!)
                    }
                }
            })
        }

        /**
         * Opens the given url in a new fragment, only from a page on the trusted host. The query
         * parameter nativeBar=0 selects NoToolBarWebFragment; any other value or none opens a
         * WebFragment with its close button shown.
         */
        @JavascriptInterface
        fun openNewPage(paramsObj: Any) {
            if (pageHost != trustedHost) return
            val optString = (paramsObj as JSONObject).optString("url")
            if ("0" == parseParams(optString)["nativeBar"]) {
                NoToolBarWebFragment.startWithUrl(this@WebFragment, optString, "")
            } else {
                startWebFragment(this@WebFragment, Bundle().apply {
                    putBoolean("showClose", true)
                    putString("keyWebUrl", optString)
                })
            }
        }

        /**
         * htkClose and htkGoBack both pop this fragment, as goBack does.
         */
        @JavascriptInterface
        fun htkClose(paramsObj: Any) {
            pop()
        }

        @JavascriptInterface
        fun htkGoBack(paramsObj: Any) {
            pop()
        }

        /**
         * Answers the access token only while the current page is on trustedHost; any other page
         * gets an empty string.
         */
        @JavascriptInterface
        fun htkToken(paramsObj: Any, handler: CompletionHandler<Any>) {
            handler.complete(if (pageHost == trustedHost) UserSession.userInfo.accessToken else "")
        }

        /**
         * Answers a JSON string of OS type, model, release version and brand, with deviceType
         * carrying Build.BRAND.
         */
        @JavascriptInterface
        fun htkSdkInfo(paramsObj: Any, handler: CompletionHandler<Any>) {
            val map = TreeMap<String, Any>()
            map.put("osType", "Android")
            map.put("model", Build.MODEL)
            map.put("sysVersion", Build.VERSION.RELEASE)
            map.put("deviceType", Build.BRAND)
            handler.complete(Gson().toJson(map))
        }

        /**
         * Shares to WeChat, taking the first image source present: iconBase64 as a webpage
         * thumbnail, picBase64 compressed with 500 and handed to WeChatImageShare2, picUrl
         * downloaded and handled the same way, iconUrl downloaded as thumbnail, else the launcher
         * icon as thumbnail. The handler is completed only when WeChat is missing or an exception
         * reaches the catch.
         */
        @JavascriptInterface
        fun htkShare(data: Any, handler: CompletionHandler<Any>) {
            try {
                if (!isWeChatInstalled(this@WebFragment)) {
                    ToastManager.showToast("请先安装微信", ActivityHolder.activity!!)
                    val resultObj = JSONObject()
                    resultObj.put("isSuccess", false)
                    resultObj.put("reason", "未安装微信")
                    handler.complete(resultObj)
                    return
                }
                val paramsObj = data as JSONObject
                if (!TextUtils.isEmpty(paramsObj.optString("iconBase64"))) {
                    activity?.runOnUiThread {
                        val picBase64 = paramsObj.optString("iconBase64").replace(
                            "data:image/jpeg;base64,", ""
                        )
                        val result: ByteArray = Base64.decode(
                            picBase64,
                            Base64.DEFAULT
                        )
                        val decodeByteArray: Bitmap =
                            BitmapFactory.decodeByteArray(result, 0, result.size)
                        shareToWeChat(this@WebFragment, decodeByteArray, paramsObj)
                    }
                } else if (!TextUtils.isEmpty(paramsObj.optString("picBase64"))) {
                    activity?.runOnUiThread {
                        val picBase64 = paramsObj.optString("picBase64").replace(
                            "data:image/jpeg;base64,", ""
                        )
                        val result: ByteArray = Base64.decode(
                            picBase64,
                            Base64.DEFAULT
                        )
                        val decodeByteArray: Bitmap =
                            BitmapFactory.decodeByteArray(result, 0, result.size)
                        AppUtils.DialogUtils.compressBitmap(decodeByteArray, 500, WeChatImageShare2(this@WebFragment, paramsObj))
                    }
                } else if (!TextUtils.isEmpty(paramsObj.optString("picUrl"))) {
                    // Downloads run on the shared executor because Glide's get() blocks; sharing
                    // then returns to the UI thread, and any failure is dropped without answering
                    // the page.
                    ActivityHolder.executor.execute {
                        try {
                            val url = URL(paramsObj.optString("picUrl"))
                            val hostActivity = activity!!
                            val drawable = Glide.with(hostActivity).asDrawable().load(url).submit().get()
                            val bitmap: Bitmap = (drawable as BitmapDrawable).bitmap
                            activity?.runOnUiThread {
                                AppUtils.DialogUtils.compressBitmap(bitmap, 500, WeChatImageShare2(this@WebFragment, paramsObj))
                            }
                        } catch (e: Exception) {
                        }
                    }
                } else if (!TextUtils.isEmpty(paramsObj.optString("iconUrl"))) {
                    ActivityHolder.executor.execute {
                        try {
                            val url = URL(paramsObj.optString("iconUrl"))
                            val hostActivity = activity!!
                            val drawable = Glide.with(hostActivity).asDrawable().load(url).submit().get()
                            val bitmap: Bitmap = (drawable as BitmapDrawable).bitmap
                            activity?.runOnUiThread {
                                shareToWeChat(this@WebFragment, bitmap, paramsObj)
                            }
                        } catch (e: Exception) {
                        }
                    }
                } else {
                    // With no image fields, the app's launcher icon becomes the thumbnail.
                    shareToWeChat(
                        this@WebFragment,
                        BitmapFactory.decodeResource(
                            this@WebFragment.resources,
                            R.mipmap.ic_launcher
                        ),
                        paramsObj
                    )
                }
            } catch (_: Exception) {
                val resultObj = JSONObject()
                resultObj.put("isSuccess", false)
                resultObj.put("reason", "分享失败")
                handler.complete(resultObj)
            }
        }

        @JavascriptInterface
        fun goHome(paramsObj: Any) {
            val router = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
            router.attachFragment(this@WebFragment)
        }

        /**
         * Registers a router listener; when the router calls it back, a registration WebFragment
         * opens with register true and FromWhich NewMerchant, which loadData turns into the
         * registration POST with operateType NewMerchant.
         */
        @JavascriptInterface
        fun goRegister(paramsObj: Any) {
            (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).registerListener(object : JsonRouterCallback {
                override fun route(params: String) {
                    startWebFragment(this@WebFragment, Bundle().apply {
                        putString("FromWhich", "NewMerchant")
                        putString("key_web_title", "商户进件")
                        putBoolean("register", true)
                        putBoolean("isReal", true)
                    })
                }
            })
        }

        @JavascriptInterface
        fun goToMerchantQuery(paramsObj: Any) {
            val router = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
            router.pushFragment(this@WebFragment, (paramsObj as JSONObject).optString("businessGroup"))
        }

        /**
         * isLastMonth reads as 0 when absent. Example: isLastMonth 1 opens router.getWebUrl() plus
         * trans-volume?isLastMonth=1.
         */
        @JavascriptInterface
        fun goToTransVolume(paramsObj: Any) {
            val isLastMonth = (paramsObj as JSONObject).optInt("isLastMonth")
            val bundle = Bundle().apply {
                putString("key_web_title", "交易量数据")
                val router = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
                putString("keyWebUrl", router.getWebUrl() + "trans-volume?isLastMonth=" + isLastMonth)
            }
            startWebFragment(this@WebFragment, bundle)
        }

        /**
         * Opens the url in any app that handles VIEW, without a host check; startActivity throws
         * ActivityNotFoundException when nothing can handle it.
         */
        @JavascriptInterface
        fun goBrowser(paramsObj: Any) {
            val optString = (paramsObj as JSONObject).optString("url")
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(optString))
            startActivity(intent)
        }

        /**
         * Proxies an HTTP request for the page, only from the trusted host; other pages get no
         * answer. Requests to the router's page name wait for the router's callback while the H5
         * access token is empty, and run at once otherwise.
         */
        @JavascriptInterface
        @Throws(JSONException::class)
        fun onAjaxRequest(paramsObj: Any, handler: CompletionHandler<Any>) {
            if (pageHost != trustedHost) return
            val obj = paramsObj as JSONObject
            val router = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
            if (obj.optString("url").contains(router.getPageName())) {
                if (TextUtils.isEmpty(UserSession.userInfo.accessTokenH5)) {
                    (RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter).registerListener(object : JsonRouterCallback {
                        override fun route(params: String) {
                            performAjaxRequest(
                                this@WebFragment,
                                paramsObj as JSONObject,
                                handler
                            )
                        }
                    })
                } else {
                    performAjaxRequest(this@WebFragment, obj, handler)
                }
            } else {
                performAjaxRequest(this@WebFragment, obj, handler)
            }
        }

        /**
         * Opens a signing page built from url plus agentNo and empIdentityNo from the data object.
         * Example: url p?x=1 with agentNo A1 and empIdentityNo E2 gives
         * p?x=1&agentNo=A1&empIdentityNo=E2; values are appended without URL encoding, and a
         * missing data object throws on !!.
         */
        @JavascriptInterface
        fun htkGoHuijiSign(paramsObj: Any) {
            val urlBuilder = StringBuilder()
            val jsonObject = paramsObj as JSONObject
            val optJSONObject = jsonObject.optJSONObject("data")
            val optString = jsonObject.optString("url")
            urlBuilder.append(optString)
            urlBuilder.append(if (optString.contains("?")) "&" else "?")
            var fullUrl = urlBuilder.toString() + "agentNo="
            fullUrl += optJSONObject!!.optString("agentNo")
            fullUrl += "&empIdentityNo="
            fullUrl += optJSONObject.optString("empIdentityNo")
            startWebFragment(this@WebFragment, Bundle().apply {
                putString("key_web_title", "汇积签约")
                putString("keyWebUrl", fullUrl)
            })
        }

        @JavascriptInterface
        fun log(paramsObj: Any) {
            paramsObj.toString()
        }

        /**
         * Routes a page event: one fixed detail text starts the router's fragment with posType and
         * businessGroup; otherwise name picks an action, and names not listed do nothing.
         */
        @JavascriptInterface
        fun callProgress(paramsObj: Any) {
            val obj = paramsObj as JSONObject
            if (obj.optString("detail") == "跳转划拨") {
                val router = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
                router.startFragment(
                    this@WebFragment,
                    obj.optString("posType"),
                    obj.optString("businessGroup")
                )
            } else {
                when (obj.optString("name")) {
                    "合作方管理" -> {
                        val router = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
                        val urlBuilder = StringBuilder()
                        urlBuilder.append(router.getWebUrl())
                        // The base is router.getWebUrl() without its last character, then the
                        // page's url. Example: base/app/ and /team give base/app/team. An empty
                        // web URL makes substring throw.
                        val appId = urlBuilder.toString().substring(ZERO_INDEX, urlBuilder.length - 1)
                        startWebFragmentWithUrl(
                            this@WebFragment,
                            appId + obj.optString("url"),
                            obj.optString("name")
                        )
                    }
                    "true" -> {
                        // -1 is Activity.RESULT_OK; the result is set before pop so the previous
                        // fragment receives it.
                        setFragmentResult(-1, null)
                        pop()
                    }
                    "交易详情" -> {
                        val router = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
                        val urlBuilder = StringBuilder()
                        urlBuilder.append(router.getWebUrl())
                        val appId = urlBuilder.toString().substring(ZERO_INDEX, urlBuilder.length - 1)
                        startWebFragmentWithUrl(
                            this@WebFragment,
                            appId + obj.optString("url"),
                            obj.optString("name")
                        )
                    }
                    "团队管理" -> {
                        val router = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
                        val urlBuilder = StringBuilder()
                        urlBuilder.append(router.getWebUrl())
                        val appId = urlBuilder.toString().substring(ZERO_INDEX, urlBuilder.length - 1)
                        startWebFragmentWithUrl(
                            this@WebFragment,
                            appId + obj.optString("url"),
                            obj.optString("name")
                        )
                    }
                    "自有管理" -> {
                        val router = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
                        val urlBuilder = StringBuilder()
                        urlBuilder.append(router.getWebUrl())
                        val appId = urlBuilder.toString().substring(ZERO_INDEX, urlBuilder.length - 1)
                        startWebFragmentWithUrl(
                            this@WebFragment,
                            appId + obj.optString("url"),
                            obj.optString("name")
                        )
                    }
                    "终端划拨" -> {
                        val router = RouterRegistry.find("com.fenvetix.haotk.router.AppRouter") as IAppRouter
                        router.startFragment(
                            this@WebFragment,
                            obj.optString("posType"),
                            obj.optString("businessGroup")
                        )
                    }
                }
            }
        }
    }
}
