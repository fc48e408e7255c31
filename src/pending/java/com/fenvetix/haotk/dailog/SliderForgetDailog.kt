/*
 * Shows a captcha page in a DWebView dialog whose address is AppConfig's baseUrl, then "Captcha/",
 * then the fragment tag. The close icon dismisses the dialog. Page script reaches ProgressBridge
 * through callProgress, which runs onProgress. onDestroy switches scripts off and clears the
 * view's cache, history, child views and form data, and onDestroyView empties dataMap when set.
 */
package com.fenvetix.haotk.dailog

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.fragment.app.DialogFragment
import com.fenvetix.haotk.R
import app.common.core.config.AppConfig
import wendu.dsbridge.DWebView

/**
 *
 *  滑动模块
 */
class SliderForgetDailog : DialogFragment() {
    private var webView: DWebView? = null
    private var dataMap: HashMap<*, *>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is STYLE_NORMAL; the look comes from sliderDialogStyle.
        setStyle(0, R.style.sliderDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_slider, null)
    }



    override fun onDestroy() {
        super.onDestroy()
        if (webView != null) {
            val webSettings = webView!!.getSettings()
            webSettings.setJavaScriptEnabled(false)
            webView?.clearCache(true)
            webView?.clearHistory()
            webView?.removeAllViews()
            webView?.clearFormData()
        }
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
        webView = view.findViewById(R.id.webView)
        val webSettings = webView!!.getSettings()
        webSettings.setUseWideViewPort(true)
        webSettings.setLoadsImagesAutomatically(true)
        // Here the tag is a path segment, not a query value: tag "reset" gives baseUrl +
        // "Captcha/reset".
        webView?.loadUrl(AppConfig.instance.baseUrl + "Captcha/"+tag)
        Log.e("loginnn","onViewCreated:--- " + AppConfig.instance.baseUrl +"Captcha?type="+tag+"&phone")
        // Registering under the empty namespace lets page script call callProgress without a
        // prefix.
        webView?.addJavascriptObject(ProgressBridge(), "")
    }
    inner class ProgressBridge {
        @JavascriptInterface
        fun callProgress(`object`: Any) {
            // The value sent from script is not read; only the call itself matters.
            onProgress()
        }
    }
    /**
     * Runs once for each callProgress call from the page; its body is empty, so such calls change
     * no state here.
     */
    fun onProgress(){

    }

    fun clearData() {
        if (dataMap != null) {
            dataMap!!.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearData()
    }

}
