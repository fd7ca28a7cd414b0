package net.landevan.appcommon.extensions

import android.content.Context
import android.os.IBinder
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/** An [Iterable] of this [ViewGroup]'s [child views][getChildAt].  */
val ViewGroup.children: Iterable<View>
    get() = object : Iterable<View> {
        override operator fun iterator() = object : Iterator<View> {

            // Starts fresh for each iterator, so the Iterable can be walked more than once; it
            // reads childCount live, so adding or removing children while iterating shifts what is
            // visited.
            private var index = 0

            override operator fun hasNext(): Boolean {
                return index < childCount
            }

            override operator fun next(): View = getChildAt(index++)
        }
    }

/**
 * Get the color from a ViewHolder
 */
fun RecyclerView.ViewHolder.getColor(colorRes: Int) : Int {
    return ContextCompat.getColor(itemView.context, colorRes)
}

/**
 * Hides the soft keyboard that the view with this window token opened.
 */
fun Context.hideKeyboard(windowToken: IBinder) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}
