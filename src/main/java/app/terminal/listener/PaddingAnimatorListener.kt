/*
 * Uses each animation frame's value as the top padding of the transfer screen's content layout and
 * keeps the other sides at zero.
 */
package app.terminal.listener

import android.animation.ValueAnimator
import com.fenvetix.haotk.ui.home.terminal.TransferToFragment

class PaddingAnimatorListener(private val owner: TransferToFragment): ValueAnimator.AnimatorUpdateListener{

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // The animator must produce Int values; a float animator makes this cast throw.
        val animPadding = valueAnimator.animatedValue as Int
        owner.mBinding.apply {
            contentLayout.setPadding(0, animPadding, 0, 0)
        }
    }
}
