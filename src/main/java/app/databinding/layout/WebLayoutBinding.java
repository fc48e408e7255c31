/*
 * Abstract binding for a web layout. It keeps the platform WebView and a ProgressBar as final
 * fields, assigned once from views that a subclass constructor has found.
 */
package app.databinding.layout;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class WebLayoutBinding extends ViewDataBinding {

  public final ProgressBar progressBar;

  public final WebView webView;

  public WebLayoutBinding(Object bindingComponent, View root, int localFieldCount,
      ProgressBar progressBar, WebView webView) {
    super(bindingComponent, root, localFieldCount);
    this.progressBar = progressBar;
    this.webView = webView;
  }
}
