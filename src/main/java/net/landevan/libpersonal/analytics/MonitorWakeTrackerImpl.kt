/*
 * Reports each monitor wake-up as a custom analytics event named after the content type, using
 * MonitorWakeTimeStore to remember the previous wake per type. wokeUp reads the stored time and
 * sends either a First Run flag or the time since the last wake, then records the current wake so
 * the next call measures from it.
 */
package net.landevan.libpersonal.analytics

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.landevan.libcommon.analytics.AnalyticsEvent
import net.landevan.libcommon.analytics.AnalyticsManager
import net.landevan.libcommon.analytics.customEvent
import net.landevan.libpersonal.analytics.data.MonitorWakeTimeStore
import net.landevan.libpersonal.features.content.Content

internal class MonitorWakeTrackerImpl @Inject constructor(private val monitorWakeTimeStore: MonitorWakeTimeStore) :
    MonitorWakeTracker {

    fun log(type: Int, block: AnalyticsEvent.CustomAnalyticsEvent.() -> Unit) {
        GlobalScope.launch(Dispatchers.Default) {
            AnalyticsManager.track(
                customEvent("Monitor Wake Up (${Content.getTypeName(type)})") {
                    block()
                }
            )
        }
    }

    override fun wokeUp(type: Int) {
        // A negative stored time marks a type with no earlier wake, so the event reports First Run
        // instead of an elapsed time.
        val timeSinceLast = if (monitorWakeTimeStore.getLastMonitorWakeTime(type) < 0) null
            else monitorWakeTimeStore.getTimeSinceMonitorWake(type)
        log(type) {
            // This block runs later inside the coroutine, so the stored values are read above,
            // before the wake below is recorded.
            if (timeSinceLast == null) {
                putString("First Run", true.toString())
            } else {
                putNumber("Time since last", timeSinceLast)
            }
        }

        monitorWakeTimeStore.recordMonitorWake(type)
    }

    companion object
}
