/*
 * Builds a compound view that inflates a money layout and shows an amount and a type label styled
 * from CashLayout XML attributes, plus an optional right icon. The amount text is passed through
 * m.i.D0 both at construction and in setAmountText, while the type text is shown as given. The
 * setters update the stored strings and the already inflated TextViews, so they require
 * construction to have finished.
 */
package com.velrorio.base.customview;

import app.callback.ActionCallback;
import app.ui.view.CashViewClickListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import b0.b.a.m;

import com.velrorio.base.R;

/**
 * 自定义钱 View
 */
public class CashView extends RelativeLayout {

    public float amountSize;
    public String amountText;
    public String typeText;
    public int amountColor;
    public int typeColor;

    public ActionCallback rightClickListener;

    public TextView amountView;
    public TextView typeView;

    public CashView(Context context) {
        this(context, null);
    }

    public CashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.CashLayout, defStyleAttr, 0);
        // Missing attributes fall back to size 0 px, a null string, and the white or cash_white
        // colours.
        amountSize = a.getDimensionPixelSize(R.styleable.CashLayout_amountSize, 0);
        amountText = a.getString(R.styleable.CashLayout_amountText);
        typeText = a.getString(R.styleable.CashLayout_typeText);
        amountColor = a.getColor(R.styleable.CashLayout_amountColor, ContextCompat.getColor(getContext(), R.color.white));
        typeColor = a.getColor(R.styleable.CashLayout_typeColor, ContextCompat.getColor(getContext(), R.color.cash_white));


        // Inflating with a null parent drops the root's XML layout parameters; addView then gives
        // it default ones from this RelativeLayout.
        View cashView = LayoutInflater.from(getContext()).inflate(R.layout.layout_cash, null);
        addView(cashView);
        amountView = cashView.findViewById(R.id.tv_amount);
        amountView.setText(m.i.D0(amountText));
        // The size is applied in raw pixels because getDimensionPixelSize already converted the
        // dimension.
        amountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, amountSize);
        amountView.setTextColor(amountColor);

        // showRight defaults to false, which hides the icon and detaches its click listener; when
        // true, clicks go to a CashViewClickListener that receives this view.
        if (a.getBoolean(R.styleable.CashLayout_showRight, false)) {
            cashView.findViewById(R.id.iv_right).setVisibility(VISIBLE);
            cashView.findViewById(R.id.iv_right).setOnClickListener(new CashViewClickListener(this));
        } else {
            cashView.findViewById(R.id.iv_right).setVisibility(GONE);
            cashView.findViewById(R.id.iv_right).setOnClickListener(null);
        }
        typeView = cashView.findViewById(R.id.tv_type);
        typeView.setText(typeText);
        typeView.setTextColor(typeColor);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // setWillNotDraw(false) lets this layout run its own drawing pass, which ViewGroups
        // otherwise skip.
        setWillNotDraw(false);
        setBackground(null);
    }

    public void setAmountText(String amountText) {
        this.amountText = amountText;
        amountView.setText(m.i.D0(amountText));
    }

    public void setOnRightClickListener(ActionCallback onRightClickListener) {
        // Only stores the callback; it is not passed to the icon's click listener here.
        rightClickListener = onRightClickListener;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
        typeView.setText(typeText);
    }

}
