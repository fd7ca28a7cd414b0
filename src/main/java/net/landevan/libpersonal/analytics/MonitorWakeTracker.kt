package net.landevan.libpersonal.analytics

/**
 * Tracks times at which the monitor wakes up
 */
interface MonitorWakeTracker {
    /**
     * Type is a Content type id, also used in the event name.
     */
    fun wokeUp(type: Int)
}
