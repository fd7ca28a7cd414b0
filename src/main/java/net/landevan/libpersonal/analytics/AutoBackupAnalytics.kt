/*
 * Reporting hooks for one auto-backup decision per call: queued, or not queued with a reason,
 * keyed by backup type and user preference.
 */
package net.landevan.libpersonal.analytics

interface AutoBackupAnalytics {
    fun logQueueing(backupType: Int, userPreference: Boolean)
    fun logNotQueueing(backupType: Int, userPreference: Boolean, pausedWhenActive: Boolean, blockingConditions: Boolean)
    fun logNotQueueingNoItems(backupType: Int, userPreference: Boolean)
    fun logNotQueueingPaused(backupType: Int, userPreference: Boolean)
    fun logNotEnoughSpace(backupType: Int, userPreference: Boolean)
}
