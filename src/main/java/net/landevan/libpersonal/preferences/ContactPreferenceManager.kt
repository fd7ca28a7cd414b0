/*
 * Contract for turning off automatic contact backup, implemented by ContactPreferenceManagerImpl.
 */
package net.landevan.libpersonal.preferences

interface ContactPreferenceManager {

    fun disableContactAutoBackup()

}
