/*
 * Draws a progress pie sized to its bounds, with a faint disc beneath the slice. create clamps the
 * share and converts 48 dp to pixels for the intrinsic size.
 */
package net.landevan.cloud.ui.drawables

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.TypedValue

/**
 * A pie chart of one share: a faint full disc in [color] with the slice of [percentage] (0-100)
 * drawn over it from twelve o'clock, clockwise.
 */
class PieProgressDrawable private constructor(
    private val percentage: Float,
    color: Int,
    private val size: Int
) : Drawable() {

    private val slicePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.FILL
    }

    private val discPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        alpha = DISC_ALPHA
        style = Paint.Style.FILL
    }

    private val oval = RectF()

    override fun draw(canvas: Canvas) {
        // The bounds are read on every draw, so non-square bounds give an ellipse rather than a
        // circle.
        oval.set(bounds)
        canvas.drawOval(oval, discPaint)
        // The sweep is the share of a full turn, starting at -90 degrees (twelve o'clock). For
        // example, 25 percent gives 90 degrees and ends at three o'clock; useCenter true closes
        // the arc into a wedge.
        canvas.drawArc(oval, -90f, 360f * percentage / 100f, true, slicePaint)
    }

    override fun getIntrinsicWidth() = size

    override fun getIntrinsicHeight() = size

    override fun setAlpha(alpha: Int) {
        slicePaint.alpha = alpha
        // The disc keeps its fraction of the new alpha: setAlpha(128) gives 128 * 60 / 255 = 30 in
        // integer math.
        discPaint.alpha = alpha * DISC_ALPHA / 255
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        slicePaint.colorFilter = colorFilter
        discPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    companion object {
        private const val DISC_ALPHA = 60
        private const val SIZE_DP = 48f

        /** The pie of [percentage] percent (clamped to 0-100), 48 dp across. */
        fun create(percentage: Double, color: Int, displayMetrics: DisplayMetrics): Drawable {
            // At density 2.0, 48 dp becomes 96 px; toInt drops any fraction.
            val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SIZE_DP, displayMetrics).toInt()
            return PieProgressDrawable(percentage.coerceIn(0.0, 100.0).toFloat(), color, size)
        }
    }
}
