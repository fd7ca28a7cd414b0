/*
 * Lays the view out as a square by passing the smaller measure spec for both width and height. For
 * example, if the height spec is larger, the width spec is used for both.
 */
package net.landevan.appcommon.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

class SquareConstraintLayout : androidx.constraintlayout.widget.ConstraintLayout {

	constructor(context: Context) : super(context)

	@Suppress("unused")
	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

	public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = when {
		heightMeasureSpec > widthMeasureSpec -> super.onMeasure(widthMeasureSpec, widthMeasureSpec)
		heightMeasureSpec <= widthMeasureSpec -> super.onMeasure(heightMeasureSpec, heightMeasureSpec)
		else -> super.onMeasure(widthMeasureSpec, heightMeasureSpec)
	}
}
