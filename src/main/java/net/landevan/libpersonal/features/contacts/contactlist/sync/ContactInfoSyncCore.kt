package net.landevan.libpersonal.features.contacts.contactlist.sync

/**
 * Brings the saved contact list up to date with the server's.
 */
interface ContactInfoSyncCore {
    /**
     * With onlyIfWifi false the work runs on the calling thread.
     */
    fun sync(onlyIfWifi: Boolean = false)
}
