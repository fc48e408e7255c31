/*
 * Exposes the layout's single ConstraintLayout as a typed field that the subclass fills after
 * mapping the root view. The base class keeps the root and the rebind state.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout balanceLayout;

  public ConstraintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout balanceLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceLayout = balanceLayout;
  }
}
