/*
 * On each frame of an integer ValueAnimator, gives the host container's targetView new layout
 * params built by the host from the animated value and the view's current top.
 */
package app.ui.view;

import android.animation.ValueAnimator;
import android.view.View;

public final class LayoutParamsUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LayoutAnimator host;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        final LayoutAnimator host = this.host;
        // The animator must produce Integer values, as ValueAnimator.ofInt does; other types throw
        // ClassCastException here.
        final int intValue = (Integer) animator.getAnimatedValue();
        final View targetView = host.container.targetView;
        targetView.setLayoutParams(host.createLayoutParams(intValue, targetView.getTop(), 0, 0));
    }

    public LayoutParamsUpdateListener(final LayoutAnimator host) {
        this.host = host;
    }
}
