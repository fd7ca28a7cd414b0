/*
 * Declares one read-write Long property holding the last contact sync value.
 */
package net.landevan.libpersonal.features.contacts.contactlist

interface LastContactInfoSyncStore {

    var lastContactSync: Long

    companion object
}
