package net.landevan.libpersonal.analytics

/**
 * Every method takes the backup type and whether the user preference applies, which affects the
 * fields reported.
 */
interface AutoBackupAnalytics {
    fun queueing(backupType: Int, userPreference: Boolean)
    fun notQueuing(backupType: Int, userPreference: Boolean, pausedWhenActive: Boolean, blockingConditions: Boolean)
    fun notQueueingNoItems(backupType: Int, userPreference: Boolean)
    fun notQueueingPaused(backupType: Int, userPreference: Boolean)
    fun notEnoughSpace(backupType: Int, userPreference: Boolean)
}
