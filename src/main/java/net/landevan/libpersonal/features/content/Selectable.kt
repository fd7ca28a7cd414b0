/*
 * Adds position-based toggling, querying and selecting to BaseSelectable, together with a count of
 * selected items.
 */
package net.landevan.libpersonal.features.content

interface Selectable<T> : BaseSelectable<T> {
    fun toggle(position: Int)
    fun isSelected(position: Int): Boolean
    fun getSelectedCount(): Int
    fun select(position: Int)
}

/** Property form of getSelectedCount(). */
val Selectable<*>.selectedCount: Int
    get() = getSelectedCount()
