package com.velrorio.base.basic

import android.Manifest
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.async.ActivityHolder
import app.async.ToastManager
import app.async.UrlChecker
import app.databinding.layout.DWebLayoutBinding
import app.permission.PermissionListener
import app.permission.PermissionRequest2
import app.web.handler.FileChooserPermissionListener
import app.web.handler.OpenFileChooserPermissionListener
import com.velrorio.base.BaseFragment
import com.velrorio.base.R
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.PermissionRequest
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import support.compat.util.AppUtils
import wendu.dsbridge.DWebView

class WebFragment : BaseFragment<DWebLayoutBinding>() {
    var currentUrlPath: String = ""
    private var filePathCallback: ValueCallback<Uri?>? = null
    private var filePathCallbacks: ValueCallback<Array<Uri?>?>? = null

    inner class ChromeClient : WebChromeClient() {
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
                    callback?.invoke(origin, true, true)

                } else {
                    if (!TextUtils.isEmpty("获取权限成功，部分权限未正常授予")) {
                        ToastManager.showToast("获取权限成功，部分权限未正常授予", ActivityHolder.activity!!)
                    }
                }
            }

            override fun onDenied(denied: List<String>, alwaysDenied: Boolean) {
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

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            if (null != this@WebFragment.view?.findViewById<View>(R.id.webview)) {
                currentUrlPath = (requireView()
                    .findViewById<View>(R.id.webview) as DWebView).url
            }
            if (!TextUtils.isEmpty(title)
                && title != "示例科技-好拓客H5前端"
            ) {
                if (!title!!.contains("http")) {
                    val web_title = mBinding.root.findViewById<TextView>(R.id.tv_title)
                    web_title.text = title
                }
            }
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            if (newProgress >= 100) {
                mBinding.progressBar!!.visibility = View.GONE
            } else {
                mBinding.progressBar!!.progress = newProgress
            }
        }

        override fun openFileChooser(valueCallback: ValueCallback<Uri?>, acceptType: String, capture: String) {
            //接收回调对象
            if (filePathCallback != null) {
                filePathCallback!!.onReceiveValue(null)
            }
            filePathCallback = valueCallback
            AppUtils.DialogUtils.requestPermissions(
                OpenFileChooserPermissionListener(this@WebFragment, acceptType),
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }


        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri?>?>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            //接收回调对象
            if (filePathCallbacks != null) {
                filePathCallbacks!!.onReceiveValue(null)
            }
            filePathCallbacks = filePathCallback
            AppUtils.DialogUtils.requestPermissions(
                FileChooserPermissionListener(this@WebFragment, fileChooserParams),
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            return true
        }
    }

}
