/*
 * Declares the storage contract for an account's raw contact records: saving provider rows,
 * tracking which rows are dirty, and assigning, merging and looking up the cloud id shared by a
 * contact's rows. Only updateCloudId suspends, and the modified-contact count comes back as an Rx
 * Single.
 */
package net.landevan.libcontacts.sources

import io.reactivex.Single
import net.landevan.libcontacts.model.IRawContact

interface AccountContactsDataSource {

    fun logEntriesNotDirty()
    fun logDeletedContacts()
    fun getNumberOfNonSyncedContacts(): Long
    fun getCloudId(contactId: Long) : String
    suspend fun updateCloudId(contactId: Long, cloudId: String) : Boolean
    fun assignSourceIds(sourceIds: MutableList<String>)
    fun getUnassociatedNonDeletedRawContacts() : List<IRawContact>
    fun clearAll()
    fun associateContacts(contactIds: List<Long>)
    fun updateMergedSourceIds(merged: Map<String, List<String>>)
    fun removeStaleUpdates()

    fun getMergedContactsByContactId() : Map<Long, List<IRawContact>>
    fun getCountOfModifiedContacts(): Single<Long>
    fun getDeletedThirdParty(): List<IRawContact>
    fun getAll(): List<IRawContact>
    fun updateContact(providerContact: IRawContact, timestamp: Long): String
}
