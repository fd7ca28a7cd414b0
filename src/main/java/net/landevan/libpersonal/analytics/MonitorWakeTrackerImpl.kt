package net.landevan.libpersonal.analytics

import javax.inject.Inject

import f.b.a.k_2
import kotlinx.coroutines.launch
import net.landevan.libcommon.analytics.AnalyticsEvent
import net.landevan.libcommon.analytics.AnalyticsManager
import net.landevan.libcommon.analytics.customEvent
import net.landevan.libpersonal.analytics.data.MonitorWakeTimeStore
import net.landevan.libpersonal.features.content.Content

internal class MonitorWakeTrackerImpl @Inject constructor(private val monitorWakeTimeStore: MonitorWakeTimeStore) :
    MonitorWakeTracker {

    /**
     * Sends asynchronously on k_2.f_4; the caller does not wait.
     */
    fun log(type: Int, block: AnalyticsEvent.CustomAnalyticsEvent.() -> Unit) {
        launch(k_2.f_4) {
            AnalyticsManager.send(
                customEvent("Monitor Wake Up (${Content.typeName(type)})") {
                    block()
                }
            )
        }
    }

    override fun wokeUp(type: Int) {
        log(type) {
            // This block runs later inside the coroutine, while saveWakeTime below runs now; if
            // the save lands first, the first wake is not reported as "First Run".
            if (monitorWakeTimeStore.lastWakeTime(type) < 0) {
                // Sent as the string "true", not a boolean.
                putString("First Run", true.toString())
            } else {
                putNumber("Time since last", monitorWakeTimeStore.timeSince(type))
            }
        }

        // Recorded after scheduling the event so the next wake measures from this one.
        monitorWakeTimeStore.saveWakeTime(type)
    }

    companion object
}
