/*
 * Abstract holder for a password form's three input fields and its submit text, all set once by
 * the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velrorio.base.customview.PasswordShowEditText;

public abstract class PasswordInputsBinding extends ViewDataBinding {

    public final PasswordShowEditText passwordInput;

    public final PasswordShowEditText confirmPasswordInput;

    public final PasswordShowEditText newPasswordInput;

    public final TextView submitText;

    /**
     * The third input arrives as inputPwd and is stored as newPasswordInput, so callers must keep
     * the three inputs in this order.
     */
    public PasswordInputsBinding(Object bindingComponent, View root, int localFieldCount, PasswordShowEditText passwordInput, PasswordShowEditText confirmPasswordInput, PasswordShowEditText inputPwd, View line20, TextView submitText, TextView txtIdNo, TextView txtRealName, TextView query) {
        super(bindingComponent, root, localFieldCount);
        this.passwordInput = passwordInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.newPasswordInput = inputPwd;
        this.submitText = submitText;
    }
}
