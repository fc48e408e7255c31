/*
 * Shows one fixed web page in a dialog themed with sliderDialogStyle. onViewCreated keeps the
 * DWebView in webView, sets wide viewport, image loading and larger text, then loads the constant
 * page. onDestroy turns scripts off and clears the view's cache, history, child views and form
 * data, and onDestroyView empties dataMap when set.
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
class TipsDailog2: DialogFragment() {
    private var webView: DWebView? = null
    private var dataMap: HashMap<*, *>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.sliderDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_tipslayout2, null)
    }



    /**
     * onDestroy runs after onDestroyView and the webView field still holds the view, so the
     * cleanup can reach it here.
     */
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
        // Unlike a tag-driven dialog, this view wires no close button.
        webView = view.findViewById(R.id.webView)
        val webSettings = webView!!.getSettings()
        webSettings.setUseWideViewPort(true)
        webSettings.setLoadsImagesAutomatically(true)
        webSettings.setTextSize(WebSettings.TextSize.LARGER);
        // The address is fixed in code rather than taken from the tag, so every instance shows the
        // same page.
        webView?.loadUrl("http://203.0.113.10:8080/#/tooltip/context")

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
