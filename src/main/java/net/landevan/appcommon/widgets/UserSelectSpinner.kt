/*
 * A spinner whose selection callback only passes through after a touch release. onTouchEvent sets
 * the flags that the two registration methods read. The first method uses a single boolean. The
 * second uses a per-position flag at the position given when it was registered. Both always
 * forward onNothingSelected.
 */
package net.landevan.appcommon.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView

import androidx.appcompat.widget.AppCompatSpinner

/**
 * This is a spinner control having its OnItemSelectedListener method invoked only for user selections,
 * and ignoring programmatic setSelection() calls.
 */
class UserSelectSpinner : AppCompatSpinner {

	private var userSelected: Boolean = false
	private var previousPosition: Int = 0
	/**
	 * The key is previousPosition. An absent key reads false, so nothing passes through before the
	 * first touch release.
	 */
	private val touchedPositions = SparseBooleanArray()

	constructor(context: Context, attrs: AttributeSet, defStyle: Int): super(context, attrs, defStyle)
	constructor(context: Context, attrs: AttributeSet): super(context, attrs)
	constructor(context: Context): super(context)

	@SuppressLint("ClickableViewAccessibility")
	override fun onTouchEvent(event: MotionEvent): Boolean {
		// Only the release of a touch sets the flags, so a selection made without a touch finds
		// them false.
		if (event.action == MotionEvent.ACTION_UP) {
			touchedPositions.put(previousPosition, true)
			userSelected = true
		}

		return super.onTouchEvent(event)
	}

	fun setUserSelectItem(e: AdapterView.OnItemSelectedListener) {
		super.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
			override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
				if (!userSelected) {
					return
				}
				// Clearing the flag before forwarding lets each touch release through for at most
				// one callback.
				userSelected = false
				e.onItemSelected(parent, view, position, id)
			}
			override fun onNothingSelected(parent: AdapterView<*>) {
				e.onNothingSelected(parent)
			}
		})
	}

	fun setUserSelectItem(position: Int, e: AdapterView.OnItemSelectedListener) {
		previousPosition = position
		super.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
			override fun onItemSelected(parent: AdapterView<*>, view: View, i: Int, id: Long) {
				// This checks the flag at previousPosition, not at the selected index i.
				if (!touchedPositions[previousPosition]) {
					return
				}
				touchedPositions.put(previousPosition, false)
				e.onItemSelected(parent, view, i, id)
			}

			override fun onNothingSelected(parent: AdapterView<*>) {
				e.onNothingSelected(parent)
			}
		})
	}

	// Intentionally does nothing
	fun setPreviousPosition(position: Int) {}
}
