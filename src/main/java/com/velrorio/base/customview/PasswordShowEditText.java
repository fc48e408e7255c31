/*
 * Masks input in the same way: every constructor calls initView after super, so the text password
 * input type and the dot transformation replace whatever the XML gave. No method here switches the
 * dots off; the transformation stays until a caller changes it.
 */
package com.velrorio.base.customview;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText for entering a password: the typed characters are shown as dots.
 */
public class PasswordShowEditText extends AppCompatEditText {

    public PasswordShowEditText(Context context) {
        super(context);
        initView();
    }

    public PasswordShowEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PasswordShowEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
