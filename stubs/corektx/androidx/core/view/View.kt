@file:JvmName("ViewKt")

package androidx.core.view

import android.view.View

/**
 * Stand-in for core-ktx's View.isVisible (core-ktx is not served here): true when the view is
 * VISIBLE; setting it shows the view or makes it GONE.
 */
inline var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }
