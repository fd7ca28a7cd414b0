/*
 * Selection contract over items of type T, with a selected property that simply calls
 * getSelected().
 */
package net.landevan.libpersonal.features.content

interface BaseSelectable<T> {
    fun selectAll()
    fun getSelected(): List<T>
    fun clearSelection()
}

/** Property form of getSelected(). */
val <T> BaseSelectable<T>.selected: List<T>
    get() = getSelected()
