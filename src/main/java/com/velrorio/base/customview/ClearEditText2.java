/*
 * Provides an edit field that shows a clear icon at its right end while focused with text, empties
 * itself when the icon is tapped, and tells an optional HasTextListener whether text is present
 * after each focused edit. The view registers itself as its own touch, focus and text listener and
 * overrides the public setters, so outside listeners are stored and forwarded to. The clear icon's
 * visible flag, updated with the right compound drawable, decides whether a tap clears the text.
 */
package com.velrorio.base.customview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import androidx.core.graphics.drawable.DrawableCompat;

import com.velrorio.base.R;

public class ClearEditText2 extends AppCompatEditText implements
        View.OnTouchListener,
        View.OnFocusChangeListener,
        TextWatcher {

     public View.OnFocusChangeListener focusListener;
     public View.OnTouchListener touchListener;
     public Drawable clearIcon;

    /**
     * Receives the has-text state on every focused text change, not only when it flips; typing "a"
     * and then "b" reports true twice.
     */
    public interface HasTextListener {
        void onHasTextChanged(boolean hasText);
    }
    public HasTextListener hasTextListener;

     /**
      * The icon is tinted to the text colour and hidden at start; the field then listens to its
      * own touch, focus and text events.
      */
     public final void initView(Context context) {
        clearIcon = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.mipmap.ic_clear));
         DrawableCompat.setTint(clearIcon,getCurrentTextColor());
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicHeight(),
                clearIcon.getIntrinsicHeight());

        // 4 dp in pixels from the system density, used as the gap between text and icon.
        int drawablePadding = (int)(4 * Resources.getSystem().getDisplayMetrics().density);
        setCompoundDrawablePadding(drawablePadding);

        setClearIconVisible(false);

        // Registered through super so the overridden setters, which only store outside listeners,
        // do not swallow this view.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);

        addTextChangedListener(this);
    }


    public ClearEditText2(Context context) {
        super(context);
        initView(context);
    }

    public ClearEditText2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClearEditText2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // Shows or hides the clear icon on the right side
    private void setClearIconVisible(boolean visible) {
        clearIcon.setVisible(visible,false);
        Drawable[] compoundDrawables = getCompoundDrawables();
        setCompoundDrawables(compoundDrawables[0],
                compoundDrawables[1],
                visible ? clearIcon : null,
                compoundDrawables[3]);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
             if(clearIcon!=null){
                // Re-tinting on focus applies the current text colour to the icon.
                DrawableCompat.setTint(clearIcon,getCurrentTextColor());
            }
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if (focusListener != null) {
            focusListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    final public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (isFocused()) {
            // The icon and the listener are updated together, and only while focused. A clear-icon
            // tap reaches the listener through setText("") only when the field has focus.
            setClearIconVisible(s.length() > 0);
            if(hasTextListener != null) {
                hasTextListener.onHasTextChanged(s.length() > 0);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean res = false;
        final int x = (int) motionEvent.getX();
        // Example: width 600, right padding 20 and icon width 48 make the hit area x > 532. Every
        // event there is consumed and the outside touch listener is skipped, but clearing happens
        // only on ACTION_UP.
        if (clearIcon.isVisible() && x > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                setError(null);
                setText("");
            }
            res = true;
        } else if (touchListener != null) {
            res = touchListener.onTouch(view, motionEvent);
        }
        return res;
    }

    @Override
     public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        // Only stores the listener, which onFocusChange calls after updating the icon.
        this.focusListener = onFocusChangeListener;
    }

    @Override
     public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.touchListener = onTouchListener;
    }

     public void setHasTextListener(HasTextListener listener) {
        // Replaces any earlier listener; null turns the has-text notifications off.
        hasTextListener = listener;
    }

}
