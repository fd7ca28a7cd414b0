/*
 * Extends ViewPager so that an IllegalArgumentException thrown while deciding whether to intercept
 * a touch is printed and swallowed instead of propagating.
 */
package net.landevan.cloud.ui.gallery

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class HackyViewPager : ViewPager
{
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean
    {
        return try
        {
            super.onInterceptTouchEvent(ev)
        }
        catch (e: IllegalArgumentException)
        {
            // don't intercept the event instead of crashing
            e.printStackTrace()
            // Returning false leaves the event to the child views, as if it had not been
            // intercepted.
            false
        }

    }
}
