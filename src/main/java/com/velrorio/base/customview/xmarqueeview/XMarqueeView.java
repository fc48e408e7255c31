package com.velrorio.base.customview.xmarqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import app.widget.marquee.XMarqueeAdapter;

/**
 * Vertical marquee: shows the adapter's items one after another, flipping every few seconds.
 */
public class XMarqueeView extends ViewFlipper {

    @SuppressWarnings("rawtypes")
    private XMarqueeAdapter adapter;

    public XMarqueeView(Context context) {
        super(context);
    }

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds one child per item through the adapter and starts flipping when there is more than one. */
    @SuppressWarnings("rawtypes")
    public void setAdapter(XMarqueeAdapter adapter) {
        this.adapter = adapter;
        stopFlipping();
        removeAllViews();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View view = adapter.createView(this);
            View nextView = count > 1 ? adapter.createView(this) : null;
            adapter.bindView(view, nextView, i);
            addView(view);
        }
        if (count > 1) {
            setFlipInterval(3000);
            startFlipping();
        }
    }
}
