package net.landevan.libpersonal.analytics.data

/* - Internal interface for accessing a store that records the last time saved data was checked for whether backup was required - */
interface AutoBackupTimeStore {
    /* - Returns the time since the last auto backup check for the given data type was made or -1 if there have been no checks. - */
    fun getTimeSinceAutoBackupCheck (type: Int): Long

    /* - Records the time an auto backup check for the given data type was made. - */
    fun recordAutoBackupCheck (type: Int)
}
