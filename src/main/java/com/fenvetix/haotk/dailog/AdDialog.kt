/*
 * A full-screen, transparent, untitled dialog holding one centred image loaded from the ad's
 * imageUrl. Callers set adBean, homeFragment and animatorListener before showing it, because
 * onViewCreated reads them only once. A three-second ValueAnimator serves purely as a timer. The
 * companion flag is shared by all instances and is set as soon as the view is built, even when
 * adBean is null.
 */
package com.fenvetix.haotk.dailog

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.fenvetix.haotk.model.resp.HomeActivityBean
import com.fenvetix.haotk.ui.home.HomePagerFragment

/**
 * Description: 首页弹窗广告
 * Shows the ad's image over the home page. A tap opens the ad's activity; otherwise the display
 * animation runs and its end goes to animatorListener, which closes the dialog.
 */
class AdDialog : DialogFragment() {

    companion object {
        /**
         * Set once an ad has been shown, so each ad appears at most once until the home page
         * resets it.
         */
        var adShown = false
    }

    var adBean: HomeActivityBean? = null
    var animatorListener: Animator.AnimatorListener? = null
    var homeFragment: HomePagerFragment? = null
    lateinit var animationView: ImageView
    private var animator: ValueAnimator? = null

    // The window feature must be asked for before the dialog gets its content, that is, here.
    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog =
        super.onCreateDialog(savedInstanceState).apply { window!!.requestFeature(Window.FEATURE_NO_TITLE) }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ColorDrawable(0) is fully transparent, so only the image shows, and MATCH_PARENT lets
        // the window cover the screen. Both need the dialog's window, which exists by this
        // callback.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = FrameLayout(inflater.context)
        animationView = ImageView(inflater.context)
        // adjustViewBounds keeps the image's aspect ratio while it wraps its content.
        animationView.adjustViewBounds = true
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = android.view.Gravity.CENTER
        root.addView(animationView, params)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adShown = true
        // With no adBean nothing loads and no animator starts, so animatorListener never fires on
        // this path.
        val bean = adBean ?: return
        Glide.with(animationView).load(bean.imageUrl).into(animationView)
        animationView.setOnClickListener {
            // cancel also reports onAnimationEnd to animatorListener, so its end handling runs on
            // a tap too, just before dismiss.
            animator?.cancel()
            dismiss()
            homeFragment?.openActivity(bean)
        }
        // The ad stays for the animation's length; its end hands over to animatorListener.
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 3000
            animatorListener?.let { addListener(it) }
            start()
        }
    }

    override fun onDestroyView() {
        // The listeners are removed before cancel so that tearing down the view reports no end to
        // animatorListener.
        animator?.removeAllListeners()
        animator?.cancel()
        super.onDestroyView()
    }
}
