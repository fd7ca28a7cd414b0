/*
 * Lets a host give an adapter the source of its on-screen range, or clear it with null.
 */
package net.landevan.cloud.ui.content

interface IVisibilityAwareRecyclerViewAdapter {
    fun setVisibleItemRangeRetriever(visibleItemRangeRetriever: VisibleItemRangeRetriever?)

}
