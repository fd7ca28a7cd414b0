/*
 * Contract for logging download job lifecycle events; every call carries the content type code,
 * the job's creation time in seconds and its retry count.
 */
package net.landevan.libpersonal.analytics

interface DownloadJobExecutionAnalytics {
    fun logRun(contentType: Int, creationTimeSeconds: Long, retries: Int)
    fun logPaused(contentType: Int, creationTimeSeconds: Long, retries: Int)
    fun logCompleted(contentType: Int, creationTimeSeconds: Long, retries: Int)
    fun logTerminated(
        contentType: Int,
        creationTimeSeconds: Long,
        reason: String,
        retries: Int
    )
}
