package net.landevan.libpersonal.analytics.data

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import net.landevan.libpersonal.analytics.currentTimeSeconds

class PeriodicCheckTimeStoreImpl @Inject constructor(context: Application): PeriodicCheckTimeStore {

    /* - The store where the information on the last periodic updates are managed. - */
    private val analyticsPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(ANALYTICS_DATA, Context.MODE_PRIVATE)
    }

    /**
     * Returns the absolute time in seconds rather than the elapsed time, or -1 when nothing is
     * recorded.
     */
    override fun getLastPeriodicUpdateTime(): Long {
        return analyticsPreferences.getLong("last_periodic_update", -1L)
    }

    override fun recordPeriodicUpdate() {
        analyticsPreferences.edit().apply {
            // Single fixed key in the shared analytics_data file. It must not clash with the
            // per-type keys of the other stores.
            putLong("last_periodic_update", currentTimeSeconds())
        }.apply()
    }

    companion object {
        /* - Name of the shared preferences file holding the analytics data - */
        private const val ANALYTICS_DATA = "analytics_data"
    }
}
