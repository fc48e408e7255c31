/*
 * On each animation frame, sets the selector fragment's app bar top padding to the animator's
 * value, which the cast requires to be an Int.
 */
package app.terminal.listener

import android.animation.ValueAnimator
import com.fenvetix.haotk.ui.home.terminal.TerminalActivitySelectorFragment

class ActivitySelectorAnimationListener(private val fragment: TerminalActivitySelectorFragment) : ValueAnimator.AnimatorUpdateListener{
    override fun onAnimationUpdate(animation: ValueAnimator) {
        fragment.mBinding.appBar.setPadding(0, animation.animatedValue as Int, 0, 0)
    }
}
