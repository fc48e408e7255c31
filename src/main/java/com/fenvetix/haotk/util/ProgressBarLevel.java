/*
 * Draws an eight-level progress track: a base line with eight evenly spaced dots labelled LV1 to
 * LV8, a progress line over it, and highlighted dots for each level reached. progress spans 0 to
 * 800, at 100 units per gap between dots. setProgress animates progress from 0 to its target over
 * three seconds, invalidating each frame, so onDraw recomputes every position from the current
 * size and value.
 */
package com.fenvetix.haotk.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressBarLevel extends View {

    /**
     * Measured in level units, 100 per segment; it is drawn only above 0 and up to 800.
     */
    public float progress;

    public int dotRadius = 8;
    /**
     * In pixels; the one-argument constructor replaces it with 20dp, while the other constructors
     * keep 40.
     */
    public int horizontalPadding = 40;

    public Paint activePaint;
    public Paint progressPaint;
    public Paint dotPaint;
    public Paint trackPaint;
    public Paint textPaint;

    public ValueAnimator progressAnimator;

    public ProgressBarLevel(Context context) {
        super(context);
        // Rounds 20dp to pixels: at density 3, 60.5 truncates to 60.
        horizontalPadding = (int) (context.getResources().getDisplayMetrics().density * 20 + 0.5f);
        initPaints();
    }

    public ProgressBarLevel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ProgressBarLevel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public void initPaints() {

        activePaint = new Paint();
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(Color.parseColor("#FFFEF103"));
        activePaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#FFE59F29"));
        progressPaint.setStrokeWidth(8);

        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#FFE59F29"));
        dotPaint.setAntiAlias(true);

        trackPaint = new Paint();
        trackPaint.setColor(Color.parseColor("#FFE59F29"));
        trackPaint.setStrokeWidth(8);

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#FFDF9729"));
        // The text size is 8sp, rounded to pixels the same way.
        textPaint.setTextSize((int) (getContext().getResources().getDisplayMetrics().scaledDensity * 8 + 0.5f));

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float progressWidth;
        int height = getHeight();
        int width = getWidth();
        int halfHeight = height / 2;
        int levelCount = 8;
        // x is the gap between adjacent dot edges, found by integer division: width 1000, padding
        // 40 and radius 8 give (1000 - 80 - 128) / 7 = 113. Any width below 2*padding + 16*radius
        // makes it negative.
        int x = (width - horizontalPadding * 2 - dotRadius * levelCount * 2) / (levelCount - 1);

        // The base line runs from the first dot's right edge to 2*radius inside the right padding.
        canvas.drawLine(horizontalPadding + dotRadius * 2, halfHeight, width - horizontalPadding - dotRadius * 2, halfHeight, trackPaint);

        for (int i = 0; i < levelCount; ++i) {
            // Dot i is centred at padding + radius + i*(x + 2*radius); with the numbers above, dot
            // 0 sits at 48 and dot 1 at 177.
            canvas.drawCircle(horizontalPadding + dotRadius + i * (x + dotRadius * 2), halfHeight, dotRadius, dotPaint);
        }

        // Each label is centred under its dot, at the dot centre minus half the measured text
        // width, with its baseline 50 px below the middle.
        canvas.drawText("LV1", horizontalPadding + dotRadius * (1 - 1) * 2 + dotRadius - textPaint.measureText("LV1") / 2,
                halfHeight + 50, textPaint);
        canvas.drawText("LV2", horizontalPadding + dotRadius * (2 - 1) * 2 + dotRadius - textPaint.measureText("LV2") / 2 + x,
                halfHeight + 50, textPaint);
        canvas.drawText("LV3", horizontalPadding + dotRadius * (3 - 1) * 2 + dotRadius - textPaint.measureText("LV3") / 2 + x * 2,
                halfHeight + 50, textPaint);
        canvas.drawText("LV4", horizontalPadding + dotRadius * (4 - 1) * 2 + dotRadius - textPaint.measureText("LV4") / 2 + x * 3,
                halfHeight + 50, textPaint);
        canvas.drawText("LV5", horizontalPadding + dotRadius * (5 - 1) * 2 + dotRadius - textPaint.measureText("LV5") / 2 + x * 4,
                halfHeight + 50, textPaint);
        canvas.drawText("LV6", horizontalPadding + dotRadius * (6 - 1) * 2 + dotRadius - textPaint.measureText("LV6") / 2 + x * 5,
                halfHeight + 50, textPaint);
        canvas.drawText("LV7", horizontalPadding + dotRadius * (7 - 1) * 2 + dotRadius - textPaint.measureText("LV7") / 2 + x * 6,
                halfHeight + 50, textPaint);
        canvas.drawText("LV8", horizontalPadding + dotRadius * (8 - 1) * 2 + dotRadius - textPaint.measureText("LV8") / 2 + x * 7,
                halfHeight + 50, textPaint);

        // every 100 units of progress fill one segment, ending at the left edge of the next level dot
        if (progress > 0 && progress <= 100) {
            // progressWidth is the line's end x, not a length. For progress 150: 113 * 1.5 + 40 +
            // 32 = 241.5, which lies between dot 1 (177) and dot 2 (306); at 200 it reaches 298,
            // dot 2's left edge.
            progressWidth = x * (progress / 100) + horizontalPadding + dotRadius * 2;
        } else if (progress > 100 && progress <= 200) {
            progressWidth = x * (1 + (progress - 100) / 100) + horizontalPadding + dotRadius * 4;
        } else if (progress > 200 && progress <= 300) {
            progressWidth = x * (2 + (progress - 200) / 100) + horizontalPadding + dotRadius * 6;
        } else if (progress > 300 && progress <= 400) {
            progressWidth = x * (3 + (progress - 300) / 100) + horizontalPadding + dotRadius * 8;
        } else if (progress > 400 && progress <= 500) {
            progressWidth = x * (4 + (progress - 400) / 100) + horizontalPadding + dotRadius * 10;
        } else if (progress > 500 && progress <= 600) {
            progressWidth = x * (5 + (progress - 500) / 100) + horizontalPadding + dotRadius * 12;
        } else if (progress > 600 && progress <= 700) {
            progressWidth = x * (6 + (progress - 600) / 100) + horizontalPadding + dotRadius * 14;
        } else if (progress > 700 && progress <= 800) {
            progressWidth = x * (7 + (progress - 700) / 100) + horizontalPadding + dotRadius * 16;
        } else {
            // Zero, negative values and anything above 800 fall through to here.
            progressWidth = 0;
        }

        // The progress line starts at the first dot's centre; the highlighted dots below are drawn
        // over it.
        canvas.drawLine(horizontalPadding + dotRadius, halfHeight, progressWidth, halfHeight, progressPaint);

        // Each early return stops the highlighting: dot n is filled only when progress exceeds (n
        // - 1) * 100, so 250 fills the first three dots.
        if (progress <= 0) {
            return;
        }
        canvas.drawCircle(horizontalPadding + dotRadius, halfHeight,
                dotRadius, activePaint);

        if (progress <= 100) {
            return;
        }
        canvas.drawCircle(horizontalPadding + dotRadius * (2 - 1) * 2 + dotRadius + x, halfHeight,
                dotRadius, activePaint);

        if (progress <= 200) {
            return;
        }
        canvas.drawCircle(horizontalPadding + dotRadius * (3 - 1) * 2 + dotRadius + x * 2, halfHeight,
                dotRadius, activePaint);

        if (progress <= 300) {
            return;
        }
        canvas.drawCircle(horizontalPadding + dotRadius * (4 - 1) * 2 + dotRadius + x * 3, halfHeight,
                dotRadius, activePaint);

        if (progress <= 400) {
            return;
        }
        canvas.drawCircle(horizontalPadding + dotRadius * (5 - 1) * 2 + dotRadius + x * 4, halfHeight,
                dotRadius, activePaint);

        if (progress <= 500) {
            return;
        }
        canvas.drawCircle(horizontalPadding + dotRadius * (6 - 1) * 2 + dotRadius + x * 5, halfHeight,
                dotRadius, activePaint);

        if (progress <= 600) {
            return;
        }
        canvas.drawCircle(horizontalPadding + dotRadius * (7 - 1) * 2 + dotRadius + x * 6, halfHeight,
                dotRadius, activePaint);

        if (progress <= 700) {
            return;
        }
        canvas.drawCircle(horizontalPadding + dotRadius * (8 - 1) * 2 + dotRadius + x * 7, halfHeight,
                dotRadius, activePaint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        getSuggestedMinimumWidth();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setProgress(float progress) {
        // One animator is reused, and each call restarts it from 0, so the bar regrows from empty
        // even when the new value is below the old one.
        if (progressAnimator == null) {
            progressAnimator = ValueAnimator.ofFloat(0f, progress);
        } else {
            progressAnimator.setFloatValues(0f, progress);
        }
        // From here on, the progress line uses the same colour string as activePaint.
        progressPaint.setColor(Color.parseColor("#FFFEF103"));
        // Each frame copies the animated value into progress and calls invalidate, so onDraw
        // repaints with it.
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ProgressBarLevel.this.progress = (float) valueAnimator.getAnimatedValue();
                ProgressBarLevel.this.invalidate();
            }
        });

        progressAnimator.setDuration(3000);
        progressAnimator.start();
    }

}
