/*
 * Builds one custom analytics event per auto-backup decision. Each public method supplies the
 * queued flag and reason through a lambda. log then runs on a background coroutine: it names the
 * event after the backup type, appends timing fields read from the two time stores, and records
 * the current check so the next event for that type measures from it.
 */
package net.landevan.libpersonal.analytics

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import javax.inject.Inject

import net.landevan.libcommon.analytics.AnalyticsEvent
import net.landevan.libcommon.analytics.AnalyticsManager
import net.landevan.libcommon.analytics.customEvent
import net.landevan.libpersonal.analytics.data.AutoBackupTimeStore
import net.landevan.libpersonal.analytics.data.MonitorWakeTimeStore
import net.landevan.libpersonal.features.content.Content

/**
 * Tracks automatic backup queueing metrics.
 */
class AutoBackupAnalyticsImpl @Inject constructor(
        private val monitorWakeTimeStore: MonitorWakeTimeStore,
        private val autoBackupTimeStore: AutoBackupTimeStore
) : AutoBackupAnalytics {

    override fun logNotQueueingPaused(backupType: Int, userPreference: Boolean) = log(backupType, userPreference) {
        putBoolean("Queued", false)
        putString("Reason", "Paused")
    }

    override fun logNotEnoughSpace(backupType: Int, userPreference: Boolean) = log(backupType, userPreference) {
        putBoolean("Queued", false)
        putString("Reason", "Not enough space")
    }

    /**
     * Returns as soon as the coroutine is launched, so the event, the store reads and the recorded
     * check all happen after the caller continues.
     */
    private fun log(
            backupType: Int,
            userPreference: Boolean,
            block: AnalyticsEvent.CustomAnalyticsEvent.() -> Unit) {
        // The event is built and sent from a coroutine
        GlobalScope.launch(Dispatchers.Default) {
            AnalyticsManager.track(
                    customEvent("Auto Backup (${Content.getTypeName(backupType)})") {
                        // The caller's fields are written first, and the timing fields are
                        // appended after them.
                        block()

                        // Time since monitor wake is added only when userPreference is true and
                        // the stored value is non-negative.
                        if (userPreference) {
                            val sinceMonitorWake = monitorWakeTimeStore.getTimeSinceMonitorWake(backupType)
                            if (sinceMonitorWake >= 0) {
                                putNumber("Since monitor wake", sinceMonitorWake)
                            }
                        }

                        val sinceLastCheck = autoBackupTimeStore.getTimeSinceAutoBackupCheck(backupType)
                        if (sinceLastCheck >= 0) {
                            putNumber("Since last check", sinceLastCheck)
                        }

                        // The check is recorded after the read, so "Since last check" measures the
                        // gap to the previous logged decision for this backupType rather than
                        // zero.
                        autoBackupTimeStore.recordAutoBackupCheck(backupType)
                    }
            )
        }
    }


    override fun logNotQueueingNoItems(backupType: Int, userPreference: Boolean) = log(backupType, userPreference) {
        putBoolean("Queued", false)
        putString("Reason", "No items")
    }

    /**
     * "Preference" carries blockingConditions, and "Reason" is written only when pausedWhenActive
     * is true; when it is false, the event has no "Reason".
     */
    override fun logNotQueueing(backupType: Int, userPreference: Boolean, pausedWhenActive: Boolean, blockingConditions: Boolean) = log(backupType, userPreference) {
        putBoolean("Queued", false)
        putBoolean("Preference", blockingConditions)
        if (pausedWhenActive) {
            putString("Reason", "Blocking conditions")
        }
    }

    override fun logQueueing(backupType: Int, userPreference: Boolean) = log(backupType, userPreference) {
        putBoolean("Queued", true)
    }

    companion object

}
