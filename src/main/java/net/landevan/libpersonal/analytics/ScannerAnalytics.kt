/*
 * Two events per media type: a finished scan with its timing, or a scan stopped by a missing read
 * permission.
 */
package net.landevan.libpersonal.analytics

/**
 * Reports device content scans; mediaType is a Content type id.
 */
interface ScannerAnalytics {
    /**
     * Duration is in seconds; cacheLag is -1 when the scan found nothing new.
     */
    fun logCompletedScan(mediaType: Int, duration: Long, cacheLag: Long, fullScan: Boolean)
    fun logNoReadPermission(mediaType: Int)
}
