/*
 * Contract for logging periodic checks, each keyed by a creation time.
 */
package net.landevan.libpersonal.analytics

interface PeriodicCheckAnalytics {
    fun recordFirstCheck(creationTime: Long)
    fun recordCheckInterval(creationTime: Long)
}
