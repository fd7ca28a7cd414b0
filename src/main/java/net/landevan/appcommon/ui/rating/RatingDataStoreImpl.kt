/*
 * Stores the rating state in the private SharedPreferences file named rating, one key per
 * property. Every setter writes through apply, which commits the change in the background without
 * blocking the caller.
 */
package net.landevan.appcommon.ui.rating

import android.app.Application
import android.content.Context
import javax.inject.Inject

class RatingDataStoreImpl @Inject constructor(private val application: Application) : RatingDataStore {
    /**
     * The preferences file is opened on the first property access, not at construction.
     */
    private val preferences by lazy {
        application.getSharedPreferences("rating", Context.MODE_PRIVATE)
    }

    /**
     * Defaults when never written: dialogWasShown is true, firstOpenDate and storedVersion are -1,
     * and wasPostponed is false.
     */
    override var dialogWasShown: Boolean
        get() = preferences.getBoolean("rating.dialog_shown", true)
        set(value) = preferences.edit().putBoolean("rating.dialog_shown", value).apply()

    override var firstOpenDate: Long
        get() = preferences.getLong("rating.first_open_date", -1)
        set(value) {
            preferences.edit().putLong("rating.first_open_date", value).apply()
        }

    override var storedVersion: Int
        get() = preferences.getInt("rating.app_version", -1)
        set(value) {
            preferences.edit().putInt("rating.app_version", value).apply()
        }

    override var wasPostponed: Boolean
        get() = preferences.getBoolean("rating.postponed", false)
        set(value) {
            preferences.edit().putBoolean("rating.postponed", value).apply()
        }
}
