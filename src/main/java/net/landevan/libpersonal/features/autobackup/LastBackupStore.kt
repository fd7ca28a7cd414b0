/*
 * Defines storage for the last backup time, read back as text, plus per-sender listeners that are
 * told when it changes.
 */
package net.landevan.libpersonal.features.autobackup

interface LastBackupStore {
    fun getLastBackup(): String


    fun updateLastBackup()

    fun resetLastBackup()


    fun addListener(sender: Any, lastBackupChangeListener: LastBackupChangeListener)

    fun removeListener(sender: Any)


    interface LastBackupChangeListener {
        fun onLastBackupChanged()
    }
    companion object
}
