/*
 * A FrameLayout that inflates toast_view and wraps its toastText TextView, letting callers set
 * text, colour, size and a left success icon. Every constructor calls initView, so toastText and
 * icon are ready before any setter runs.
 */
package com.velrorio.base.customview

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velrorio.base.R
import androidx.core.graphics.drawable.DrawableCompat

class ToastView : FrameLayout {
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        initView(context)
    }

    constructor(context: Context, set: AttributeSet?, defStyle: Int) : super(
        context,
        set,
        defStyle
    ) {
        initView(context)
    }

    private var toastText: TextView? = null

    private var icon: Drawable? = null

    fun initView(context: Context?) {
        addView(View.inflate(context, R.layout.toast_view, null))
        toastText =
            findViewById<View>(R.id.toastText) as TextView
        // The 4 dp gap is computed from the system display density, so density 3 gives 12 px.
        toastText!!.compoundDrawablePadding =
            (4 * Resources.getSystem().displayMetrics.density).toInt()
        icon = context?.let { ContextCompat.getDrawable(it, R.mipmap.icon_toast_succ) }
        // Assumes a non-null context; with a null context icon stays null and the !! throws.
        icon = DrawableCompat.wrap(icon!!)
        // Both bounds use the intrinsic height, so the icon is drawn as a square even when its
        // width differs.
        icon!!.setBounds(0, 0, icon!!.intrinsicHeight, icon!!.intrinsicHeight)
    }
    fun setIconVisible(visible: Boolean) {
        val compoundDrawables = toastText!!.compoundDrawables
        // Only the start drawable is set; top, end and bottom drawables are always cleared.
        toastText!!.setCompoundDrawables(if (visible) icon else null, null, null, null)
    }

    fun setText(text: String) {
        toastText!!.text = text
    }

    fun setTextColor(color: Int) {
        toastText!!.setTextColor(color)
    }

    fun setTextSize(sp: Int) {
        // TextView.setTextSize(float) reads the value in sp, so 14 means 14 sp.
        toastText!!.textSize = sp.toFloat()
    }
}
