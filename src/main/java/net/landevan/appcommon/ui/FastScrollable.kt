/*
 * Lets a screen tell its list to show a fast scroller for the visible range or to hide it. Both
 * calls default to doing nothing, so implementers override only what they use.
 */
package net.landevan.appcommon.ui

/**
 * A list that shows a fast scroller while it is scrolled; by default it has none to show or hide.
 */
interface FastScrollable {
    fun hideFastScroller() {}

    fun showFastScroller(firstVisible: Int, lastVisible: Int) {}
}
