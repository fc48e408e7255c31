/*
 * Changes how an AppBarLayout reacts to flings. A non-touch nested pre-scroll sets flinging. The
 * next intercepted touch turns that into scrollBlocked, which makes both nested scroll callbacks
 * skip the default offset handling, and a finger down also aborts the parent scroller fetched by
 * reflection. stopFlingAtEdge ends a fling at either edge, and onStopNestedScroll clears both
 * flags.
 */
package com.fenvetix.haotk.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class NoBounsBehavior extends AppBarLayout.Behavior {

    /**
     * Set by any non-touch nested pre-scroll and cleared only in onStopNestedScroll.
     */
    public boolean flinging;
    /**
     * Recomputed on every intercepted touch event as the current value of flinging.
     */
    public boolean scrollBlocked;

    public NoBounsBehavior() {
        super();
    }

    public NoBounsBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, final AppBarLayout child, MotionEvent ev) {
        AppBarLayout abl = (AppBarLayout) child;
        scrollBlocked = false;
        if (flinging) {
            scrollBlocked = true;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // stop a running fling of the app bar as soon as the user touches it
            try {
                // A null field skips the abort, and lookup failures are printed and swallowed, so
                // the event still reaches super.
                Field field = getScrollerField();
                if (field != null) {
                    field.setAccessible(true);
                    Object scroller = field.get(this);
                    if (scroller != null && scroller instanceof OverScroller) {
                        ((OverScroller) scroller).abortAnimation();
                    }
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return super.onInterceptTouchEvent(parent, abl, ev);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                  int dx, int dy, int[] consumed, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            flinging = true;
        }
        // While blocked, super is skipped, so the bar's offset stays put and consumed is left as
        // passed in.
        if (!scrollBlocked) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
        // Runs after super so the offset it reads already includes this step.
        stopFlingAtEdge(dy, child, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed,
                               int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        final AppBarLayout abl = (AppBarLayout) child;
        if (!scrollBlocked) {
            super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }
        stopFlingAtEdge(dyUnconsumed, abl, target, type);

    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
        flinging = false;
        scrollBlocked = false;
    }

    // looks up the scroller of a parent behavior by reflection: "mScroller" first, then "scroller" one level higher
    public final Field getScrollerField() throws NoSuchFieldException {
        // The levels are counted from the runtime class, so subclassing this behavior shifts which
        // classes are searched.
        Class super0 = getClass().getSuperclass(), super1 = null, super2 = null;
        if (super0 != null) {
            super1 = super0.getSuperclass();
        }
        if (super1 != null) {
            super2 = super1.getSuperclass();
        }
        try {
            if (super1 != null) {
                return super1.getDeclaredField("mScroller");
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            if (super2 != null) {
                return super2.getDeclaredField("scroller");
            }
        }
        return null;
    }

    // stops a non-touch (fling) nested scroll once the app bar is fully expanded or collapsed
    public final void stopFlingAtEdge(int dy, AppBarLayout abl, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            int offset = getTopAndBottomOffset();
            // An offset of 0 means fully expanded and -getTotalScrollRange() means fully
            // collapsed. With a range of 300, an offset of -300 and dy 12 stops the fling, while
            // dy -12 lets it continue.
            if ((dy < 0 && offset == 0) || (dy > 0 && offset == -abl.getTotalScrollRange())) {
                if (target instanceof NestedScrollingChild2) {
                    ((NestedScrollingChild2) target).stopNestedScroll(type);
                }
            }
        }
    }

}
