/*
 * Contract for reading and writing a sorting order for each media type number.
 */
package net.landevan.libpersonal.preferences

interface SortingPreferenceStore {
    fun getSortingOrder(type: Int): Int

    fun setSortingOrder(type: Int, order: Int)

    companion object
}
