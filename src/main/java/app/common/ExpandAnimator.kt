/*
 * Slides a view vertically by animating translationY, optionally turns a header arrow half a turn,
 * and calls back when done. state blocks a second request in the direction already running, while
 * a reverse request cancels the current animator and arrow first. A visible view with no height
 * yet is animated after its first layout; a view that is not visible is skipped, and a finished
 * collapse sets the view GONE.
 */
package app.common

import android.view.View

class ExpandAnimator() {


    /**
     * Single-method interface so callers can pass a lambda; isExpand echoes the direction that
     * just finished.
     */
    fun interface ExpandCallback {
        fun onAnimationFinished(isExpand: Boolean)
    }

    var animator: android.animation.ObjectAnimator? = null
    var arrowAnimation: android.view.animation.RotateAnimation? = null
    // 0: idle, 1: expanding, 2: collapsing
    var state = 0

    /**
     * Rotates the view about its own centre over 300 ms and starts at once; fillAfter holds the
     * final angle after the animation ends.
     */
    fun createRotateAnimation(targetView: android.view.View, start: Float, end: Float): android.view.animation.RotateAnimation {
        val animation: android.view.animation.RotateAnimation = android.view.animation.RotateAnimation(
                start, end,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.fillAfter = true
        animation.duration = 300
        animation.repeatCount = 0
        animation.interpolator = android.view.animation.DecelerateInterpolator()
        animation.detachWallpaper = true
        targetView.startAnimation(animation)
        return animation
    }

    /**
     * initialY and finalY are translationY values in pixels; for a 200 px tall view an expand runs
     * from -200 to 0, which is what the deferred layout path below computes.
     */
    fun animate(targetView: android.view.View, headerSign: android.view.View?, initialY: Float, finalY: Float, isExpand: Boolean, callback: ExpandCallback?) {
        if (null != animator) {
            if (state != 0) {
                if (isExpand && state == 1) {
                    return
                }
                if (!isExpand && state == 2) {
                    return
                }
                // Listeners are removed before cancel because cancelling an Animator still calls
                // onAnimationEnd, which would reset state, hide the view and fire the old
                // callback.
                arrowAnimation?.cancel()
                animator!!.removeAllListeners()
                animator!!.cancel()
            }
        }

        if (isExpand) {
            state = 1
        } else {
            state = 2
        }
        // A height of 0 on a visible view means it has not been laid out yet, so no slide distance
        // is known.
        if (0 == targetView.height && View.VISIBLE == targetView.visibility) {
            targetView.addOnLayoutChangeListener(object : android.view.View.OnLayoutChangeListener {
                override fun onLayoutChange(v: android.view.View, left: Int, top: Int,
                                            right: Int, bottom: Int, oldLeft: Int,
                                            oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // The listener removes itself so it runs once, and state is reset so the
                    // recursive call is not rejected as a repeat of the direction just recorded.
                    targetView.removeOnLayoutChangeListener(this)
                    state = 0
                    if (isExpand) {
                        animate(targetView, headerSign, -targetView.height.toFloat(),
                                0f, isExpand, callback)
                    } else {
                        animate(targetView, headerSign, 0f,
                                -targetView.height.toFloat(), isExpand, callback)
                    }
                }
            })
        } else if (View.VISIBLE != targetView.visibility) {
            state = 0
            return
        } else {
            animator = android.animation.ObjectAnimator.ofFloat(targetView, "translationY", initialY, finalY)
            animator!!.duration = 300
            animator!!.interpolator = android.view.animation.DecelerateInterpolator()
            animator!!.addListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) {}

                override fun onAnimationEnd(animation: android.animation.Animator) {
                    state = 0
                    animator!!.removeAllListeners()
                    animator!!.removeAllUpdateListeners()
                    // A later expand of this view must first make it visible, because the
                    // not-visible branch above returns without animating.
                    if (!isExpand) {
                        targetView.visibility = View.GONE
                    }
                    if (null != headerSign) {
                        headerSign.rotation = 0.0f
                    }
                    if (null != callback) {
                        callback.onAnimationFinished(isExpand)
                    }
                }

                override fun onAnimationCancel(animation: android.animation.Animator) {}

                override fun onAnimationRepeat(animation: android.animation.Animator) {}
            })
            animator!!.interpolator = android.view.animation.DecelerateInterpolator()


            if (null != headerSign) {
                if (isExpand) {
                    arrowAnimation = createRotateAnimation(headerSign, 0f, 180f)
                } else {
                    arrowAnimation = createRotateAnimation(headerSign, 180f, 360f)
                }
            }
            animator!!.start()
        }
    }
}
