/*
 * Shows the same slider layout as SliderDialog but loads a path-style captcha URL and reports
 * through its own listener type. onViewCreated loads the page keyed by the fragment tag and
 * registers SliderForgetJsBridge, whose callProgress forwards to progressListener. That listener
 * must be set before the page calls in, since it is dereferenced with !!. onDestroy clears the
 * WebView if one was created.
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

class SliderForgetDialog : DialogFragment() {

    var webView: DWebView? = null

    var progressListener: SliderForgetProgressListener? = null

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
        // The run block executes only when webView was assigned, so destroying a dialog whose view
        // never existed does nothing.
        webView?.run {
            settings.javaScriptEnabled = false
            clearCache(true)
            clearHistory()
            removeAllViews()
            clearFormData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.close).setOnClickListener { dismiss() }

        webView = view.findViewById(R.id.web_view)
        webView!!.settings.apply {
            useWideViewPort = true
            loadsImagesAutomatically = true
        }

        // Here the tag is a path segment. For example, tag "reset" gives baseUrl +
        // "Captcha/reset".
        webView!!.loadUrl(ApiService.ApiConfig.urls.baseUrl+"Captcha/${tag}")
        Log.e("loginnn", "onViewCreated:--- ${ApiService.ApiConfig.urls.baseUrl}Captcha?type=${tag}&phone")
        webView!!.addJavascriptObject(SliderForgetJsBridge(), "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class SliderForgetJsBridge {
        @JavascriptInterface
        fun callProgress(data: Any) {
            progressListener!!.onProgress()
        }
    }

    interface SliderForgetProgressListener {
        fun onProgress()
    }
}
