/*
 * Turns upload job lifecycle calls (start, retry, end, cancel, error) into custom analytics events
 * sent through AnalyticsManager. Each public method passes a base name and a block of fields to
 * log. That method launches a coroutine on Dispatchers.Default in GlobalScope, which builds the
 * event, adds the Automatic flag and, for automatic jobs, the time since monitor wake from the
 * injected MonitorWakeTimeStore, then tracks it. Callers return before the event is built or sent.
 */
package net.landevan.libpersonal.analytics

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import javax.inject.Inject
import net.landevan.libcommon.analytics.AnalyticsEvent.CustomAnalyticsEvent
import net.landevan.libcommon.analytics.AnalyticsManager
import net.landevan.libcommon.analytics.customEvent
import net.landevan.libpersonal.analytics.data.MonitorWakeTimeStore
import net.landevan.libpersonal.features.content.Content

class UploadJobExecutionAnalyticsImpl @Inject constructor(
  private val monitorWakeTimeStore: MonitorWakeTimeStore
) : UploadJobExecutionAnalytics {
  /**
   * The "Since monitor wake" field is added only when the store's value for this queue type is
   * zero or more, so the field can be absent from automatic events.
   */
  private fun addSinceWakeTime(event: CustomAnalyticsEvent, @Content.Queue type: Int) {
    val sinceWakeTimeMs =
        monitorWakeTimeStore.getTimeSinceMonitorWake(type)

    // A negative value means no wake time is known for this type
    if (sinceWakeTimeMs >= 0) {
      event.putNumber(
          "Since monitor wake", sinceWakeTimeMs
      )
    }
  }

  /**
   * fillEvent runs first, so the caller's fields come before Automatic and the wake time. The
   * event name joins the base name with the queue type's name, as in "Upload Run (" +
   * Content.getTypeName(type) + ")".
   */
  private fun log(@Content.Queue type: Int,
      isAutomatic: Boolean,
      baseName: String,
      fillEvent: CustomAnalyticsEvent.() -> Unit) {
    // The whole event, including every currentTimeSeconds() call in fillEvent, is built when the
    // coroutine runs, not when the log method was called.
    GlobalScope.launch(Dispatchers.Default) {
      val event: CustomAnalyticsEvent = customEvent("$baseName (${Content.getTypeName(type)})") {
        fillEvent()
        putBoolean("Automatic", isAutomatic)
        if (isAutomatic) addSinceWakeTime(this, type)
      }

      AnalyticsManager.track(event)
    }
  }

  override fun logJobStart(@Content.Queue type: Int, isAutomatic: Boolean, creationSeconds: Long) {
    log(type, isAutomatic, "Upload Added") {
      // Current seconds minus creationSeconds: with 1000 now and 940 at creation, the value is 60.
      putNumber(
          "Since creation", currentTimeSeconds() - creationSeconds
      )
    }
  }

  override fun logJobRetry(@Content.Queue type: Int, isAutomatic: Boolean, creationSeconds: Long, numberOfRetries: Int) {
    log(type, isAutomatic, "Upload Run") {
      putNumber("Retries", numberOfRetries)
      putNumber("Since creation", currentTimeSeconds() - creationSeconds)
    }
  }

  override fun logJobEnd(@Content.Queue type: Int, isAutomatic: Boolean, creationSeconds: Long, numberOfRetries: Int) {
    // End, cancel and error all share the "Upload Terminated" name and differ only by Success and
    // Reason.
    log(type, isAutomatic, "Upload Terminated") {
      putBoolean("Success", true)
      putNumber("Retries", numberOfRetries)
      putNumber("Since creation", currentTimeSeconds() - creationSeconds)
    }
  }

  override fun logJobCancel(@Content.Queue type: Int, isAutomatic: Boolean, creationSeconds: Long, numberOfRetries: Int) {
    log(type, isAutomatic, "Upload Terminated") {
      putBoolean("Success", false)
      // A cancel always reports "Paused" as its reason, whatever stopped the job.
      putString("Reason", "Paused")
      putNumber("Retries", numberOfRetries)
      putNumber("Since creation", currentTimeSeconds() - creationSeconds)
    }
  }

  override fun logJobError(@Content.Queue type: Int, isAutomatic: Boolean, creationSeconds: Long, numberOfRetries: Int, reason: String) {
    log(type, isAutomatic, "Upload Terminated") {
      putBoolean("Success", false)
      putNumber("Retries", numberOfRetries)
      putNumber("Since creation", currentTimeSeconds() - creationSeconds)
      putString("Reason", reason)
    }
  }

  companion object
}
