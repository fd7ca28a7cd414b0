/*
 * An abstraction for starting the background contact info sync.
 */
package net.landevan.libpersonal.features.contacts.contactlist.sync

interface ContactInfoSyncServiceStarter {

    fun start()

}
