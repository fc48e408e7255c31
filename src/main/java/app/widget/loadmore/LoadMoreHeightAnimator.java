/*
 * An update listener that sets the load-more view's height from a ValueAnimator, resizing it on
 * every animation frame.
 */
package app.widget.loadmore;

import android.animation.ValueAnimator;

import com.velrorio.base.customview.loadmorerecyclerview.LoadMoreRecyclerView;

/**
 * 加载更多高度自适应动画
 */
public class LoadMoreHeightAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final LoadMoreRecyclerView recyclerView;

    public LoadMoreHeightAnimator(LoadMoreRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator built from ints, such as ValueAnimator.ofInt. A Float value
        // throws ClassCastException.
        recyclerView.loadMoreView.getLayoutParams().height = (int) animation.getAnimatedValue();
        recyclerView.onLoadMoreViewHeightChanged();
        recyclerView.loadMoreView.requestLayout();
    }
}
