/*
 * Draws one equal-width bar per page across the padded width and turns a finger lift back into a
 * page index. Setting `pageCount` or calling `setCurrentPage` only stores the value and
 * invalidates, so `onDraw` works out the layout again from the current width and padding on every
 * pass. Drawing and hit-testing both use `tabWidth()` and the same pitch of tab width plus
 * spacing, so a tap maps onto the bar that was drawn there.
 */
package net.landevan.cloud.ui.wizard.wizard.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import net.landevan.cloud.R

/**
 * Row of step markers for the wizard: one tab per page, the pages up to the current one drawn in
 * full colour and the rest faded. Tapping a tab reports its index to the page selected listener.
 */
class StepPagerStrip @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.white)
    }
    /**
     * Both the gap and the bar thickness are 4dp, converted to pixels using the screen density.
     */
    private val tabSpacing = resources.displayMetrics.density * 4
    private val tabHeight = resources.displayMetrics.density * 4
    private var currentPage = 0
    private var onPageSelectedListener: ((Int) -> Unit)? = null

    var pageCount = 0
        set(value) {
            field = value
            invalidate()
        }

    fun setOnPageSelectedListener(listener: (Int) -> Unit) {
        onPageSelectedListener = listener
    }

    fun setCurrentPage(page: Int) {
        currentPage = page
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // This guard also keeps `tabWidth()` from dividing by a zero page count.
        if (pageCount <= 0) return
        val tabWidth = tabWidth()
        // Centres the bars vertically; for example, a height of 20px with a tabHeight of 8px gives
        // top = 6.
        val top = (height - tabHeight) / 2
        for (i in 0 until pageCount) {
            val left = paddingLeft + i * (tabWidth + tabSpacing)
            // Pages up to and including the current one are fully opaque, and later pages are
            // drawn at 96 of 255 alpha.
            paint.alpha = if (i <= currentPage) 255 else 96
            canvas.drawRect(left, top, left + tabWidth, top + tabHeight, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (pageCount <= 0) return super.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            // Divides the offset by the pitch, so a tap in the gap after tab i still counts as tab
            // i. With a 40px pitch and no padding, x = 50 gives page 1; `coerceIn` keeps taps in
            // either padding area within range.
            val page = ((event.x - paddingLeft) / (tabWidth() + tabSpacing)).toInt()
            onPageSelectedListener?.invoke(page.coerceIn(0, pageCount - 1))
            performClick()
        }
        // Accepting every event from the first one on means the view goes on to receive ACTION_UP.
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    private fun tabWidth(): Float {
        // For example, a width of 300, no padding, 8px spacing and 3 pages gives 284 / 3 ≈ 94.7px
        // per tab.
        val available = width - paddingLeft - paddingRight - tabSpacing * (pageCount - 1)
        return available / pageCount
    }
}
