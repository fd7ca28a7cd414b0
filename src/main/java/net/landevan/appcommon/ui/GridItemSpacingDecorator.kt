/*
 * Puts half the spacing on every side of each item, so two neighbours add up to the full gap while
 * the list's outer edges get only half. With 8dp at density 2, each side gets 8px and neighbours
 * sit 16px apart.
 */
package net.landevan.appcommon.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves a gap of the given dp between the items of a grid.
 */
class GridItemSpacingDecorator(context: Context, spacingDp: Int) : RecyclerView.ItemDecoration() {
    /**
     * Truncated to whole pixels: 3dp at density 1.5 gives 2.25, so each side gets 2px.
     */
    private val half = (spacingDp * context.resources.displayMetrics.density / 2).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(half, half, half, half)
    }
}
