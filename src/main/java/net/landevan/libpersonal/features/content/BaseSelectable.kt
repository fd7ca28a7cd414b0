package net.landevan.libpersonal.features.content

/**
 * Selection over a whole list, independent of positions.
 */
interface BaseSelectable<T> {
    fun selectAll()
    val selected: List<T>
    fun clearSelection()
}
