/*
 * Keeps a checked flag and adds state_checked to the view's drawable state while the flag is set,
 * so a selector drawable or tint can switch on it. Changing the flag refreshes the drawable state,
 * which calls onCreateDrawableState again.
 */
package net.landevan.appcommon.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view with a checked state, shown through the drawable state (state_checked).
 */
open class CheckableImageView : AppCompatImageView, Checkable {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private var checked = false

    override fun isChecked() = checked

    override fun setChecked(checked: Boolean) {
        // Setting the same value again does nothing, which avoids a needless drawable refresh.
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
        }
    }

    override fun toggle() {
        isChecked = !checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is requested because mergeDrawableStates writes into the array's free
        // space and needs room for state_checked.
        val state = super.onCreateDrawableState(extraSpace + 1)
        if (checked) mergeDrawableStates(state, intArrayOf(android.R.attr.state_checked))
        return state
    }
}
