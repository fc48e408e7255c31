/*
 * Shows a web page inside a dialog themed with sliderDialogStyle. The URL is the fragment tag
 * given to show(). onViewCreated creates the DWebView, configures it and keeps it in webView.
 * onDestroy later switches off scripts and wipes its cache, history, child views and form data,
 * and onDestroyView empties dataMap when it holds a map.
 */
package com.fenvetix.haotk.dailog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.fenvetix.haotk.R
import com.tencent.smtt.sdk.WebSettings
import wendu.dsbridge.DWebView

/**
 *
 *  提示框
 */
class TipsDailog: DialogFragment() {
    private var webView: DWebView? = null
    private var dataMap: HashMap<*, *>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is STYLE_NORMAL, so only the custom theme changes how the dialog looks.
        setStyle(0, R.style.sliderDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_tipslayout, null)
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
        // Single-column layout together with overview mode fits the page to the dialog's width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextSize(WebSettings.TextSize.LARGER);
        // The tag passed to show(manager, tag) is the address loaded here, so callers must give a
        // full URL as the tag.
        webView?.loadUrl(tag)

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
