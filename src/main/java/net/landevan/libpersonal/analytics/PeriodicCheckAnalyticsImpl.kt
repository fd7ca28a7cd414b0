/*
 * Reports the timing of periodic checks. The store's last recorded check time, negative when there
 * is none, tells the first run from later ones.
 */
package net.landevan.libpersonal.analytics

import javax.inject.Inject

import net.landevan.libcommon.analytics.AnalyticsManager
import net.landevan.libcommon.analytics.customEvent
import net.landevan.libpersonal.analytics.data.PeriodicCheckTimeStore

class PeriodicCheckAnalyticsImpl @Inject constructor(
        private val periodicCheckTimeStore: PeriodicCheckTimeStore
) : PeriodicCheckAnalytics {

    /**
     * Reports the time since the previous completed check; nothing is sent before the first one.
     */
    override fun recordCheckInterval(creationTime: Long) {
        val lastCheck = periodicCheckTimeStore.getLastPeriodicUpdateTime()
        // For example, a creationTime of 1000 and a lastCheck of 400 report an Interval of 600.
        if (lastCheck >= 0) {
            AnalyticsManager.track(customEvent("Periodic Check") {
                putNumber("Interval", creationTime - lastCheck)
            })
        }
    }

    /**
     * Called once a check completes; the very first one is reported, and every one is recorded.
     */
    override fun recordFirstCheck(creationTime: Long) {
        if (periodicCheckTimeStore.getLastPeriodicUpdateTime() < 0) {
            AnalyticsManager.track(customEvent("Periodic Check First Run") {
                putNumber("Duration", currentTimeSeconds() - creationTime)
            })
        }
        // The check is recorded after the first-run test. If it were written first, the store
        // would never look empty and the first run would go unreported.
        periodicCheckTimeStore.recordPeriodicUpdate()
    }

    companion object
}
