/*
 * Shows a captcha web page in a dialog and reports back when the page's script calls into the app.
 * onViewCreated loads the page, keyed by the fragment tag, and registers SliderJsBridge. The page
 * then calls callProgress, which forwards to progressListener, so the listener must be set before
 * the page calls in. onDestroy wipes the WebView's state afterwards.
 */
package com.fenvetix.haotk.dailog

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.fragment.app.DialogFragment
import app.config.ApiService
import com.fenvetix.haotk.R
import wendu.dsbridge.DWebView

class SliderDialog : DialogFragment() {

    var progressListener: SliderProgressListener? = null
    var webView: DWebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BlackDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_slider, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // webView is only assigned in onViewCreated, so nothing is cleared if the view was never
        // created.
        if (webView != null) {
            webView!!.settings.javaScriptEnabled = false
            webView!!.clearCache(true)
            webView!!.clearHistory()
            webView!!.removeAllViews()
            webView!!.clearFormData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.close)!!.setOnClickListener { dismiss() }

        webView = view.findViewById(R.id.web_view)
        webView!!.settings.apply {
            useWideViewPort = true
            loadsImagesAutomatically = true
        }
        // The fragment tag passed to show() picks the captcha type. For example, tag "login"
        // yields baseUrl + "Captcha?type=login".
        val sliderUrl = ApiService.environment.baseUrl+"Captcha?type=${tag}"
            webView!!.loadUrl(sliderUrl)
        Log.e("loginnn", "onViewCreated:--- ${ApiService.environment.baseUrl}Captcha?type=${tag}")
        webView!!.addJavascriptObject(SliderJsBridge(), "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class SliderJsBridge {
        @JavascriptInterface
        fun callProgress(data: Any) {
            progressListener!!.onProgress()
        }
    }

    interface SliderProgressListener {
        fun onProgress()
    }
}
