/*
 * Attaches the builder's view to the activity's content frame at margins x and y, size by size
 * pixels, then moves it by rewriting those margins on each touch move. The touch listener records
 * the press point and the starting margins on ACTION_DOWN, so each move is measured from the press
 * rather than from the previous move. clamp keeps the margins inside the frame. The builder stays
 * reachable through its public field for the edge step on release.
 */
package app.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A view laid over the activity's content that the user can drag about. A touch that hardly moves
 * counts as a click; with stickToEdge the view slides to the nearer side edge, margin away from
 * it, when released.
 */
public class DragFloatView {

    /**
     * A plain holder that the constructor reads once. The exceptions are stickToEdge and margin,
     * which are read again on every release, so changing them later takes effect.
     */
    public static class Builder {
        public Activity activity;
        public View view;
        public int x;
        public int y;
        /**
         * Used for both the width and the height, in pixels.
         */
        public int size;
        public boolean stickToEdge;
        public int margin;
    }

    public final Builder builder;

    @SuppressLint("ClickableViewAccessibility")
    public DragFloatView(Builder builder) {
        this.builder = builder;
        final View view = builder.view;
        final FrameLayout content = builder.activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(builder.size, builder.size);
        params.leftMargin = builder.x;
        params.topMargin = builder.y;
        // A view can have only one parent, so it is detached first; without this, addView throws
        // IllegalStateException.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        content.addView(view, params);
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;
            private int startLeft;
            private int startTop;
            private boolean dragged;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startLeft = lp.leftMargin;
                        startTop = lp.topMargin;
                        dragged = false;
                        // Returning true on ACTION_DOWN keeps the rest of the gesture coming to
                        // this listener.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Raw screen coordinates are used because the view itself moves, so
                        // coordinates relative to it would shift under the finger.
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        // A move of more than 8 pixels on either axis marks the whole gesture as a
                        // drag. Smaller moves still reposition the view, but their release counts
                        // as a click.
                        if (Math.abs(dx) > 8 || Math.abs(dy) > 8) {
                            dragged = true;
                        }
                        // Example: in a frame 1080 wide with a 200-wide view, a start of 850 and a
                        // finger move of +100 gives 950, which is clamped to 880, so the view
                        // stops at the right edge.
                        lp.leftMargin = clamp(startLeft + (int) dx, 0, content.getWidth() - v.getWidth());
                        lp.topMargin = clamp(startTop + (int) dy, 0, content.getHeight() - v.getHeight());
                        v.setLayoutParams(lp);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // An undragged ACTION_CANCEL ends without a click; only ACTION_UP clicks.
                        if (!dragged) {
                            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                                v.performClick();
                            }
                            return true;
                        }
                        if (DragFloatView.this.builder.stickToEdge) {
                            int m = DragFloatView.this.builder.margin;
                            // Example with a frame 1080 wide, a view 200 wide and margin 16: a
                            // left margin of 300 gives a centre of 400, which is under 540, so the
                            // left margin becomes 16. A left margin of 600 gives a centre of 700,
                            // so it becomes 864. The top margin is kept.
                            int center = lp.leftMargin + v.getWidth() / 2;
                            lp.leftMargin = center < content.getWidth() / 2
                                    ? m : content.getWidth() - v.getWidth() - m;
                            v.setLayoutParams(lp);
                        }
                        return true;
                    default:
                        // Other actions, such as a second finger going down, are left unconsumed.
                        return false;
                }
            }
        });
    }

    private static int clamp(int value, int min, int max) {
        // When max is below min, the result is min, which is 0 here. This happens when the frame
        // is narrower than the view or not yet measured: a frame width of 0 with a 200-wide view
        // gives a max of -200.
        return Math.max(min, Math.min(value, Math.max(min, max)));
    }
}
