/*
 * Paints a pull-to-refresh header shaped by the height in its layout params: each draw covers the
 * image content, draws a 130-pixel band, bulges a curve down to that height and shows 'pull to
 * refresh' or 'release to refresh' by comparing it with maxHeight. Callers change the height and
 * call requestLayout, which here also invalidates.
 */
package com.velrorio.base.customview.loadmorerecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AnimImageView extends AppCompatImageView {
	public String pullText = "下拉刷新";
	public int screenWidth;
	public int maxHeight;
	public int centerX;
	public int pullHeight;
	public Paint arcPaint;
	public int dp1;
	public int bgColor = android.graphics.Color.WHITE;
	public Paint textPaint;
	public Path path;
	public float textWidth;

	public AnimImageView(Context context) {
		this(context, null);
	}

	public AnimImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AnimImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		dp1 = AnimView.dpToPx(context, 1);
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		centerX = screenWidth / 2;
		arcPaint = new Paint();
		arcPaint.setColor(android.graphics.Color.WHITE);
		arcPaint.setAntiAlias(true);

		textPaint = new Paint();
		textPaint.setColor(android.graphics.Color.DKGRAY);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(28);
		path = new Path();
		textWidth = arcPaint.measureText(pullText);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		int height = this.getLayoutParams().height;
		// Heights of 1dp or less leave only the image drawn by super.
		if (height > dp1) {
			pullHeight = height;
			canvas.drawColor(bgColor);
			canvas.drawRect(0, 0, screenWidth, 130, arcPaint);
			if (pullHeight > 130) {
				path.reset();
				path.moveTo(0, 130);
				// Both control points sit at the center and the pull height, so the lowest point
				// is 130/8 + 3/4 of the height + 130/8; a height of 200 gives 182.5.
				path.cubicTo(centerX, pullHeight, centerX, pullHeight, screenWidth, 130);
				canvas.drawPath(path, arcPaint);
			}
			if (pullHeight >= maxHeight) {
				canvas.drawText("松手刷新", centerX - textWidth, 50, textPaint);
				canvas.drawText("松手刷新", centerX - textWidth, 50, textPaint);
			} else {
				canvas.drawText("下拉刷新", centerX - textWidth, 50, textPaint);
				canvas.drawText("下拉刷新", centerX - textWidth, 50, textPaint);
			}
		}
	}

	@Override
	public void requestLayout() {
		super.requestLayout();
		invalidate();
	}

	@Override
	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

}
