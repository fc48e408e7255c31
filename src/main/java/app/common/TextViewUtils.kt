/*
 * Restyles TextViews: resets them to black text on a white drawable with no padding, or applies a
 * small padding given in dp.
 */
package app.common

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenvetix.haotk.R

/**
 * TextView 样式的复用入口。
 * 集中管理文本的颜色 / 边距 / 背景资源切换。
 */
object TextViewUtils {
    fun resetTextStyle(textView: TextView) {
        textView.setTextColor(ContextCompat.getColor(textView.context, android.R.color.black))
        textView.setBackgroundResource(R.drawable.shape_bg_white)
        textView.setPadding(0, 0, 0, 0)
    }

    fun dpToPx(context: Context, dp: Int): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to the nearest pixel; 3 dp at density 1.5 gives 4.5
        // + 0.5, which is 5.
        return (dp * scale + 0.5f).toInt()
    }


    /**
     * Uses the view's own context for density; at density 3 this gives 12 px left and right and 6
     * px top and bottom.
     */
    fun setCompactPadding(view: TextView) {
        val horizontalDp = 4
        val verticalDp = 2
        val horizontalPx: Int = dpToPx(view.context, horizontalDp)
        val verticalPx: Int = dpToPx(view.context, verticalDp)
        view.setPadding(horizontalPx, verticalPx, horizontalPx, verticalPx)
    }
}
