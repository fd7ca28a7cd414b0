package net.landevan.libpersonal.analytics.data

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import java.util.Locale
import javax.inject.Inject
import net.landevan.libpersonal.analytics.currentTimeSeconds
import net.landevan.libpersonal.features.content.Content

/**
 * Uses the same analytics_data file as the other time stores, so its key prefix must not collide
 * with theirs.
 */
class MonitorWakeTimeStoreImpl @Inject constructor(context: Application): MonitorWakeTimeStore {

    /* - The store where the information on the last time the monitor was woken - */
    private val analyticsPreferences: SharedPreferences by lazy {
        // Lazy, so the file is opened on first read or write, not at construction.
        context.getSharedPreferences(ANALYTICS_DATA, Context.MODE_PRIVATE)
    }

    override fun getTimeSinceMonitorWake(type: Int): Long {
        val lastWakeTime = getLastMonitorWakeTime(type)
        // Any negative stored value means no wake is recorded, including the -1 default for a
        // missing key.
        return if (lastWakeTime < 0) {
            -1
        } else {
            // Elapsed seconds: a wake stored at 5000 read at 5300 gives 300.
            currentTimeSeconds() - lastWakeTime
        }
    }

    override fun recordMonitorWake(type: Int) {
        analyticsPreferences.edit().apply {
            putLong(monitorWakeKey(type), currentTimeSeconds())
        }.apply()
    }

    /* - Returns the last time the monitor was woken for the given data type - */
    override fun getLastMonitorWakeTime(type: Int) = analyticsPreferences.getLong(monitorWakeKey(type), -1L)

    /* - Returns the key for the setting where the last monitor wake time for the given type is stored. - */
    fun monitorWakeKey(type: Int) = "last_monitor_wake__${Content.getTypeName(type).lowercase(Locale.getDefault())}"

    companion object {
        /* - Name of the shared preferences file holding the analytics data - */
        private const val ANALYTICS_DATA = "analytics_data"
    }
}
