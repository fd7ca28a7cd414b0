/*
 * Reports the on-screen adapter positions as a pair of first and last position. The factory reads
 * both from a LinearLayoutManager each time the property is read, so the value is never cached and
 * always follows the current scroll position.
 */
package net.landevan.cloud.ui.content

import androidx.recyclerview.widget.LinearLayoutManager

interface VisibleItemRangeRetriever {

    val visibleItemRange: Pair<Int, Int>

    companion object {
        fun create(layoutManager: LinearLayoutManager): VisibleItemRangeRetriever {
            return object : VisibleItemRangeRetriever {
                override val visibleItemRange: Pair<Int, Int>
                    get() {
                        val start = layoutManager.findFirstVisibleItemPosition()
                        val end = layoutManager.findLastVisibleItemPosition()
                        // Both ends are inclusive. When no item is visible, both are
                        // RecyclerView.NO_POSITION, which is -1.
                        return start to end
                    }
            }
        }
    }
}
