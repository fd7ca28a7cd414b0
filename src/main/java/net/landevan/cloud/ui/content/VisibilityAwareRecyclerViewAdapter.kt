package net.landevan.cloud.ui.content

import androidx.recyclerview.widget.RecyclerView

abstract class VisibilityAwareRecyclerViewAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>(),
        IVisibilityAwareRecyclerViewAdapter {

    var visibleItemRangeRetriever: VisibleItemRangeRetriever? = null
        private set

    override fun setVisibleItemRangeRetriever(visibleItemRangeRetriever: VisibleItemRangeRetriever?) {
        this.visibleItemRangeRetriever = visibleItemRangeRetriever
    }

    /**
     * With visible positions 10 to 20, items 6 to 23 are rebound (start 6, count 18) using the
     * "selection_change" payload; with no retriever every item is rebound.
     */
    fun notifySelectionChanged() {
        visibleItemRangeRetriever?.apply {
            val visibleRange = this.visibleItemRange

            // widen the visible range by 4 items on each side so neighbouring holders are refreshed too
            notifyItemRangeChanged(visibleRange .first - 4,
                                   visibleRange.second - visibleRange.first + (2 * 4),
                                   "selection_change")
        } ?:
        notifyDataSetChanged()
    }

    /**
     * Rebinds the selection state of the visible items; the same as notifySelectionChanged.
     */
    fun notifyChanged() = notifySelectionChanged()
}

