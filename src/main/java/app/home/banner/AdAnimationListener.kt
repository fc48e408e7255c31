/*
 * Closes the ad dialog held in dialogRef when its animation ends or is cancelled, reading only the
 * first entry of activities, which must not be empty. When that entry's position is "1", the
 * dialog's animationView is first animated toward the home pager's banner through
 * HomePagerFragment.animateView, and the dialog is dismissed when that inner animation ends;
 * otherwise the dialog is dismissed at once.
 */
package app.home.banner

import android.animation.Animator
import android.view.View
import com.fenvetix.haotk.R
import com.fenvetix.haotk.dailog.AdDialog
import com.fenvetix.haotk.model.resp.HomeActivityBean
import com.fenvetix.haotk.ui.home.HomePagerFragment
import kotlin.jvm.internal.Ref

/**
 * 广告动画监听
 */
class AdAnimationListener(
  private val homePager: HomePagerFragment,
  private val activities: List<HomeActivityBean>,
  private val dialogRef: Ref.ObjectRef<*>
) : Animator.AnimatorListener {
  /**
   * Set by whichever of cancel or end runs first, so the close path runs at most once even if both
   * callbacks fire.
   */
  private var isClosed = false
  override fun onAnimationCancel(animator: Animator) {
    if (isClosed) return
    isClosed = true
    if (activities[0].position == "1") {
      val view = (dialogRef.element as AdDialog?)!!.animationView
      HomePagerFragment.animateView(homePager, view, homePager.mBinding.banner, object : Animator.AnimatorListener {
        override fun onAnimationCancel(animator: Animator) {}
        override fun onAnimationStart(animator: Animator) {}
        override fun onAnimationRepeat(animator: Animator) {}
        override fun onAnimationEnd(animator: Animator) {
          (dialogRef.element as AdDialog?)?.dismiss()
        }
      })
    } else {
      (dialogRef.element as AdDialog?)?.dismiss()
    }
  }
  override fun onAnimationRepeat(animator: Animator) {}
  override fun onAnimationEnd(animator: Animator) {
    if (isClosed) return
    isClosed = true
    if (activities[0].position == "1") {
      // On a natural end, a non-null ext whose closeMode is not "autoClose" leaves the dialog
      // open, while a null ext closes it; cancel has no such check.
      if (activities[0].ext != null && activities[0].ext!!.closeMode != "autoClose") return
      val view = (dialogRef.element as AdDialog?)!!.animationView
      HomePagerFragment.animateView(homePager, view, homePager.mBinding.banner, object : Animator.AnimatorListener {
        override fun onAnimationCancel(animator: Animator) {}
        override fun onAnimationStart(animator: Animator) {}
        override fun onAnimationRepeat(animator: Animator) {}
        override fun onAnimationEnd(animator: Animator) {
          (dialogRef.element as AdDialog?)?.dismiss()
        }
      })
    } else {
      if (activities[0].ext != null && activities[0].ext!!.closeMode != "autoClose") return
      (dialogRef.element as AdDialog?)?.dismiss()
    }
  }
  override fun onAnimationStart(animator: Animator) {}
}
