/*
 * Turns download job lifecycle calls into custom analytics events. Each public method hands log a
 * base name and extra fields. log names the event from that base plus the content type's name,
 * then tracks it on a Default-dispatcher coroutine in GlobalScope, so callers do not wait for
 * tracking. Paused, completed and terminated jobs share one "Download Terminated" event, told
 * apart by its Success and Reason fields.
 */
package net.landevan.libpersonal.analytics

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.landevan.libcommon.analytics.AnalyticsEvent
import net.landevan.libcommon.analytics.AnalyticsManager
import net.landevan.libcommon.analytics.customEvent
import net.landevan.libpersonal.features.content.Content

class DownloadJobExecutionAnalyticsImpl @Inject constructor() : DownloadJobExecutionAnalytics {

    fun log(
        contentType: Int,
        eventName: String,
        creationTimeSeconds: Long,
        retries: Int,
        block: AnalyticsEvent.CustomAnalyticsEvent.() -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Default) {
            AnalyticsManager.track(
                customEvent("$eventName (${Content.getTypeName(contentType)})") {
                    block()
                    // The age is computed when the coroutine runs, not at the call: with
                    // creationTimeSeconds 1000 and currentTimeSeconds() returning 1300, Since
                    // creation is 300.
                    putNumber("Since creation", currentTimeSeconds() - creationTimeSeconds)
                    putNumber("Retries", retries)
                }
            )
        }
    }

    override fun logRun(contentType: Int, creationTimeSeconds: Long, retries: Int) {
        log(contentType, "Download Run", creationTimeSeconds, retries) { }
    }

    override fun logPaused(contentType: Int, creationTimeSeconds: Long, retries: Int) {
        log(contentType, "Download Terminated", creationTimeSeconds, retries) {
            putBoolean("Success", false)
            putString("Reason", "Paused")
        }
    }

    override fun logCompleted(contentType: Int, creationTimeSeconds: Long, retries: Int) {
        log(contentType, "Download Terminated", creationTimeSeconds, retries) {
            putBoolean("Success", true)
        }
    }

    override fun logTerminated(
        contentType: Int,
        creationTimeSeconds: Long,
        reason: String,
        retries: Int
    ) {
        log(contentType, "Download Terminated", creationTimeSeconds, retries) {
            putBoolean("Success", false)
            putString("Reason", reason)
        }
    }

    companion object
}
