/*
 * Draws one string cropped to the ink bounds of its glyphs, ignoring font ascent, descent and
 * padding: onMeasure and onDraw both call updateTextBounds, which fills textBounds from a separate
 * Paint given the view's text size.
 */
package com.velrorio.base.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velrorio.base.R;

public class TextViewWithoutPadding extends AppCompatTextView {

	/***
	 * 画笔
	 */
	public final Paint paint = new Paint();
	public final Rect textBounds = new Rect();

	public TextViewWithoutPadding(Context context) {
		this(context, null);
	}

	public TextViewWithoutPadding(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TextViewWithoutPadding(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TextViewWithoutPadding, defStyleAttr, 0);
		boolean boldText = ta.getBoolean(R.styleable.TextViewWithoutPadding_boldText, false);
		if (boldText) {
			paint.setFakeBoldText(true);
		}
	}

	/**
	 * Bounds are relative to the baseline, so top is negative for glyphs above it; for empty text
	 * the width is forced to zero.
	 */
	public final String updateTextBounds() {
		String text = getText().toString();
		int textLength = text.length();
		paint.setTextSize(getTextSize());
		paint.getTextBounds(text, 0, textLength, textBounds);
		if (textLength == 0) {
			textBounds.right = textBounds.left;
		}
		return text;
	}

	@Override
	public void onDraw(Canvas canvas) {
		String text = updateTextBounds();
		int left = textBounds.left;
		int bottom = textBounds.bottom;
		// After the shift, top is 0 and bottom is the glyph height; for example left 2, top -30
		// and bottom 8 give bottom 38, so the baseline lands at y 30 and x -2.
		textBounds.offset(-textBounds.left, -textBounds.top);
		paint.setAntiAlias(true); // 设置画笔抗锯齿
		paint.setColor(getCurrentTextColor());
		canvas.drawText(text, -left, textBounds.bottom - bottom, paint);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		updateTextBounds();
		// Replaces the size that super computed: width is the bounds width, and height is bottom
		// minus top, the ink above and below the baseline.
		setMeasuredDimension(textBounds.right - textBounds.left, -textBounds.top + textBounds.bottom);
	}

}
