/*
 * Reports a finished cache sync to the shared AnalyticsManager as a custom "Cache sync" event with
 * the given duration, sent on the calling thread.
 */
package net.landevan.libpersonal.analytics

import javax.inject.Inject

import net.landevan.libcommon.analytics.AnalyticsManager
import net.landevan.libcommon.analytics.customEvent

class CacheSyncAnalyticsImpl @Inject constructor() : CacheSyncAnalytics {

    override fun syncComplete(duration: Long) {
        AnalyticsManager.track(
            customEvent("Cache sync") {
                putNumber("Duration", duration)
            }
        )
    }

    companion object
}
