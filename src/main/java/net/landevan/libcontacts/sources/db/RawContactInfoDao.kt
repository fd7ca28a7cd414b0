/*
 * Declares the data operations over RawContactInfoEntity rows: dirty-flag bookkeeping, insert and
 * update, lookups by raw contact or contact id, cloud id reads and writes, and bulk deletes by id
 * or by account type and names.
 */
package net.landevan.libcontacts.sources.db

interface RawContactInfoDao {

    fun clearDirty(): Int

    fun markDirty()

    fun countDirty(): Int

    fun insert(mergedRawContact: RawContactInfoEntity)

    fun update(mergedRawContact: RawContactInfoEntity): Int

    /**
     * The result is nullable, so callers must handle an absent row.
     */
    fun findById(rawContactId: Long): RawContactInfoEntity?

    fun getByContactId(contactId: Long): List<RawContactInfoEntity>

    fun numberOfDirtyContacts(): Long

    fun getLastUpdates(): List<Long>

    fun getNonDeletedContactsWithoutCloudId(): List<RawContactInfoEntity>

    fun updateCloudId(rawContactId: Long, cloudId: String): Int

    fun deleteByIds(ids: List<Long>): Int

    fun deleteByAccountNames(accountType: String, accountNames: List<String>): Int

    fun getDeletedThirdPartyContacts(): List<RawContactInfoEntity>

    fun getMergedCloudIds(): List<RawContactInfoEntity>

    fun getNonSyncedContactCount(): Long

    fun getAll(): List<RawContactInfoEntity>

    fun findCloudId(rawContactId: Long): String?
}
