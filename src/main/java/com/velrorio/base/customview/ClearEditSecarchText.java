/*
 * Provides an edit field that shows a search icon at its right end while empty or unfocused, and
 * swaps it for a clear icon while focused with text; tapping the clear icon empties the field. The
 * view registers itself as its own touch, focus and text listener. It overrides the public setters
 * so outside listeners are stored and called from its own handlers instead of replacing it. Both
 * icons share the right compound-drawable slot, so each pair of visibility calls must end with the
 * helper for the icon meant to stay.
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

public class ClearEditSecarchText extends AppCompatEditText implements
        View.OnTouchListener,
        View.OnFocusChangeListener,
        TextWatcher {

     public View.OnFocusChangeListener focusListener;
     public View.OnTouchListener touchListener;
     public Drawable clearIcon;
    public Drawable searchIcon;
     /**
      * Sets up the clear icon first and the search icon second, ending with
      * setSearchIconVisible(true) so the search icon occupies the right slot at start.
      */
     public final void initView(Context context) {
        clearIcon = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.mipmap.ic_clear));
         DrawableCompat.setTint(clearIcon,getCurrentTextColor());
        // Both icons use the intrinsic height for width and height, giving square bounds.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicHeight(),
                clearIcon.getIntrinsicHeight());

        // Converts 4 dp to pixels with the system density; at density 2.0 this is 8 px.
        int drawablePadding = (int)(4 * Resources.getSystem().getDisplayMetrics().density);
        setCompoundDrawablePadding(drawablePadding);

        setClearIconVisible(false);

         searchIcon = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.mipmap.icon_search));
         DrawableCompat.setTint(searchIcon,getCurrentTextColor());
         searchIcon.setBounds(0, 0, searchIcon.getIntrinsicHeight(),
                 searchIcon.getIntrinsicHeight());

         int drawablePadding2 = (int)(4 * Resources.getSystem().getDisplayMetrics().density);
         setCompoundDrawablePadding(drawablePadding2);

         setSearchIconVisible(true);


        // Calls go through super because the overridden setters would only store this view in
        // focusListener and touchListener.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);

        addTextChangedListener(this);
    }


    public ClearEditSecarchText(Context context) {
        super(context);
        initView(context);
    }

    public ClearEditSecarchText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClearEditSecarchText(Context context, AttributeSet attrs, int defStyleAttr) {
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

     private void setSearchIconVisible(boolean visible) {
        searchIcon.setVisible(!visible,false);
        Drawable[] compoundDrawables = getCompoundDrawables();
        setCompoundDrawables(compoundDrawables[0],
                compoundDrawables[1],
                visible ? searchIcon : null,
                compoundDrawables[3]);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
             if(clearIcon!=null){
                DrawableCompat.setTint(clearIcon,getCurrentTextColor());
            }
            // Hiding search first empties the slot and showing clear then fills it; the reverse
            // order would leave the slot empty.
            if (getText().length() > 0) {
                setSearchIconVisible(false);
                setClearIconVisible(true);
            } else {
                setClearIconVisible(false);
                setSearchIconVisible(true);
            }
        } else {
            setClearIconVisible(false);
            setSearchIconVisible(true);
        }
        if (focusListener != null) {
            focusListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    final public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only reacts while focused, so text set while unfocused leaves the icons as they are.
        if (isFocused()) {

            if (s.length() > 0) {
                setSearchIconVisible(false);
                setClearIconVisible(true);
            } else {
                setClearIconVisible(false);
                setSearchIconVisible(true);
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
        // Hit test on the right edge: width 600, paddingRight 20 and icon width 48 mean x > 532.
        // The touch is consumed for every action in that area, but the text is cleared only on
        // ACTION_UP, and the outside touch listener is not called.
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
