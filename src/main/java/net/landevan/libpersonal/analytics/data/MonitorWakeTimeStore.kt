package net.landevan.libpersonal.analytics.data

/* - Internal interface for accessing a store with the wake times for the monitor - */
interface MonitorWakeTimeStore {

    /* - Returns the time in seconds since the monitor was last woken up for the given data type or -1 if there is no record. - */
    fun getTimeSinceMonitorWake (type: Int): Long

    /* - Record the last time that the monitor was woken for the given data type. - */
    fun recordMonitorWake (type: Int)

    /* - Returns the time recorded as the last time the monitor was woken for the given data type or -1 if there is no record. - */
    fun getLastMonitorWakeTime (type: Int): Long
}
