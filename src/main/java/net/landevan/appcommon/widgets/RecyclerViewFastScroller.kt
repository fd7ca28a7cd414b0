/*
 * Pairs a handle and a bubble, inflated by setViewsToUse, with one RecyclerView attached by
 * setRecyclerView. Scroll events move the handle to match the list's offset. Touches on the
 * handle's column move the handle, scroll the list to the matching position, and fill the bubble
 * when the adapter implements BubbleTextGetter. The handle's selected flag marks a drag and stops
 * scroll events from moving the handle meanwhile. Until setViewsToUse runs, touches get only the
 * default handling.
 */
package net.landevan.appcommon.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A handle beside a RecyclerView that follows its scroll position and, when dragged, scrolls it;
 * while dragging, a bubble shows the text the adapter gives for the position.
 */
class RecyclerViewFastScroller @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface BubbleTextGetter {
        fun getTextToShowInBubble(pos: Int): String
    }

    /** Told 1 when a drag starts and 0 when it ends. */
    interface ScrollStateChangeListener {
        fun onScrollStateChange(state: Int)
    }

    private var recyclerView: RecyclerView? = null
    private var bubble: TextView? = null
    private var handle: View? = null
    private var listener: ScrollStateChangeListener? = null

    /**
     * Maps the scroll offset into this view's height. An offset of 500 in a range of 1000, in an
     * 800px view, puts the handle's centre at 400.
     */
    private val onScroll = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val handle = handle ?: return
            if (handle.isSelected) return
            // The range is the total height minus the visible part. At 0 or less the whole list
            // fits on screen, and the handle stays where it is.
            val range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent()
            if (range > 0) moveTo(recyclerView.computeVerticalScrollOffset().toFloat() / range * height)
        }
    }

    init {
        orientation = HORIZONTAL
        // Lets the bubble and handle draw outside this view's bounds.
        clipChildren = false
    }

    fun setViewsToUse(@LayoutRes layout: Int, @IdRes bubbleId: Int, @IdRes handleId: Int) {
        LayoutInflater.from(context).inflate(layout, this, true)
        bubble = findViewById<TextView>(bubbleId)?.apply { visibility = INVISIBLE }
        handle = findViewById(handleId)
    }

    fun setRecyclerView(recyclerView: RecyclerView) {
        // Detaching from the previous list first keeps only one list driving the handle.
        this.recyclerView?.removeOnScrollListener(onScroll)
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(onScroll)
    }

    fun setScrollStateListener(listener: ScrollStateChangeListener) {
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handle = handle ?: return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Touches left of the handle's padded area return false, so this view does not
                // take the gesture.
                if (event.x < handle.x - handle.paddingLeft) return false
                handle.isSelected = true
                bubble?.visibility = VISIBLE
                listener?.onScrollStateChange(1)
                scrollTo(event.y)
            }
            MotionEvent.ACTION_MOVE -> scrollTo(event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                handle.isSelected = false
                bubble?.visibility = INVISIBLE
                listener?.onScrollStateChange(0)
            }
            else -> return super.onTouchEvent(event)
        }
        return true
    }

    private fun scrollTo(y: Float) {
        val recyclerView = recyclerView ?: return
        val count = recyclerView.adapter?.itemCount ?: 0
        if (count == 0) return
        moveTo(y)
        // Clamped because move events keep arriving after the finger leaves the view. With 101
        // items and the touch halfway down, the position is 50; the bottom edge gives 100, the
        // last item.
        val proportion = (y / height).coerceIn(0f, 1f)
        val position = ((count - 1) * proportion).toInt()
        recyclerView.scrollToPosition(position)
        (recyclerView.adapter as? BubbleTextGetter)?.let { bubble?.text = it.getTextToShowInBubble(position) }
    }

    private fun moveTo(y: Float) {
        val handle = handle ?: return
        // Centres the handle on y but keeps it fully inside the view. The bubble sits just above
        // the handle, or at the top when there is no room above.
        val top = (y - handle.height / 2).coerceIn(0f, (height - handle.height).toFloat())
        handle.y = top
        bubble?.let { it.y = (top - it.height).coerceAtLeast(0f) }
    }
}
