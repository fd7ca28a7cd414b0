/*
 * Sends scan events to AnalyticsManager and names each event after its content type, so every type
 * gets its own event name. Duration, the full-scan flag and the optional cache lag go in as
 * fields.
 */
package net.landevan.libpersonal.analytics

import javax.inject.Inject

import net.landevan.libcommon.analytics.AnalyticsManager
import net.landevan.libcommon.analytics.customEvent
import net.landevan.libpersonal.features.content.Content

class ScannerAnalyticsImpl @Inject constructor() : ScannerAnalytics {

    override fun logCompletedScan(mediaType: Int, duration: Long, cacheLag: Long, fullScan: Boolean) {
        AnalyticsManager.track(
            customEvent("Scan Complete (${Content.getTypeName(mediaType)})") {
                putNumber("Duration", duration)
                putBoolean("Full scan", fullScan)
                // A negative lag means nothing new was found, so the field is left out.
                if (cacheLag >= 0) {
                    putNumber("Cache lag", cacheLag)
                }
            }
        )
    }

    /**
     * The permission failure carries a fixed Reason string, so all such failures for one type fall
     * under one event name and one reason.
     */
    override fun logNoReadPermission(mediaType: Int) {
        AnalyticsManager.track(
            customEvent("Scan Failed (${Content.getTypeName(mediaType)})") {
                putString("Reason", "No read permission")
            }
        )
    }

    companion object
}
