/*
 * Abstract binding for a scan layout that adds a menu. It keeps two ImageViews, a menu TextView
 * and the ZXingView as final fields, set once by a subclass constructor that finds them in the
 * inflated view tree.
 */
package app.databinding.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velrorio.base.customview.zxing.ZXingView;

public abstract class ScanMenuLayoutBinding extends ViewDataBinding {

  public final ImageView ivGallery;

  public final ImageView ivMenu;

  public final TextView tvMenu;

  public final ZXingView zxView;

  /**
   * The subclass must pass its views in exactly this parameter order, with tvTip coming before
   * zxView.
   */
  public ScanMenuLayoutBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView ivGallery, ImageView ivMenu, TextView tvMenu, TextView tvTip, ZXingView zxView) {
    super(bindingComponent, root, localFieldCount);
    this.ivGallery = ivGallery;
    this.ivMenu = ivMenu;
    this.tvMenu = tvMenu;
    this.zxView = zxView;
  }
}
