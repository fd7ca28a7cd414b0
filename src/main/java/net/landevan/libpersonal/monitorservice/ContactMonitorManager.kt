/*
 * Contract for starting and stopping contact monitoring.
 */
package net.landevan.libpersonal.monitorservice

interface ContactMonitorManager {
    fun start()
    fun stop()
}
