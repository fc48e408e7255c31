/*
 * Keeps final references to a login form's submit button, account, password, confirmation and
 * phone inputs, and a countdown text. Each is assigned once from views that a generated subclass
 * resolves. localFieldCount is passed to ViewDataBinding unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.velrorio.base.customview.ClearEditText;
import com.velrorio.base.customview.PasswordEditText;
import com.velrorio.base.customview.TimingTextView;

public abstract class LoginFormBindingBase extends ViewDataBinding {

    // views
    public final Button submitButton;
    public final ClearEditText accountInput;
    public final PasswordEditText passwordInput;
    public final PasswordEditText confirmPasswordInput;
    public final ClearEditText phoneInput;
    public final TimingTextView countdownText;

    /**
     * Two parameters share each input type: ClearEditText for account and phone, and
     * PasswordEditText for both passwords. A caller that swaps them still compiles but wires the
     * wrong views.
     */
    public LoginFormBindingBase(
            Object bindingComponent,
            View root,
            int localFieldCount,
            Button submitButton,
            ClearEditText accountInput,
            PasswordEditText passwordInput,
            PasswordEditText confirmPasswordInput,
            ClearEditText phoneInput,
            TimingTextView countdownText
    ) {
        super(bindingComponent, root, localFieldCount);
        // initialize views
        this.submitButton = submitButton;
        this.accountInput = accountInput;
        this.passwordInput = passwordInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.phoneInput = phoneInput;
        this.countdownText = countdownText;
    }

}
