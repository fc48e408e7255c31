/*
 * Small helpers that the filter lists call from Java as statics through @JvmStatic.
 */
package app.util

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/** View helpers the filter lists share. */
object ViewUtils {

    /** Redraws the list's items; [name] names the binding field for the error if it has no adapter. */
    @JvmStatic
    fun notifyAdapter(list: RecyclerView, name: String) {
        (list.adapter ?: throw NullPointerException("$name has no adapter")).notifyDataSetChanged()
    }

    /** Marks a filter item checked or not: its text colour and its background. */
    @JvmStatic
    fun setFilterStyle(fragment: Fragment, colorRes: Int, view: TextView, backgroundRes: Int) {
        // The colour is resolved through the fragment's resources, so the fragment must be
        // attached; on a detached fragment this throws IllegalStateException.
        view.setTextColor(fragment.resources.getColor(colorRes))
        view.setBackgroundResource(backgroundRes)
    }
}
