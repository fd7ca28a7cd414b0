/*
 * Persists the last-match instant in SharedPreferences as whole epoch seconds, so sub-second
 * precision is lost. A missing key reads as epoch second 0.
 */
package net.landevan.libpersonal.cache

import android.content.SharedPreferences
import org.threeten.bp.Instant
import javax.inject.Inject

class LastMatchDateStoreImpl @Inject constructor(private val preferences: SharedPreferences) : LastMatchDateStore {

    override var lastMatchDate: Instant
        get() = Instant.ofEpochSecond(preferences.getLong(KEY_LAST_MATCH, 0))
        set(value) {
            // apply() writes to disk asynchronously, but later reads through the same preferences
            // see the new value at once.
            preferences.edit().putLong(KEY_LAST_MATCH, value.epochSecond).apply()
        }

    companion object {

        private const val KEY_LAST_MATCH = "net.landevan.cloud_lib.cache.LAST_MATCH_KEY"
    }
}
