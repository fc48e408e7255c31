/*
 * Animates a loading dot driven by onDraw, which ends with invalidate so it redraws every frame:
 * while the logical visible flag is set, a circle grows one pixel per frame while sliding down,
 * then holds at margin size with a spinning arc; once cleared, it shrinks and rises before the
 * view really goes GONE.
 */
package com.velrorio.base.customview.loadmorerecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class AnimView extends View {
	//进度颜色
	public Paint arcPaint;
	public Paint circlePaint;

	public RectF arcRect;
	public int centerX;
	public int centerY;
	public float radius;
	public int spacing;
	public int step;
	public int inset;//圆弧相对控件边缘的内缩距离
	public int margin;

	public int startAngle = 0;
	public int sweepAngle = 0;

	public boolean visible;//用于判断是否显示，不是物理visible

	public boolean growing = true;//用于判断是否加大layout的高度用的，当控件已经完全显示时候，就不加大高度了
	public Canvas canvas;

	public AnimView(Context context) {
		this(context, null);
	}

	public AnimView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AnimView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		margin = dpToPx(context, 10);
		spacing = dpToPx(context, 1);
		step = dpToPx(context, 2);
		// ringWidth is already 3 here, since field initializers run before the constructor body
		// wherever they appear in the class.
		inset = dpToPx(context, ringWidth);
		// At density 2, margin 20, spacing 2 and inset 6 give a center of 34 and an arc box from 6
		// to 62.
		centerX = centerY = margin + spacing + inset * 2;

		arcRect = new RectF(inset, inset, (centerX * 2 - inset), (centerY * 2 - inset));

		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);

		arcPaint = new Paint();
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(ringWidth + 1);
		arcPaint.setAntiAlias(true);
		visible = getVisibility() == View.VISIBLE;
	}

	@Override
	public void setVisibility(int visibility) {
		visible = (visibility == View.VISIBLE);
		// Hiding is not forwarded, because onDraw sets GONE itself once the shrink ends;
		// postInvalidate allows calls from any thread.
		if (visible)
			super.setVisibility(visibility);
		postInvalidate();
	}

	public int ringWidth = 3;

	@Override
	public void onDraw(Canvas canvas) {
		this.canvas = canvas;
		if (visible) {//要显示
			if (radius < margin) {
				super.setVisibility(View.VISIBLE);
				// 底部未到父控件一半高度时，继续向下移动
				if (this.getBottom() < ((View) getParent()).getBottom() / 2) {
					centerY += step;
					arcRect.top += step;
					arcRect.bottom += step;
					if (growing)
						this.getLayoutParams().height += step;
				} else {
					growing = false;
				}
				canvas.drawCircle(centerX, centerY, radius += 1, circlePaint);
			} else {
				canvas.drawCircle(centerX, centerY, margin, circlePaint);
				// 弧长达到一圈后重新开始
				sweepAngle += 2;
				// With sweep growing 2 per frame, it reaches 360 on the 180th frame and both
				// angles restart at 0.
				startAngle = (sweepAngle >= 359) ? 0 : startAngle + 10;
				sweepAngle = (sweepAngle >= 359) ? 0 : sweepAngle;
				canvas.drawArc(arcRect, startAngle, sweepAngle, false, arcPaint);
			}
		} else {
			if (radius > 0) {
				if (centerY > centerX) {
					centerY -= step;
				} else {
					centerY = centerX;
				}
				canvas.drawCircle(centerX, centerY, radius -= 1, circlePaint);
			} else {
				super.setVisibility(View.GONE);
				startAngle = 0;
				sweepAngle = 0;
				// Rebuilds the arc box around the current center so the next show starts from
				// there.
				arcRect = new RectF(inset, inset, centerX * 2 - inset, centerY * 2 - inset);
			}
		}
		invalidate();
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to nearest for positive values: 3dp at density 2.625
		// is 7.875, giving 8.
		return (int) (dpValue * scale + 0.5f);
	}
}
