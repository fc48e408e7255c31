/*
 * Keeps final references to a title text view, a subtitle text view and a DWebView, each assigned
 * once from a subclass. localFieldCount is forwarded to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import wendu.dsbridge.DWebView;

public abstract class WebViewBindingBase extends ViewDataBinding {

    // views
    public final TextView titleText;
    public final TextView subtitleText;
    public final DWebView webView;

    /**
     * titleText and subtitleText share a type, so the argument order alone decides which is which.
     */
    public WebViewBindingBase(
            Object bindingComponent,
            View root,
            int localFieldCount,
            TextView titleText,
            TextView subtitleText,
            DWebView webView
    ) {
        super(bindingComponent, root, localFieldCount);
        // initialize views
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.webView = webView;
    }

}
