/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a FrameLayout that wraps one
 * content view (list, scroll view or any layout) and an optional MaterialHeader child. Pulling
 * the content down while it is at its top drags the header in; letting go past the header's
 * height starts a refresh (state Refreshing, OnRefreshListener called). autoRefresh starts one
 * from code, finishRefresh ends it. Written from this project's callers only.
 *
 * No caller registers a load-more listener, so load-more is only a stored switch here: nothing
 * starts a load at the bottom of the content, whichever way it is set.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Extends FrameLayout here and reads the drag from raw touch events only; the library's
 * SmartRefreshLayout is its own ViewGroup that also takes nested scrolling from the content.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** Share of the finger's travel the header follows. */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 250;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final int mDefaultTriggerHeight;

    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private OnRefreshListener mRefreshListener;

    private View mHeader;
    private View mContent;

    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private int mOffset;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultTriggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);
        // The header is drawn over the content.
        setChildrenDrawingOrderEnabled(true);
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (mState == RefreshState.Refreshing) {
            return false;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing) {
                    mDragging = false;
                    startRefresh();
                }
            }
        }, Math.max(0, delayed));
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Refreshing) {
                    // Goes straight back to None; the library passes through RefreshFinish while
                    // the header shows its finished state.
                    mState = RefreshState.None;
                    animateTo(0);
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    // ---- refresh ----

    private void startRefresh() {
        mState = RefreshState.Refreshing;
        animateTo(triggerHeight());
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private int triggerHeight() {
        if (mHeader != null && mHeader.getMeasuredHeight() > 0) {
            return mHeader.getMeasuredHeight();
        }
        return mDefaultTriggerHeight;
    }

    private void animateTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /** The header slides over the content; without a header the content itself moves. */
    private void moveTo(int offset) {
        mOffset = offset;
        if (mHeader != null) {
            mHeader.setTranslationY(offset);
            mHeader.invalidate();
        } else if (mContent != null) {
            mContent.setTranslationY(offset);
        }
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeader = null;
        mContent = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mHeader == null && child instanceof MaterialHeader) {
                mHeader = child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        int headerIndex = mHeader == null ? -1 : indexOfChild(mHeader);
        if (headerIndex < 0) {
            return drawingPosition;
        }
        if (drawingPosition == childCount - 1) {
            return headerIndex;
        }
        return drawingPosition >= headerIndex ? drawingPosition + 1 : drawingPosition;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeader != null && mHeader.getVisibility() != GONE) {
            ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int heightSpec = lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mHeader.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY), heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mHeader != null && mHeader.getVisibility() != GONE) {
            // Parked just above the top edge; the offset pulls it into view.
            int l = getPaddingLeft();
            int t = getPaddingTop();
            mHeader.layout(l, t - mHeader.getMeasuredHeight(), l + mHeader.getMeasuredWidth(), t);
        }
        moveTo(mOffset);
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && canStartDrag(ev.getX(), ev.getY())) {
                    beginDrag();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                return mEnableRefresh && mState == RefreshState.None;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    if (!canStartDrag(ev.getX(), ev.getY())) {
                        return true;
                    }
                    beginDrag();
                }
                float pulled = (ev.getY() - mDownY - mTouchSlop) * DRAG_RATE;
                int max = triggerHeight() * 2;
                moveTo((int) Math.max(0, Math.min(pulled, max)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mOffset >= triggerHeight()) {
                        startRefresh();
                    } else {
                        mState = RefreshState.None;
                        animateTo(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void beginDrag() {
        mDragging = true;
        // The state stays PullDownToRefresh for the whole drag; the library moves to
        // ReleaseToRefresh once the pull passes the header height, and back when it drops below.
        mState = RefreshState.PullDownToRefresh;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /** A downward pull, clear of the slop, on content that is already at its top. */
    private boolean canStartDrag(float x, float y) {
        float dy = y - mDownY;
        float dx = x - mDownX;
        return mEnableRefresh
                && mState == RefreshState.None
                && dy > mTouchSlop
                && dy > Math.abs(dx)
                && !canScrollUp(mContent, mDownX, mDownY);
    }

    /**
     * Whether the view, or a view inside it under the point (given in the view's parent's
     * coordinates), can still scroll towards its top.
     */
    private static boolean canScrollUp(View view, float x, float y) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float localX = x - view.getLeft() - view.getTranslationX() + view.getScrollX();
            float localY = y - view.getTop() - view.getTranslationY() + view.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float childLeft = child.getLeft() + child.getTranslationX();
                float childTop = child.getTop() + child.getTranslationY();
                if (localX >= childLeft && localX < childLeft + child.getWidth()
                        && localY >= childTop && localY < childTop + child.getHeight()
                        && canScrollUp(child, localX, localY)) {
                    return true;
                }
            }
        }
        return false;
    }
}
