/*
 * Stores a sorting order for each of four media types in SharedPreferences, one integer key per
 * type. Reads and writes map the same type numbers to the same keys.
 */
package net.landevan.libpersonal.preferences

import android.content.SharedPreferences

import javax.inject.Inject

class SortingPreferenceStoreImpl @Inject constructor(private val preferences: SharedPreferences) : SortingPreferenceStore {
    /**
     * Types 1 to 4 map to photos, videos, music and documents; an unset key reads as 1, and any
     * other type throws.
     */
    override fun getSortingOrder(type: Int) = when (type) {
        1 -> preferences.getInt("cloud.grid.sorting.photos", 1)
        2 -> preferences.getInt("cloud.grid.sorting.videos", 1)
        3 -> preferences.getInt("cloud.grid.sorting.music", 1)
        4 -> preferences.getInt("cloud.grid.sorting.documents", 1)
        else -> throw IllegalArgumentException("Invalid type: $type")
    }

    override fun setSortingOrder(type: Int, order: Int) {
        val key = when (type) {
            1 -> "cloud.grid.sorting.photos"
            2 -> "cloud.grid.sorting.videos"
            3 -> "cloud.grid.sorting.music"
            4 -> "cloud.grid.sorting.documents"
            else -> throw IllegalArgumentException("Invalid type: $type")
        }

        // apply() writes asynchronously, but later reads through the same preferences already see
        // the new value.
        preferences.edit().putInt(key, order).apply()
    }
}
