/*
 * Draws two stacked upward chevrons in white with round-capped strokes, inset by a one-dp margin,
 * and scales them with the view's current width and height.
 */
package com.velrorio.base.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.velrorio.base.R;

public class ArrowView extends View {

    public Paint paint;
    public float margin;

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp_2));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
        margin = getResources().getDimensionPixelSize(R.dimen.dp_1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getHeight() > 0) {

            // Worked example: height 100 px and margin 2 px give height 96 and margin0 48. topY is
            // 50, bottomY is 98 and peakY is 0, so the first chevron runs from (2,50) up to
            // (w/2,2) and down to (w-2,50). The second chevron runs from (2,98) to (w/2,50) to
            // (w-2,98).
            int height = (int) (getHeight() - 2 * margin);
            float margin0 = height * 0.5f;
            // With moveY fixed at 100 and moveX at 0, the arm ends sit half a chevron below the
            // peak, and the peak touches the top margin.
            float moveY = 100;
            float moveX = 0;

            float topY = margin0 * moveY / 100 + margin;
            float bottomY = topY + margin0;
            float peakY = moveX * height / 100;

            // two stacked upward chevrons
            canvas.drawLine(margin, topY, 0.5f * getWidth(), peakY + margin, paint);
            canvas.drawLine(0.5f * getWidth(), peakY + margin, getWidth() - margin, topY, paint);

            canvas.drawLine(margin, bottomY, 0.5f * getWidth(), margin + peakY + margin0, paint);
            canvas.drawLine(0.5f * getWidth(), peakY + margin + margin0, getWidth() - margin, bottomY, paint);
        }
    }
}
