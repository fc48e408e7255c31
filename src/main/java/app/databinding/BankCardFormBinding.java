/*
 * Holds typed references to the views of a bank card entry form, so callers can reach them without
 * looking each one up. A concrete subclass finds the views in the inflated layout and passes them
 * in through the constructor. The constructor stores eight of them in final fields, which stay
 * fixed for the binding's lifetime. ViewDataBinding keeps the root view and the rebind machinery.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.velrorio.base.customview.BankCardEditText;
import com.velrorio.base.customview.ClearEditText;

public abstract class BankCardFormBinding extends ViewDataBinding {
  @NonNull
  public final BankCardEditText cardNumberInput;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final TextView creditCardExpiry;

  @NonNull
  public final ClearEditText nameInput;

  @NonNull
  public final ClearEditText phoneInput;

  @NonNull
  public final ImageView securityQuestionArrow;

  @NonNull
  public final TextView submitIcon;

  @NonNull
  public final TextView useStatementAddress;

  /**
   * Views arrive by position, so a subclass must pass them in exactly this order. Its casts are
   * tied to these slots, and a swapped pair would still compile if the types matched.
   */
  public BankCardFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox billingAddressCheckbox, BankCardEditText cardNumberInput, ClearEditText nameInput,
      ClearEditText phoneInput, ImageView clearIcon, ImageView securityQuestionArrow,
      NestedScrollView snLayout, TextView titleText, TextView creditCardExpiry,
      TextView submitIcon, TextView cardNumberValue, TextView useStatementAddress,
      TextView nameNotice, TextView phoneValue, TextView nameInputHint, TextView notice,
      TextView titleNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardNumberInput = cardNumberInput;
    this.clearIcon = clearIcon;
    this.creditCardExpiry = creditCardExpiry;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
    this.securityQuestionArrow = securityQuestionArrow;
    this.submitIcon = submitIcon;
    this.useStatementAddress = useStatementAddress;
  }
}
