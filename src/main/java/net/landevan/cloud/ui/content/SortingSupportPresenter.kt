/*
 * Contract that takes a sort mode as an Int in one call and applies sorting in a separate call.
 */
package net.landevan.cloud.ui.content

interface SortingSupportPresenter {
    fun setSortMode(sortMode: Int)

    fun applySorting()
}
