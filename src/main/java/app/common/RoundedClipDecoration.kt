/*
 * Clips a RecyclerView's drawing to its full bounds with rounded corners. setRadii stores the four
 * corner radii and asks for a redraw. onDraw rebuilds the rounded path from the current size on
 * every frame. With no radii set, the clip is a plain rectangle.
 */
package app.common

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import androidx.recyclerview.widget.RecyclerView

/**
 * Clips the list to a rectangle with rounded corners; the corner radii (px) come from setRadii.
 */
class RoundedClipDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
    /**
     * Eight values, an x and y radius per corner, clockwise from top-left as Path.addRoundRect
     * expects; x and y are equal, so corners are circular.
     */
    private val radii = FloatArray(8)
    private val path = Path()
    private val rect = RectF()

    fun setRadii(topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int) {
        radii[0] = topLeft.toFloat()
        radii[1] = topLeft.toFloat()
        radii[2] = topRight.toFloat()
        radii[3] = topRight.toFloat()
        radii[4] = bottomRight.toFloat()
        radii[5] = bottomRight.toFloat()
        radii[6] = bottomLeft.toFloat()
        radii[7] = bottomLeft.toFloat()
        // Triggers a redraw so the new corners apply without waiting for a scroll.
        recyclerView.invalidate()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Uses the whole view size and ignores padding. The path and rect are reused so that no
        // objects are created per frame.
        rect.set(0f, 0f, parent.width.toFloat(), parent.height.toFloat())
        path.reset()
        path.addRoundRect(rect, radii, Path.Direction.CW)
        // Not restored here, so the clip also covers the items drawn after the decorations.
        c.clipPath(path)
    }
}
