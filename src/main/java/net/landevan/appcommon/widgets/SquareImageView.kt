package net.landevan.appcommon.widgets

import android.content.Context
import android.util.AttributeSet

/**
 * SquareImageView support
 *
 * This view makes sure, that it will be a square in size when measured in
 * [onMeasure].
 */
class SquareImageView : CheckableImageView {
	constructor(context: Context) : super(context)

	/**
	 * This attribute value is loaded from xml resource in during object initialization, or
	 * it can be set by public [useHeight] property
	 **/
	var useHeight: Boolean = false

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		loadUseHeight(attrs)
	}

	/**
	 * Reads use_height from the app's own attribute namespace and defaults to false, so without it
	 * the width sets the side.
	 */
	private fun loadUseHeight(attrs: AttributeSet?) {
		if (attrs != null) {
			useHeight = attrs.getAttributeBooleanValue(
					"http://schemas.android.com/apk/res-auto",
					"use_height",
					false
			)
		}
	}

	/**
	 * The normal measure runs first so that the chosen dimension is known; then both sides are
	 * overridden with that one value.
	 */
	public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		if (useHeight) {
			val measuredHeight = measuredHeight
			setMeasuredDimension(measuredHeight, measuredHeight)
		} else {
			val measuredWidth = measuredWidth
			setMeasuredDimension(measuredWidth, measuredWidth)
		}
	}
}

/** Setter form of [SquareImageView.useHeight]. */
fun SquareImageView.setUseHeight(useHeight: Boolean) {
	this.useHeight = useHeight
}
