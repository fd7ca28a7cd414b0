package net.landevan.libpersonal.analytics.data

/* - Internal interface for accessing the store where the last time for the periodic update is recorded. - */
interface PeriodicCheckTimeStore {

    /* - Returns the last time a periodic update was completed in seconds or -1 if there is no record - */
    fun getLastPeriodicUpdateTime (): Long

    /* - Updates the last periodic update time - */
    fun recordPeriodicUpdate ()
}
