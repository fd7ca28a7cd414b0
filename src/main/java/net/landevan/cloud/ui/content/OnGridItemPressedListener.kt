package net.landevan.cloud.ui.content

import android.widget.ImageView

/**
 * Press and long-press are separate callbacks; only the long press reports whether it consumed the
 * event.
 */
interface OnGridItemPressedListener {
    /**
     * executes when an item is pressed
     *
     * @param position position of the pressed item
     * @param imageView the image view from which the action was initiated
     */
    fun onItemPressed(position: Int, imageView: ImageView)

    /**
     * executes when an item is long pressed
     *
     * @param position position of the pressed item
     * @return true if the event was consumed, false if not
     */
    fun onItemLongPressed(position: Int): Boolean
}
