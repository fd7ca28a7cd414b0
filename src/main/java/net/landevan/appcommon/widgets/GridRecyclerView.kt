/*
 * Fills in grid layout animation parameters for each child, so a GridLayoutAnimationController can
 * stagger children by row and column. Without a GridLayoutManager or an adapter, it falls back to
 * RecyclerView's default parameters. The grid size comes from the span count and the number of
 * children being laid out.
 */
package net.landevan.appcommon.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.GridLayoutAnimationController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that can run a grid layout animation: each child gets its row and column.
 */
class GridRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RecyclerView(context, attrs, defStyle) {

    override fun attachLayoutAnimationParameters(child: View, params: ViewGroup.LayoutParams, index: Int, count: Int) {
        val manager = layoutManager
        if (adapter == null || manager !is GridLayoutManager) {
            return super.attachLayoutAnimationParameters(child, params, index, count)
        }
        // Existing parameters are reused, so the same object is updated on each layout pass.
        val animation = (params.layoutAnimationParameters as? GridLayoutAnimationController.AnimationParameters)
            ?: GridLayoutAnimationController.AnimationParameters().also { params.layoutAnimationParameters = it }
        val columns = manager.spanCount
        animation.count = count
        animation.index = index
        animation.columnsCount = columns
        // Ceiling division: 7 children in 3 columns give 3 rows.
        animation.rowsCount = (count + columns - 1) / columns
        // Positions are counted back from the last child, which always lands in the bottom-right
        // cell. With 7 children in 3 columns: index 6 is row 2 column 2, index 4 is row 2 column
        // 0, index 3 is row 1 column 2, and index 0 is row 0 column 2. The short row is therefore
        // the top one.
        animation.column = columns - 1 - (count - 1 - index) % columns
        animation.row = animation.rowsCount - 1 - (count - 1 - index) / columns
    }
}
