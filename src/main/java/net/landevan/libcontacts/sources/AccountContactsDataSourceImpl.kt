/*
 * Backs the account contact store with RawContactInfoDao and accepts only RawContactInfoEntity
 * rows; updateContact throws for any other IRawContact. An incoming row is inserted when no stored
 * row has its raw contact id, otherwise merged into the stored one. Cloud ids are handed out in
 * bulk by assignSourceIds, unified per contact by associateContacts, and set singly by
 * updateCloudId, the only method that switches to the database dispatcher.
 */
package net.landevan.libcontacts.sources

import io.reactivex.Single
import javax.inject.Inject
import kotlinx.coroutines.withContext
import timber.log.Timber
import net.landevan.libcommon.reactive.AppCoroutineDispatchers
import net.landevan.libcontacts.model.IRawContact
import net.landevan.libcontacts.sources.db.RawContactInfoDao
import net.landevan.libcontacts.sources.db.RawContactInfoEntity

class AccountContactsDataSourceImpl @Inject constructor(private val dao: RawContactInfoDao,
                                                        private val appCoroutineDispatchers: AppCoroutineDispatchers) : AccountContactsDataSource {

    override fun assignSourceIds(sourceIds: MutableList<String>) {
        val rawContactInfoListWithoutIds = dao.getNonDeletedContactsWithoutCloudId()
        Timber.d("Have to update [${rawContactInfoListWithoutIds.size}] rc source ids got [${sourceIds.size}]")
        if (rawContactInfoListWithoutIds.isEmpty()) {
            return
        }
        // Several raw rows can share a contact id, so each distinct contact takes one entry from
        // the front of sourceIds, which mutates the caller's list. A blank entry is used up but
        // not applied. removeAt(0) throws if there are fewer entries than contacts.
        val contactIds = rawContactInfoListWithoutIds.map { it.contactId }.distinct()
        contactIds.forEach { contactId ->
            val sourceId = sourceIds.removeAt(0)
            if (sourceId.isBlank()) return@forEach
            dao.updateCloudId(contactId, sourceId)
        }
    }

    override fun clearAll() {
        dao.markDirty()
    }

    /**
     * An id of zero or less means the row was never stored, so it is inserted rather than updated;
     * both paths stamp the timestamp and mark it dirty.
     */
    private fun saveEntity(raw: RawContactInfoEntity, timestamp: Long) {
        raw.dateInserted = timestamp
        raw.dirty = true
        if (raw.id <= 0) dao.insert(raw)
        else {
            dao.update(raw)
        }
    }

    /**
     * When the stored row had a different contact id, its old cloud id is captured before copyFrom
     * overwrites the fields and is returned so the caller can carry it over; otherwise the result
     * is empty.
     */
    private fun mergeEntity(saved: RawContactInfoEntity, raw: IRawContact, timestamp: Long): String {
        if (saved.dataVersion < raw.dataVersion || saved.dirty) {
            saved.dirty = true
        }
        var clodId: String = ""
        if (raw.contactId != saved.contactId) {
            Timber.d(
                    "Contact id miss match had [${saved.contactId}], found [${raw.contactId}]"
            )
            clodId = saved.cloudId ?: ""
        }
        saved.copyFrom(raw, timestamp)
        val entity = saved as? RawContactInfoEntity
                ?: throw IllegalStateException("Cast failed, please ensure that the proper entity was used")
        val copy = entity.copy(dirty = saved.dirty)
        if (copy.id != 0L) dao.update(copy)
        else {
            dao.insert(copy)
        }
        return clodId
    }

    override fun updateContact(providerContact: IRawContact, timestamp: Long): String {
        val raw = providerContact as? RawContactInfoEntity
                ?: throw IllegalStateException("Cast failed, please ensure that the proper entity was used")
        // Rows are matched by raw contact id; with no stored row the entity is saved as new and no
        // cloud id is returned.
        val saved = dao.findById(providerContact.rawContactId)
        if (saved == null) {
            saveEntity(raw, timestamp)
            return ""
        }
        return mergeEntity(saved, providerContact, timestamp)
    }

    override fun updateMergedSourceIds(merged: Map<String, List<String>>) {
        merged.forEach { (cloudId, names) ->
            val deleted = dao.deleteByAccountNames(cloudId, names)
            Timber.d("updated $deleted entries")
        }
    }

    override fun associateContacts(contactIds: List<Long>) {
        // Collects each contact's distinct cloud ids and, when there is more than one, calls
        // updateCloudId with the first. For example [A, B, A] becomes [A, B], so A is applied. A
        // null first entry skips the contact.
        contactIds.forEach { contactId ->
            dao.getByContactId(contactId)
                .map { it.cloudId }
                .distinct()
                .also { list ->
                    if (list.size > 1) {
                        list.first()?.let { firstId ->
                            Timber.d("[Updating] Associated ${"{$contactId} - {$firstId}"}" )
                            dao.updateCloudId(contactId, firstId)
                        }
                    }
                }
        }
    }


    override fun removeStaleUpdates() {
        // Keeps only the last returned entry: ids [4, 7, 9] delete 4 and 7, and zero or one entry
        // deletes nothing.
        val dateInserted = dao.getLastUpdates()
        if (dateInserted.size > 1) {
            val evict = dateInserted.take(dateInserted.size - 1)
            dao.deleteByIds(evict)
        }
    }

    override fun logEntriesNotDirty() {
        Timber.d("${dao.clearDirty()} entries are now flagged not dirty")
    }

    override fun logDeletedContacts() {
        Timber.d("deleted ${dao.countDirty()} contact entries")
    }

    override fun getAll(): List<IRawContact> {
        return dao.getAll()
    }

    override fun getCountOfModifiedContacts(): Single<Long> {
        // The count query is deferred until the Single is subscribed.
        return Single.fromCallable { dao.numberOfDirtyContacts() }
    }

    override fun getDeletedThirdParty(): List<IRawContact> {
        return dao.getDeletedThirdPartyContacts()
    }

    override fun getMergedContactsByContactId(): Map<Long, List<IRawContact>> {
        val mergedContacts =
            dao.getMergedCloudIds().groupBy(
                keySelector = { rawContactInfoEntity ->
                    rawContactInfoEntity.contactId
                },
                valueTransform = {
                    it
                }
            )

        return mergedContacts
    }

    override fun getNumberOfNonSyncedContacts(): Long {
        return dao.getNonSyncedContactCount()
    }

    override fun getUnassociatedNonDeletedRawContacts(): List<IRawContact> {
        return dao.getNonDeletedContactsWithoutCloudId()
    }

    override fun getCloudId(contactId: Long): String {
        // A contact without a cloud id yields an empty string, never null.
        return dao.findCloudId(contactId) ?: ""
    }

    override suspend fun updateCloudId(contactId: Long, cloudId: String) : Boolean {
        // Any id that is not exactly 40 characters long throws before the database is touched.
        if (cloudId.length != 40) {
            throw IllegalArgumentException("cloud id cannot be 40 characters lng ${contactId} ${cloudId}")
        }
        val entriesAffected = withContext(appCoroutineDispatchers.database) {
            dao.updateCloudId(contactId, cloudId)
        }
        Timber.d("Contact {$contactId} has cloud id: [$cloudId] updated entries: $entriesAffected")
        // True when the DAO reports at least one updated row.
        return entriesAffected > 0
    }

}
