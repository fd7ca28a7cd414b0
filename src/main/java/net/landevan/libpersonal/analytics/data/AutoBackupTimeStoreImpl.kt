package net.landevan.libpersonal.analytics.data

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import java.util.Locale
import javax.inject.Inject
import net.landevan.libpersonal.analytics.currentTimeSeconds
import net.landevan.libpersonal.features.content.Content

/**
 * Shares the analytics_data file with the other time stores, so each store's key names must stay
 * distinct from theirs.
 */
class AutoBackupTimeStoreImpl @Inject constructor(context: Application): AutoBackupTimeStore {

    /* - The store where the information on the last backup checks are updated. - */
    private val analyticsPreferences: SharedPreferences by lazy {
        // Lazy, so the file is opened on first read or write rather than at construction.
        context.getSharedPreferences(ANALYTICS_DATA, Context.MODE_PRIVATE)
    }

    override fun getTimeSinceAutoBackupCheck(type: Int): Long {
        val lastCheckTime = getLastAutoBackupCheckTime(type)
        // Any negative stored value counts as no check, which includes the -1 default when the key
        // is absent.
        return if (lastCheckTime < 0) {
            -1
        } else {
            // Elapsed seconds: recorded at 1000 and now 1600 gives 600.
            currentTimeSeconds() - lastCheckTime
        }
    }

    override fun recordAutoBackupCheck(type: Int) {
        analyticsPreferences.edit().apply {
            putLong(autoBackupCheckKey(type), currentTimeSeconds())
        }.apply()
    }

    /* - Returns the last time an auto backup check was completed for the given data type - */
    fun getLastAutoBackupCheckTime(type: Int) = analyticsPreferences.getLong(autoBackupCheckKey(type), -1L)

    /* - Returns the key for the setting where the last auto backup check time for the given type is stored. - */
    fun autoBackupCheckKey(type: Int) = "last_autobackup_check__${Content.getTypeName(type).lowercase(Locale.getDefault())}"

    companion object {
        /* - Name of the shared preferences file holding the analytics data - */
        private const val ANALYTICS_DATA = "analytics_data"
    }
}
