/*
 * Adds a fixed gap of the given height below each item of a RecyclerView, applied whenever the
 * layout asks for item offsets.
 */
package net.landevan.cloud.ui.decorators

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VerticalSpaceDecorator(private val mVerticalSpaceHeight: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // retrieve the position of the item
        val pos = parent.getChildAdapterPosition(view)

        outRect.bottom = mVerticalSpaceHeight

        // Throws when the RecyclerView has no adapter attached.
        val c = parent.adapter?.itemCount ?: throw NullPointerException()
        if (pos != c - 1) {
            outRect.bottom = mVerticalSpaceHeight
        }
    }
}
