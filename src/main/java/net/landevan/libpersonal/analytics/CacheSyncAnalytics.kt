package net.landevan.libpersonal.analytics

/**
 * Reports finished cache syncs.
 */
interface CacheSyncAnalytics {

    /**
     * Logs a sync.
     * @param duration Sync duration
     */
    fun syncComplete(duration: Long)
}
