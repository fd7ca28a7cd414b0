/*
 * Lets a ViewPager reuse page views. destroyItem detaches a page's view and queues its holder.
 * instantiateItem takes a queued holder before it asks the subclass for a new one. The key object
 * of each page is its ViewHolder, and isViewFromObject matches it to a view by identity.
 * Subclasses supply onCreateViewHolder and onBindViewHolder, reached through the open
 * createViewHolder and bindViewHolder hooks.
 */
package net.landevan.appcommon.ui

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import java.util.LinkedList
import java.util.Queue

abstract class RecycledPagerAdapter<VH : RecycledPagerAdapter.ViewHolder> : PagerAdapter() {

    /**
     * Holders whose views were removed from the pager, handed out in first-in first-out order; the
     * queue has no size limit.
     */
    internal var destroyedItems: Queue<VH> = LinkedList()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // poll returns null when the queue is empty, which selects the create path below.
        val item = destroyedItems.poll()
        val holder = if (item != null) {
            val holder = item
            // A reused holder's view is attached before it is rebound, while a new holder is bound
            // before attaching; either way the holder, not its view, is returned as the page key.
            container.addView(holder.itemView)
            bindViewHolder(holder, position)
            holder
        } else {
            val holder = createViewHolder(container)
            bindViewHolder(holder, position)
            container.addView(holder.itemView)
            holder
        }
        return holder
    }

    @Suppress("UNCHECKED_CAST")
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView((`object` as ViewHolder).itemView)
        // Queued so a later instantiateItem can rebind this holder for another position.
        destroyedItems.add(`object` as VH)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Compares by reference, so only the holder's own view matches.
        return (`object` as ViewHolder).itemView === view
    }

    open fun createViewHolder(container: ViewGroup): VH = onCreateViewHolder(container)
    open fun bindViewHolder(holder: VH, position: Int) = onBindViewHolder(holder, position)

    /** Builds the holder of a new page. */
    abstract fun onCreateViewHolder(parent: ViewGroup): VH

    /** Shows the item at position in the holder. */
    abstract fun onBindViewHolder(holder: VH, position: Int)

    /** The pages' items changed (notifyDataSetChanged). */
    fun notifyDataChanged() = notifyDataSetChanged()

    abstract class ViewHolder(val itemView: View)
}
