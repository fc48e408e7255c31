/*
 * Holds typed references to the views of a detail entry form: a card number input, name and phone
 * inputs, two further ClearEditText inputs with their clear icons, and several hint and title
 * TextViews. A subclass finds the views and passes 31 of them to the constructor in a fixed order.
 * Sixteen of those are stored in final fields, which callers use directly. ViewDataBinding keeps
 * the root view and the rebind machinery.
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

public abstract class DetailFormBinding extends ViewDataBinding {
  @NonNull
  public final BankCardEditText cardNumberInput;

  @NonNull
  public final TextView cardNumberInputHint;

  @NonNull
  public final TextView cardNumberValue;

  @NonNull
  public final ImageView clearAccountIcon;

  @NonNull
  public final ImageView clearCcvIcon;

  @NonNull
  public final ImageView clearCvvIcon;

  @NonNull
  public final ImageView clearPhoneIcon;

  @NonNull
  public final ClearEditText mNumberInput;

  @NonNull
  public final ClearEditText mCvvInput;

  @NonNull
  public final ClearEditText nameInput;

  @NonNull
  public final ClearEditText phoneInput;

  @NonNull
  public final TextView othersValue;

  @NonNull
  public final TextView statementCityHint;

  @NonNull
  public final TextView useStatementAddress;

  @NonNull
  public final TextView titleTitle;

  @NonNull
  public final TextView centText;

  /**
   * Views arrive by position, so a caller must keep this exact parameter order. Many adjacent
   * parameters share the TextView type, so a misplaced argument would still compile.
   */
  public DetailFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox amountCheckbox, BankCardEditText cardNumberInput, ClearEditText nameInput,
      ClearEditText phoneInput, ClearEditText mNumberInput, ClearEditText mCvvInput,
      ImageView clearAccountIcon, ImageView clearPhoneIcon, ImageView clearCvvIcon,
      ImageView clearCcvIcon, NestedScrollView cvvLayout, TextView titleText,
      TextView cardNumberInputHint, TextView othersValue, TextView submitIcon,
      TextView amountSubtitle, TextView cardNumberTitle, TextView phoneValue,
      TextView nameInputHint, TextView notice, TextView titleNotice, TextView nameNotice,
      TextView otherHint, TextView useStatementAddress, TextView statementAddressHint,
      TextView statementAddressValue, TextView cityValue, TextView hint, TextView amount,
      TextView titleTitle, TextView centText) {
    // The super call must come first, because Java forbids assigning the final fields before it.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardNumberInput = cardNumberInput;
    this.cardNumberInputHint = cardNumberInputHint;
    this.cardNumberValue = amountSubtitle;
    this.clearAccountIcon = clearAccountIcon;
    this.clearCcvIcon = clearCcvIcon;
    this.clearCvvIcon = clearCvvIcon;
    this.clearPhoneIcon = clearPhoneIcon;
    this.mNumberInput = mNumberInput;
    this.mCvvInput = mCvvInput;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
    this.othersValue = othersValue;
    this.statementCityHint = hint;
    this.useStatementAddress = amount;
    this.titleTitle = titleTitle;
    this.centText = centText;
  }
}
