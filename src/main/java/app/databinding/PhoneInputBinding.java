/*
 * Abstract base that stores the input, icon, layout and text views a subclass pulls from its view
 * array, after passing the component, root and observable field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PhoneInputBinding extends ViewDataBinding {

    @NonNull
    public final com.velrorio.base.customview.ClearEditText2 phoneInput;
    @NonNull
    public final com.velrorio.base.customview.ClearEditText2 smsInput;
    @NonNull
    public final android.widget.ImageView clearPhoneIcon;
    @NonNull
    public final android.widget.ImageView clearSmsIcon;
    /**
     * ClearInputBinding fills this from slot 0 and clears its tag, using it as the layout root.
     */
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView hintText;
    @NonNull
    public final android.widget.TextView sendCodeText;

    /**
     * Parameters of the same type (two inputs, two icons, two texts) are easy to swap; their order
     * here decides which view each field gets.
     */
    public PhoneInputBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.velrorio.base.customview.ClearEditText2 phoneInput
        , com.velrorio.base.customview.ClearEditText2 smsInput
        , android.widget.ImageView clearPhoneIcon
        , android.widget.ImageView clearSmsIcon
        , android.widget.LinearLayout rootLayout
        , android.widget.TextView hintText
        , android.widget.TextView sendCodeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.phoneInput = phoneInput;
        this.smsInput = smsInput;
        this.clearPhoneIcon = clearPhoneIcon;
        this.clearSmsIcon = clearSmsIcon;
        this.rootLayout = rootLayout;
        this.hintText = hintText;
        this.sendCodeText = sendCodeText;
    }
}
