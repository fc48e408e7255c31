/*
 * Exposes a layout's Switch as a typed field. The constructor also receives a CardView and a
 * LinearLayout, but only the Switch is stored.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zentevia.cardview.CardView;

public abstract class SwitchBinding extends ViewDataBinding {
  @NonNull
  public final Switch toggleSwitch;

  /**
   * The Switch is the third positional argument, so a subclass must pass the CardView and
   * LinearLayout before it.
   */
  public SwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, LinearLayout switchLayout, Switch toggleSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toggleSwitch = toggleSwitch;
  }
}
