/*
 * Abstract base holding a form's view references, which a subclass pulls out of its inflated view
 * array and passes in by position. It forwards the component, root and observable field count to
 * ViewDataBinding. Each view it stores goes into a final field annotated non-null, so the
 * reference cannot be swapped after construction.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FormBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button submitButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox agreeCheckBox;
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox rememberCheckBox;
    @NonNull
    public final com.velrorio.base.customview.ClearEditText accountInput;
    @NonNull
    public final com.velrorio.base.customview.PasswordEditText passwordInput;
    @NonNull
    public final android.widget.EditText codeInput;
    @NonNull
    public final android.widget.LinearLayout footerLayout;
    @NonNull
    public final android.widget.LinearLayout headerLayout;
    @NonNull
    public final android.widget.TextView forgotText;
    @NonNull
    public final android.widget.TextView agreementText;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final com.velrorio.base.customview.TimingTextView countdownText;
    @NonNull
    public final com.flyco.tablayout.CommonTabLayout tabLayout;

    /**
     * Parameters are positional and several share a type (three LinearLayouts, three TextViews,
     * two check boxes). A subclass that swaps two array indices still compiles but fills the wrong
     * fields.
     */
    public FormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button submitButton
        , androidx.appcompat.widget.AppCompatCheckBox agreeCheckBox
        , androidx.appcompat.widget.AppCompatCheckBox rememberCheckBox
        , com.velrorio.base.customview.ClearEditText accountInput
        , com.velrorio.base.customview.PasswordEditText passwordInput
        , android.widget.EditText codeInput
        , com.velrorio.base.customview.RoundImageView avatarImage
        , android.widget.LinearLayout footerLayout
        , android.widget.LinearLayout bodyLayout
        , android.widget.LinearLayout headerLayout
        , android.widget.TextView forgotText
        , android.widget.TextView agreementText
        , android.widget.TextView titleText
        , com.velrorio.base.customview.TimingTextView countdownText
        , com.flyco.tablayout.CommonTabLayout tabLayout
    ) {
        // The superclass call must come first in Java, so the fields are assigned only after
        // ViewDataBinding is set up.
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.agreeCheckBox = agreeCheckBox;
        this.rememberCheckBox = rememberCheckBox;
        this.accountInput = accountInput;
        this.passwordInput = passwordInput;
        this.codeInput = codeInput;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.forgotText = forgotText;
        this.agreementText = agreementText;
        this.titleText = titleText;
        this.countdownText = countdownText;
        this.tabLayout = tabLayout;
    }
}
