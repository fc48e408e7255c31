/*
 * Paints a white, rounded, shadowed card behind its children and keeps the children inside it
 * through padding. The constructor puts 8dp on every corner and 5dp of shadow margin on every
 * side; onDraw draws the card in the rectangle left inside those margins before the base drawing.
 * Corner setters only redraw, while margin setters also reset the padding, so a margin change
 * moves the content along with the card edge.
 */
package com.velrorio.base.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * FrameLayout on a white card with a soft shadow. Each corner has its own radius and each side its
 * own shadow margin (the room the shadow takes outside the card); the content sits inside the card.
 */
public class ShadowLayout extends FrameLayout {

    private float cornerRadiusTL;
    private float cornerRadiusTR;
    private float cornerRadiusBL;
    private float cornerRadiusBR;
    private int shadowMarginLeft;
    private int shadowMarginTop;
    private int shadowMarginRight;
    private int shadowMarginBottom;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float radius = dp(8);
        cornerRadiusTL = cornerRadiusTR = cornerRadiusBL = cornerRadiusBR = radius;
        // The cast drops the fraction; e.g. at density 2.75, dp(5) is 13.75 and each margin
        // becomes 13 px.
        shadowMarginLeft = shadowMarginTop = shadowMarginRight = shadowMarginBottom = (int) dp(5);
        paint.setColor(Color.WHITE);
        // The shadow has no offset, so it spreads evenly into the 5dp margins on all sides.
        paint.setShadowLayer(dp(5), 0, 0, Color.argb(40, 0, 0, 0));
        // the shadow layer is drawn only in software
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // A FrameLayout skips onDraw by default; without this call the card would not be painted.
        setWillNotDraw(false);
        updatePadding();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void updatePadding() {
        // All four sides are rewritten from the fields, so padding set directly on this view is
        // lost at the next margin change.
        setPadding(shadowMarginLeft, shadowMarginTop, shadowMarginRight, shadowMarginBottom);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // E.g. a 300 by 100 px view with 10 px margins draws the card from (10, 10) to (290, 90).
        rect.set(shadowMarginLeft, shadowMarginTop, getWidth() - shadowMarginRight, getHeight() - shadowMarginBottom);
        path.reset();
        // Radii come in x, y pairs, clockwise from top-left: TL, TR, BR, BL.
        path.addRoundRect(rect, new float[]{cornerRadiusTL, cornerRadiusTL, cornerRadiusTR, cornerRadiusTR,
                cornerRadiusBR, cornerRadiusBR, cornerRadiusBL, cornerRadiusBL}, Path.Direction.CW);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }

    public float getCornerRadiusTL() {
        return cornerRadiusTL;
    }

    public void setCornerRadiusTL(float radius) {
        cornerRadiusTL = radius;
        invalidate();
    }

    public float getCornerRadiusTR() {
        return cornerRadiusTR;
    }

    public void setCornerRadiusTR(float radius) {
        cornerRadiusTR = radius;
        invalidate();
    }

    public float getCornerRadiusBL() {
        return cornerRadiusBL;
    }

    public void setCornerRadiusBL(float radius) {
        cornerRadiusBL = radius;
        invalidate();
    }

    public float getCornerRadiusBR() {
        return cornerRadiusBR;
    }

    public void setCornerRadiusBR(float radius) {
        cornerRadiusBR = radius;
        invalidate();
    }

    public int getShadowMarginTop() {
        return shadowMarginTop;
    }

    public void setShadowMarginTop(int margin) {
        shadowMarginTop = margin;
        updatePadding();
    }

    public int getShadowMarginBottom() {
        return shadowMarginBottom;
    }

    public void setShadowMarginBottom(int margin) {
        shadowMarginBottom = margin;
        updatePadding();
    }
}
