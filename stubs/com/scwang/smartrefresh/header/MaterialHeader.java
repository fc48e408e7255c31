/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the Material refresh header, a
 * round progress indicator placed as a child of SmartRefreshLayout. While pulled in, its arc grows
 * with the pull; while the layout is Refreshing, the arc spins and steps through the colours given
 * to setColorSchemeColors. Written from this project's callers only.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class MaterialHeader extends View {

    private final float mDensity;
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcBounds = new RectF();

    private int[] mColors = {Color.BLACK};
    /** Degrees turned while refreshing, over all colours (one turn per colour). */
    private float mRotation;

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mCirclePaint.setColor(Color.WHITE);
        mEdgePaint.setStyle(Paint.Style.STROKE);
        mEdgePaint.setStrokeWidth(mDensity);
        mEdgePaint.setColor(0x1F000000);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStrokeWidth(3 * mDensity);
        mArcPaint.setColor(mColors[0]);
    }

    /** The arc takes these colours in turn while refreshing; the first one while pulled. */
    public MaterialHeader setColorSchemeColors(int... colors) {
        if (colors != null && colors.length > 0) {
            mColors = colors.clone();
            mArcPaint.setColor(mColors[0]);
            invalidate();
        }
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (60 * mDensity + 0.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private boolean isRefreshing() {
        ViewParent parent = getParent();
        return parent instanceof SmartRefreshLayout
                && ((SmartRefreshLayout) parent).getState() == RefreshState.Refreshing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        float pulled = height > 0 ? Math.min(1f, getTranslationY() / height) : 0f;
        boolean refreshing = isRefreshing();
        if (pulled <= 0f && !refreshing) {
            mRotation = 0f;
            return;
        }

        float radius = 20 * mDensity;
        float cx = getWidth() / 2f;
        float cy = height / 2f;
        canvas.drawCircle(cx, cy, radius, mCirclePaint);
        canvas.drawCircle(cx, cy, radius, mEdgePaint);

        float arcRadius = radius - 8 * mDensity;
        mArcBounds.set(cx - arcRadius, cy - arcRadius, cx + arcRadius, cy + arcRadius);
        if (refreshing) {
            int index = (int) (mRotation / 360f) % mColors.length;
            mArcPaint.setColor(mColors[index]);
            mArcPaint.setAlpha(255);
            float turn = mRotation % 360f;
            // The arc stretches and shrinks once per turn while it goes round.
            float sweep = 30f + 240f * (float) Math.abs(Math.sin(Math.toRadians(turn / 2f)));
            canvas.drawArc(mArcBounds, turn * 2f - 90f, sweep, false, mArcPaint);
            mRotation = (mRotation + 5f) % (360f * mColors.length);
            postInvalidateOnAnimation();
        } else {
            mRotation = 0f;
            mArcPaint.setColor(mColors[0]);
            mArcPaint.setAlpha((int) (255 * pulled));
            canvas.drawArc(mArcBounds, -90f, 300f * pulled, false, mArcPaint);
        }
    }
}
