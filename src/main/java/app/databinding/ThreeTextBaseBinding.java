/*
 * Holds typed references to three TextViews of a small text layout. A subclass passes four views,
 * and three of them are kept in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ThreeTextBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView amountValue;

  @NonNull
  public final TextView centText;

  @NonNull
  public final TextView titleTitle;

  /**
   * The parameter order, with centText first, differs from the field declaration order. A subclass
   * must follow this parameter list.
   */
  public ThreeTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView centText, TextView amountValue, TextView amountHint, TextView titleTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centText = centText;
    this.amountValue = amountValue;
    this.titleTitle = titleTitle;
  }
}
