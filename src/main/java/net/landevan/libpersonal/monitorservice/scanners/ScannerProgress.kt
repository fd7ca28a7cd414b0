/*
 * Holds a scanner's progress as current out of total, tagged with a type.
 */
package net.landevan.libpersonal.monitorservice.scanners

data class ScannerProgress(val type: Int = 1, val current: Int = 0, val total: Int = 0) {
    fun isComplete() = current == total
    fun isIdle() = current == 0 && total == 0
}
