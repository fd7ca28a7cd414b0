/*
 * Single callback that receives the long-pressed position and returns a Boolean.
 */
package net.landevan.libpersonal.features.content

interface OnLongPressListener {
    fun onLongPress(position: Int): Boolean
}
