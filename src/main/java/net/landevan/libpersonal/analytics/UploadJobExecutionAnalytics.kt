/*
 * Each lifecycle step has its own call. Every call after the start also passes the number of
 * retries so far, and only errors add a reason.
 */
package net.landevan.libpersonal.analytics

/**
 * Reports the lifecycle of an upload job; times are in seconds since the epoch.
 */
interface UploadJobExecutionAnalytics {
    fun logJobStart(type: Int, isAutomatic: Boolean, creationSeconds: Long)
    fun logJobRetry(type: Int, isAutomatic: Boolean, creationSeconds: Long, numberOfRetries: Int)
    fun logJobEnd(type: Int, isAutomatic: Boolean, creationSeconds: Long, numberOfRetries: Int)
    fun logJobCancel(type: Int, isAutomatic: Boolean, creationSeconds: Long, numberOfRetries: Int)
    fun logJobError(type: Int, isAutomatic: Boolean, creationSeconds: Long, numberOfRetries: Int, reason: String)
}
