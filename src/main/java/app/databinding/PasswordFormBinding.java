/*
 * Holds typed references to a password form's push button and its two PasswordEditText inputs. The
 * subclass passes them in constructor order, and they are kept in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velrorio.base.customview.PasswordEditText;

public abstract class PasswordFormBinding extends ViewDataBinding {
  @NonNull
  public final Button pushButton;

  @NonNull
  public final PasswordEditText countText;

  @NonNull
  public final PasswordEditText snText;

  public PasswordFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button pushButton, PasswordEditText countText, PasswordEditText snText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pushButton = pushButton;
    this.countText = countText;
    this.snText = snText;
  }
}
