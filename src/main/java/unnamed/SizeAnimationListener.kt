/*
 * Resizes a view on every animation frame and repositions it inside a RelativeLayout. Type 0 sets
 * the height and top margin, and type 1 sets the width, left margin and alpha. The margin is half
 * the space left over plus distanceY scaled by ratio, clamped so the view stays between 0 and
 * distanceX.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.View
import android.widget.RelativeLayout

internal class SizeAnimationListener(
    private val animatorType: Int,
    private val distanceX: Int,
    private val distanceY: Int,
    private val parentView: Any,
    private val targetView: Any,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        if (animatorType == 0) {
            val i2 = 0
            // The subtraction is divided as an Int before conversion to Float, so (1000 - 601) / 2
            // gives 199.
            val initialOffset = ((distanceX - (valueAnimator.animatedValue as kotlin.Int)) / 2).toFloat()
            val ratio: Float = initialOffset.times(1f).div((distanceX - (parentView as View).height)) * 2
            (targetView as View).layoutParams.height = valueAnimator.animatedValue as kotlin.Int
            // Example: distanceX 1000, animated 600, parent 800, distanceY 50. The offset is 200,
            // the ratio is 200 / 200 * 2 = 2, and the margin is 200 + 100 = 300.
            var i:Int = (initialOffset + distanceY * ratio).toInt()
            // Negative positions are clamped to 0.
            if (i < 0) i = i2
            val finalMargin = i + targetView.layoutParams.height
            // If the far edge would pass distanceX, the view is pinned so that edge sits exactly
            // at distanceX.
            val margin = if (finalMargin > distanceX) distanceX - targetView.layoutParams.height else i

            (targetView.layoutParams as RelativeLayout.LayoutParams).topMargin = margin
            // Without requestLayout, the changed layout params would not be applied.
            targetView.requestLayout()
        } else if (animatorType == 1) {
            val i4 = 0
            val initialPos = ((distanceX - (valueAnimator.animatedValue as kotlin.Int)) / 2).toFloat()
            val ratio2: Float = (1f * initialPos) / (distanceX - (parentView as View).width) * 2
            (targetView as View).layoutParams.width = valueAnimator.animatedValue as kotlin.Int
            var i3:Int = (initialPos + distanceY * ratio2).toInt()
            if (i3 < 0) i3 = i4
            val finalLeft = i3 + targetView.layoutParams.width
            val left = if (finalLeft > distanceX) distanceX - targetView.layoutParams.width else i3
            (targetView.layoutParams as RelativeLayout.LayoutParams).leftMargin = left
            // Alpha falls by 0.2 per unit of ratio, so a ratio of 0.5 gives 0.9.
            targetView.alpha = (1 - 0.2 * ratio2).toFloat()
            targetView.requestLayout()
        } else {
            // Any type other than 0 or 1 throws.
            throw NullPointerException()
        }
    }
}
