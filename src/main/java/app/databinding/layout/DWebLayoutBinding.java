/*
 * Abstract binding for a web layout. It holds the layout's DWebView and ProgressBar as final
 * fields, which a subclass constructor fills once with views it has already found.
 */
package app.databinding.layout;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import wendu.dsbridge.DWebView;

public abstract class DWebLayoutBinding extends ViewDataBinding {

  public final DWebView dWebView;

  public final ProgressBar progressBar;

  /**
   * The subclass passes the views already cast to their types, along with the number of observable
   * local fields it tracks.
   */
  public DWebLayoutBinding(Object bindingComponent, View root, int localFieldCount,
      ProgressBar progressBar, DWebView dWebView) {
    super(bindingComponent, root, localFieldCount);
    this.progressBar = progressBar;
    this.dWebView = dWebView;
  }
}
