/*
 * Builds a compound label from styled attributes: the constructor inflates a vertical or
 * horizontal layout, adds it as a child, and fills its number and text views with sizes, strings
 * and colors read from the TerminalLayout styleable. The number view and fields stay reachable so
 * setmNumText can later replace the number, which, like the initial value, is passed through
 * m.i.C0 before display.
 */
package com.velrorio.base.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import b0.b.a.m;

import com.velrorio.base.R;

import java.util.concurrent.atomic.AtomicInteger;

public class TerminalView extends RelativeLayout {
	public int numColor;
	public int textColor;
	public float numSize;
	public float textSize;
	public String numText;
	public String text;
	public TextView numView;
	public TextView textView;

	public TerminalView(Context context) {
		this(context, null);
	}

	public String getmNumText() {
		return numText;
	}

	/**
	 * Keeps the field and the view in step; numView is set in every constructor chain, since the
	 * one- and two-argument forms delegate to the three-argument one.
	 */
	public void setmNumText(String numText) {
		this.numText = numText;
		numView.setText(m.i.C0(numText));
	}

	public TerminalView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TerminalView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TerminalLayout, defStyleAttr, 0);
		// Sizes are read as whole pixels with a default of 0 and later applied with
		// COMPLEX_UNIT_PX, so the TextView does not scale them a second time.
		numSize = ta.getDimensionPixelSize(R.styleable.TerminalLayout_numSize, 0);
		textSize = ta.getDimensionPixelSize(R.styleable.TerminalLayout_textSize, 0);
		numText = ta.getString(R.styleable.TerminalLayout_numText);
		text = ta.getString(R.styleable.TerminalLayout_text);
		numColor = ta.getColor(R.styleable.TerminalLayout_numColor, ContextCompat.getColor(getContext(), R.color.white));
		textColor = ta.getColor(R.styleable.TerminalLayout_textColor,
				ContextCompat.getColor(getContext(), R.color.white));
		boolean vertical = ta.getBoolean(R.styleable.TerminalLayout_vertical, false);
		boolean needArrow = ta.getBoolean(R.styleable.TerminalLayout_needArrow, true);
		View view;
		if (vertical) {
			// Inflating with a null parent drops any layout_ attributes on the layout's root, and
			// addView then gives it this RelativeLayout's default params.
			view = LayoutInflater.from(getContext()).inflate(R.layout.layout_terminal_v, null);
		} else {
			view = LayoutInflater.from(getContext()).inflate(R.layout.layout_terminal_h, null);
		}
		if (needArrow) {
			view.findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.iv_arrow).setVisibility(View.GONE);
		}
		addView(view);
		numView = (TextView) view.findViewById(R.id.tv_num);
		numView.setTextSize(TypedValue.COMPLEX_UNIT_PX, numSize);
		numView.setText(m.i.C0(numText));
		numView.setTextColor(numColor);
		textView = (TextView) view.findViewById(R.id.tv_text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		textView.setText(text);
		textView.setTextColor(textColor);
		// setWillNotDraw(false) lets this layout's own drawing pass run, and the background is
		// cleared after the child is in place.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		setWillNotDraw(false);
		ViewCompat.setBackground(this, null);
	}

}
