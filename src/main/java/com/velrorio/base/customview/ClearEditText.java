/*
 * Provides an edit field that shows a clear icon at its right end while it has focus and contains
 * text, and empties itself when that icon is tapped. The view registers itself as its own touch,
 * focus and text listener and overrides the public setters, so outside listeners are kept and
 * called from its handlers. The icon's visible flag, set together with the right compound
 * drawable, is what the touch handler reads to decide whether a tap hit the icon.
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

public class ClearEditText extends AppCompatEditText implements
        View.OnTouchListener,
        View.OnFocusChangeListener,
        TextWatcher {

     public View.OnFocusChangeListener focusListener;
     public View.OnTouchListener touchListener;
     public Drawable clearIcon;
     public final void initView(Context context) {
        // The drawable is wrapped so it can be tinted to the text colour without changing the
        // shared resource.
        clearIcon = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.mipmap.ic_clear));
         DrawableCompat.setTint(clearIcon,getCurrentTextColor());
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicHeight(),
                clearIcon.getIntrinsicHeight());

        int drawablePadding = (int)(4 * Resources.getSystem().getDisplayMetrics().density);
        setCompoundDrawablePadding(drawablePadding);

        // The icon starts hidden, so a tap on the right edge of a new field is not taken as a
        // clear action.
        setClearIconVisible(false);

        // super is needed here because the overridden setters only store listeners and would not
        // register this view.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);

        addTextChangedListener(this);
    }


    public ClearEditText(Context context) {
        super(context);
        initView(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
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
                // Re-tinting on focus picks up any text colour change made since construction.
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
            // Text changes while unfocused do not show the icon; losing focus always hides it.
            setClearIconVisible(s.length() > 0);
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
        // A tap counts when x lies within the icon width plus right padding from the right edge.
        // All events there are consumed, the text is cleared on ACTION_UP only, and any error
        // message is removed first.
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
        this.focusListener = onFocusChangeListener;
    }

    @Override
     public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.touchListener = onTouchListener;
    }


}
