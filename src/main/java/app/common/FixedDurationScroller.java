/*
 * Replaces a ViewPager's private scroller with this Scroller, so every page change animates over
 * one set duration. Both startScroll overloads ignore the duration they are handed, including the
 * one the pager works out from fling speed.
 */
package app.common;

import android.content.Context;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Scroller that runs every page switch of a ViewPager over one fixed duration.
 */
public class FixedDurationScroller extends Scroller {
    /**
     * Milliseconds. setDuration changes only the scrolls that start after it is called.
     */
    private int mDuration = 250;

    public FixedDurationScroller(Context context) {
        super(context);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    /**
     * Puts this scroller in place of the pager's own one.
     */
    public void attachToPager(ViewPager viewPager) {
        try {
            // Reads the pager's private field by reflection. If the field is missing or cannot be
            // set, the error is printed and the pager keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
