/*
 * Keeps the button drawable in step with the checked state: each constructor applies it once, and
 * setChecked reapplies it after every change. A tap also updates it, since the base toggle goes
 * through setChecked. Both images come from the base module's mipmaps.
 */
package com.velrorio.base.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.velrorio.base.R;

/**
 * CheckBox drawn as a round mark: the filled circle when checked, the empty one when not.
 */
public class RoundCheckBox extends AppCompatCheckBox {

    public RoundCheckBox(Context context) {
        super(context);
        updateButton();
    }

    public RoundCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateButton();
    }

    public RoundCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateButton();
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        updateButton();
    }

    private void updateButton() {
        setButtonDrawable(isChecked() ? R.mipmap.xuanzhong : R.mipmap.weixuanzhong);
    }
}
