/*
 * Animates a view's height and an arrow's rotation together. On each frame the animated Int
 * becomes the view's layout height, and the arrow turns in proportion to that height's place
 * between baseValue and startHeight.
 */
package com.fenvetix.haotk.ui.proxy

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

class ExpandAnimUpdater constructor(
    val mode: Int, val baseValue: Float, val startHeight: Int,
    private val params: ViewGroup.LayoutParams,
    val view: View,
    val arrow: View
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                params.height = (animation.animatedValue as Int)
                view.requestLayout()

                val v = params.height.toFloat()
                // With baseValue 0 and startHeight 400, a frame height of 200 gives 180 * 200 /
                // 400 = 90 degrees, and a full 400 gives 180.
                val arrowV = 180 * ((v - baseValue) * 1f / (startHeight - baseValue))
                arrow.rotation = arrowV
            }
            1 -> {
                params.height = (animation.animatedValue as Int)
                view.requestLayout()

                val v = params.height.toFloat()
                val arrowV = 180 * ((v - baseValue) * 1f / (startHeight - baseValue))
                arrow.rotation = arrowV
            }

        }
    }
}
