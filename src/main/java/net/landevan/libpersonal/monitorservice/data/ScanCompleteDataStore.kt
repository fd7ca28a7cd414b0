/*
 * Contract for remembering whether a scan has finished.
 */
package net.landevan.libpersonal.monitorservice.data

interface ScanCompleteDataStore {
    fun isScanComplete(): Boolean
    fun markScanComplete()
}
