/*
 * Sets each cell's insets so a grid of spanCount columns has equal gaps. It assumes every item
 * takes one span, so an item's column is its adapter position mod spanCount.
 */
package app.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps for a grid of spanCount columns: spacing px between columns and between rows, none on
 * the outer edges.
 */
class GridSpacingDecoration(val spanCount: Int, val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view being removed has no adapter position, and its offsets stay at zero.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val column = position % spanCount
        // Each column gives up the same total width, so all cells stay equally wide.
        outRect.left = column * spacing / spanCount
        // The gap between column k and column k+1 is always exactly spacing, even with integer
        // division. For spanCount 3 and spacing 10, the left/right pairs are 0/7, 3/4 and 6/0, so
        // the gaps are 7+3 and 4+6.
        outRect.right = spacing - (column + 1) * spacing / spanCount
        // The first row gets no top inset, so only the space between rows is filled.
        if (position >= spanCount) {
            outRect.top = spacing
        }
    }
}
