/*
 * Reads and writes the device contacts store through a ContentResolver on behalf of one account,
 * whose name and type come from IAccountInfo. Query properties and lookup methods build selections
 * against raw contacts, groups and SIM rows, and turn cursors into ids, counts, titles or
 * ContactContainer objects; loadRawContact passes each entity row to ContactsProcessor. Write
 * paths queue ContentProviderOperations, mostly through ContactOperations, into the injected
 * BatchOperation, and these reach the provider only when execute() is called. For that reason,
 * builders such as buildInsertOperations and writeContact need a later execute. syncContact must
 * run before applyContactData, because it sets operationHelper, which applyContactData requires.
 */
package net.landevan.libcontacts.sources

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.provider.BaseColumns
import android.provider.ContactsContract
import android.provider.ContactsContract.RawContacts

import androidx.collection.LongSparseArray

import io.reactivex.Observable

import timber.log.Timber

import net.landevan.libcommon.model.contacts.IContact
import net.landevan.libcommon.scheduler.TimeProvider
import net.landevan.libcommon.session.IAccountInfo
import net.landevan.libcontacts.contracts.AllContactGroupContract
import net.landevan.libcontacts.contracts.CloudIdsContract
import net.landevan.libcontacts.contracts.GroupContract
import net.landevan.libcontacts.contracts.OtherRawContactContract
import net.landevan.libcontacts.contracts.RawContactsContract
import net.landevan.libcontacts.contracts.RawIdContract
import net.landevan.libcontacts.contracts.SimContract
import net.landevan.libcontacts.contracts.SimNumberContract
import net.landevan.libcontacts.model.ContactContainer
import net.landevan.libcontacts.model.ContactData
import net.landevan.libcontacts.model.ContactPhone
import net.landevan.libcontacts.model.ContactSource
import net.landevan.libcontacts.model.ContactStructuredName
import net.landevan.libcontacts.model.IRawContact
import net.landevan.libcontacts.model.SimContact
import net.landevan.libcontacts.model.extensions.toContactSource
import net.landevan.libcontacts.model.extensions.withCallerIsSyncAdapter
import net.landevan.libcontacts.operations.BatchOperation
import net.landevan.libcontacts.operations.ContactDataConverter
import net.landevan.libcontacts.operations.ContactOperations
import net.landevan.libcontacts.operations.ContactsProcessor
import net.landevan.libcontacts.operations.SyncOperationHelper

import javax.inject.Inject

/**
 * None of the getters below cache anything: each read runs a new provider query, and reading
 * allContactsGroup can even insert a group.
 */
class DeviceContactsDataSource
@Inject constructor(
        private val contentResolver: ContentResolver,
        private val contactsProcessor: ContactsProcessor,
        private val accountInfo: IAccountInfo,
        private val contactDataConverter: ContactDataConverter,
        private val timeProvider: TimeProvider,
        private val batchOperation: BatchOperation) {
    // Set by syncContact for the contact being synced and read by applyContactData; it stays null
    // until the first syncContact call.
    private var operationHelper: SyncOperationHelper? = null

    // Looks up this account's group titled "All Contacts" and returns its id. A missing row or a
    // null cursor both give 0, which causes the group to be created through createSystemGroup, so
    // every read returns a real group id.
    private val allContactsGroup: Long
        get() {
            val name = accountInfo.accountName()
            val type = accountInfo.accountType
            val where = "account_name=? AND account_type=? AND title=?"

            val cursor = contentResolver.query(AllContactGroupContract.URI, AllContactGroupContract.PROJECTION, where, arrayOf(name, type, "All Contacts"), null)
            val contactGroup = cursor?.use {
                if (it.moveToFirst()) {
                    it.getLong(0)
                } else {
                    0L
                }
            } ?: 0L

            return if (contactGroup == 0L) createSystemGroup(name, type, "All Contacts") else contactGroup
        }

    // Counts this account's raw contacts that have no source id yet, which are the rows
    // updateSourceIds will pair with cloud ids; a null cursor counts as 0.
    val localRawContactCount: Long
        get() {
            val id = "_id"
            val queryFields = arrayOf(id)
            val rc = RawContacts.CONTENT_URI.withCallerIsSyncAdapter()
            val selection = "account_type=? AND account_name=? AND " + RawContacts.SOURCE_ID + " IS NULL"
            val selectionArgs = arrayOf(accountInfo.accountType, accountInfo.accountName())
            var rawCount: Long = 0
            val cursor = contentResolver.query(rc, queryFields, selection, selectionArgs, null)
            if (cursor != null) {
                rawCount = cursor.count.toLong()
                cursor.close()
            }
            return rawCount
        }

    // Ids of all aggregated contacts, in case-insensitive display-name order; an empty list if the
    // cursor is null.
    val allContactIds: List<Long>
        get() {
            val ids = mutableListOf<Long>()
            val uri = ContactsContract.Contacts.CONTENT_URI
            val id = BaseColumns._ID
            val fields = arrayOf(id)
            val cursor = contentResolver.query(uri, fields, null, null, "upper(display_name) ASC")
            cursor?.use {
                val idColumnIndex = it.getColumnIndex(id)

                while (it.moveToNext()) {
                    ids.add(it.getLong(idColumnIndex))
                }
            }

            return ids
        }

    // Contact ids of every raw contact in this account. A contact with several such raw contacts
    // appears once per raw contact, so the list can hold duplicates.
    val cloudContactIds: List<Long>
        get() {
            val ids = mutableListOf<Long>()

            val selectionArgs = arrayOf(accountInfo.accountType, accountInfo.accountName())

            val fields = arrayOf(ContactsContract.RawContacts.CONTACT_ID)
            val cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, fields, RawContacts.ACCOUNT_TYPE + " = ? AND " + RawContacts.ACCOUNT_NAME + " = ?", selectionArgs, null)

            cursor?.use {
                while (it.moveToNext()) {
                    ids.add(it.getLong(0))
                }
            }

            return ids
        }

    // Maps column 2 (contact id) to column 0 of each row, filtered by account type only, not
    // account name. If two rows share a contact id, the later row overwrites the earlier one.
    val cloudIdsByContactId: LongSparseArray<String>
        get() {
            val map = LongSparseArray<String>()
            val selectionArgs = arrayOf(accountInfo.accountType)
            val cursor = contentResolver.query(CloudIdsContract.URI, CloudIdsContract.PROJECTION,
                    "account_type = ? AND contact_id > 0", selectionArgs, null)

            cursor?.use {
                while (it.moveToNext()) {
                    map.put(it.getLong(2), it.getString(0))
                }
            }

            return map
        }

    // The cloud ids of this account's raw contacts that belong to the given contacts.
    fun getCloudIdsForRows(contactIds: List<Long>): List<String> =
            cloudIdsByContactId.let { ids -> contactIds.mapNotNull { ids[it] } }

    // A null projection fetches every column only so the rows can be counted; a null cursor gives
    // 0.
    val contactCount: Long
        get() {
            val cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)
            var count: Long = 0
            if (cursor != null) {
                count = cursor.count.toLong()
                cursor.close()
            }
            return count
        }

    // True only when no raw contact of this account type exists; a null cursor yields false, not
    // true.
    fun isCloudProfileEmpty(): Boolean {
        val field = "_id"
        val fields = arrayOf(field)
        val selectionArgs = arrayOf(accountInfo.accountType)
        val cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, fields, ContactsContract.RawContacts.ACCOUNT_TYPE + " = ?", selectionArgs, null)
        return cursor?.use { it.count == 0 } ?: false
    }

    // Missing groups come back as "" from getGroupTitle and are dropped here, along with repeated
    // titles.
    fun getGroupTitles(rows: List<Long>): List<String> = rows
            .map { getGroupTitle(it) }
            .filter { !it.isBlank() }
            .distinct()

    // Returns column 0 of every RawIdContract row whose contact_id equals the argument;
    // loadContact treats these values as raw contact ids.
    fun getGroupIdsFor(contactId: Long): List<Long> {
        val ids = mutableListOf<Long>()
        val where = "contact_id = ?"
        val whereArgs = arrayOf(contactId.toString())
        val cursor = contentResolver.query(RawIdContract.URI, RawIdContract.PROJECTION, where, whereArgs, null)
        cursor?.use {
            while (it.moveToNext()) {
                ids.add(it.getLong(0))
            }
        }
        return ids
    }

    // Can match several raw contacts, because the same source id may have been inserted more than
    // once in this account.
    fun getRawContactIdsBySourceId(id: String): List<Long> {
        val ids = mutableListOf<Long>()
        val fields = arrayOf(BaseColumns._ID, RawContacts.SOURCE_ID)
        val uri = RawContacts.CONTENT_URI.withCallerIsSyncAdapter()
        val selection = String.format("(%s=? AND %s=?) AND %s=?", RawContacts.ACCOUNT_TYPE, RawContacts.ACCOUNT_NAME, RawContacts.SOURCE_ID)
        val selectionArgs = arrayOf(accountInfo.accountType, accountInfo.accountName(), id)
        val cursor = contentResolver.query(uri, fields, selection, selectionArgs, null)
        cursor?.use {
            while (it.moveToNext()) {
                ids.add(it.getLong(it.getColumnIndex(BaseColumns._ID)))
            }
        }
        return ids
    }

    // Emits every raw contact that does not belong to this account
    fun <T : IRawContact> observeThirdPartyContacts(convert: (Cursor, Long) -> T): Observable<T> = Observable.create<T> {
        val now = timeProvider.currentMillis()
        val selectionArgs = arrayOf(accountInfo.accountType)
        val cursor = contentResolver.query(OtherRawContactContract.URI, OtherRawContactContract.PROJECTION,
                "(account_type != ? OR account_type IS NULL) AND contact_id > 0", selectionArgs, null)
        cursor?.use { rows ->
            Timber.d("Found [%d] Third party contacts", rows.count)
            while (rows.moveToNext()) {
                it.onNext(convert(rows, now))
            }
        }
        it.onComplete()
    }

    // Returns the first match, or -1 when no row matches or the cursor is null; the account name
    // is not part of the filter.
    fun getRawContactIdBySourceId(sourceId: String): Long {
        val fields = arrayOf(BaseColumns._ID)
        val selection = RawContacts.SOURCE_ID + " = ? AND " + RawContacts.ACCOUNT_TYPE + " = ?"
        val selectionArgs = arrayOf(sourceId, accountInfo.accountType)
        val cursor = contentResolver.query(RawContacts.CONTENT_URI, fields, selection, selectionArgs, null)
        return cursor?.use {
            if (it.moveToNext()) {
                it.getLong(it.getColumnIndex(BaseColumns._ID))
            } else {
                -1L
            }
        } ?: -1L
    }

    // Returns 0 when the group does not exist; getOrCreateGroupId relies on that value to decide
    // whether to create the group.
    fun getGroupId(name: String, type: String, title: String): Long {
        val fields = arrayOf(BaseColumns._ID)
        val where = "account_name=? AND account_type=? AND title=?"
        val args = arrayOf(name, type, title)
        val cursor = contentResolver.query(ContactsContract.Groups.CONTENT_URI, fields, where, args, null)
        val group = cursor?.use {
            if (it.moveToFirst()) {
                it.getLong(0)
            } else {
                0L
            }
        } ?: 0L
        return group
    }

    // Permanently removes this account's raw contacts that are flagged deleted=1. It uses its own
    // BatchOperation, which is flushed after every 50 queued deletes; for example, 120 rows
    // execute at 50, at 100, and then the remaining 20 in the final execute.
    fun deleteRemovedRawContacts() {
        val uri = RawContacts.CONTENT_URI.withCallerIsSyncAdapter()
        val where = "deleted =? AND account_name =? AND account_type =? "
        val args = arrayOf("1", accountInfo.accountName(), accountInfo.accountType)
        val sColumns = arrayOf(BaseColumns._ID)
        val batchOperation = BatchOperation(contentResolver)
        val cursor = contentResolver.query(uri, sColumns, where, args, null)
        if (cursor != null) {
            cursor.use {
                while (cursor.moveToNext()) {
                    val rawContactId = cursor.getLong(cursor.getColumnIndex(RawContacts._ID))
                    if (rawContactId < 0) {
                        Timber.d("Received negative raw contact id, ignoring...")
                        return
                    }

                    val rowUri = ContentUris.withAppendedId(RawContacts.CONTENT_URI, rawContactId)
                    val op = rowUri.withCallerIsSyncAdapter()
                    val operation = ContactOperations.newDeleteCpo(op, true, false).build()
                    batchOperation.addOperation(operation)
                    if (batchOperation.getOperationCount() >= 50) {
                        batchOperation.execute()
                    }
                }
            }
        }
        batchOperation.execute()
    }

    // allContactIds is queried once, when this is called; each container is built and loaded
    // lazily as the sequence is iterated.
    fun exportAllContacts(): Sequence<ContactContainer> = allContactIds.asSequence()
            .map {
                ContactContainer().apply {
                    setId(it)
                    loadContact(it, this)
                }
            }

    // Unlike createGroup, it also sets SYSTEM_ID and AUTO_ADD. A null insert result throws
    // NullPointerException through the !!.
    fun createSystemGroup(name: String, type: String, title: String): Long {
        val values = ContentValues()
        values.put(ContactsContract.Groups.ACCOUNT_NAME, name)
        values.put(ContactsContract.Groups.ACCOUNT_TYPE, type)
        values.put(ContactsContract.Groups.TITLE, title)
        values.put(ContactsContract.Groups.GROUP_IS_READ_ONLY, true)
        values.put(ContactsContract.Groups.SYSTEM_ID, "Contacts")
        values.put(ContactsContract.Groups.GROUP_VISIBLE, 1)
        values.put(ContactsContract.Groups.AUTO_ADD, true)
        val uri = contentResolver.insert(ContactsContract.Groups.CONTENT_URI, values)
        return ContentUris.parseId(uri!!)
    }

    // Creates a visible, read-only group with no system id; a null insert result throws.
    fun createGroup(name: String, type: String, title: String): Long {
        val values = ContentValues()
        values.put(ContactsContract.Groups.ACCOUNT_NAME, name)
        values.put(ContactsContract.Groups.ACCOUNT_TYPE, type)
        values.put(ContactsContract.Groups.TITLE, title)
        values.put(ContactsContract.Groups.GROUP_VISIBLE, 1)
        values.put(ContactsContract.Groups.GROUP_IS_READ_ONLY, true)
        val uri = contentResolver.insert(ContactsContract.Groups.CONTENT_URI, values)!!
        return ContentUris.parseId(uri)
    }

    // Collects the raw ids of all cloud ids first so they are deleted in one batch execute, unlike
    // deleteRawContactsBySourceIds.
    fun deleteRawContactsForCloudIds(mergedCloudIds: List<String>) {
        val ids = mergedCloudIds.flatMap { getRawContactIdsBySourceId(it) }
        deleteRawContacts(ids)
    }

    // Issues one provider delete per raw contact instead of batching them.
    fun deleteRawContactsBySourceIds(mergedSourceIds: List<String>) {
        Timber.d("deleting source ids for %s", mergedSourceIds)
        val rawContactIds = mergedSourceIds.map { getRawContactIdsBySourceId(it) }
        for (rawContactIds in rawContactIds) {
            for (rawContactId in rawContactIds) {
                deleteRawContact(rawContactId)
            }
        }
    }

    // Only negative ids are skipped; an id of 0 is still sent to the provider.
    fun deleteRawContact(rawContactId: Long) {
        if (rawContactId < 0) {
            Timber.d("Received negative raw contact id, ignoring...")
            return
        }

        val deleteUri = ContentUris.withAppendedId(RawContacts.CONTENT_URI, rawContactId)
        contentResolver.delete(deleteUri.withCallerIsSyncAdapter(), null, null)
        Timber.d("Removing $rawContactId")
    }

    // The id is passed straight to loadRawContact, so only that one raw contact's entity rows fill
    // the container. It emits exactly one container and then completes.
    fun observeContact(contactId: Long) = Observable.create<ContactContainer> {
        val container = ContactContainer()
        loadRawContact(contactId, container)
        it.onNext(container)
        it.onComplete()
    }

    // Merges every id returned by getGroupIdsFor into the same container, so data from all of them
    // accumulates in one ContactContainer.
    fun loadContact(rawContactId: Long, contactContainer: ContactContainer) {
        for (id in getGroupIdsFor(rawContactId)) {
            loadRawContact(id, contactContainer)
        }
    }

    // Each entity row carries its raw contact's source. Sources from other account types become
    // related sources at once, while sources from this account are held back until the loop ends.
    // Rows with a non-null data_id have their data added and mark the container as merged.
    fun loadRawContact(rawContactId: Long, contactContainer: ContactContainer) {
        contentResolver.query(RawContactsContract.buildEntityUri(rawContactId)!!, RawContactsContract.PROJECTION,
                RawContactsContract.SELECTION, RawContactsContract.SELECTION_ARGS, null)?.use {
            val rawContactIds = mutableListOf<ContactSource>()
            while (it.moveToNext()) {
                it.toContactSource().let {
                    if (it.accountType == accountInfo.accountType) {
                        rawContactIds.add(it)
                    } else {
                        contactContainer.addRelatedSource(it)
                    }
                }

                if (!it.isNull(it.getColumnIndex("data_id"))) {
                    contactsProcessor.addFromCursor(it, contactContainer)
                    contactContainer.setMerged(true)
                }
            }

            //Assume first is cloud, ignore the rest
            rawContactIds
                    .find { it.accountType == accountInfo.accountType }
                    ?.let {
                        // Throws IllegalArgumentException when the chosen source id is not exactly
                        // 40 characters, which aborts the load for this contact.
                        require(it.sourceId.length == 40) { " contact source should be 40 characters long" }
                        contactContainer.cloudId = it.sourceId
                        contactContainer.addRelatedSource(it)
                    }
        }
    }


    // The raw contact id is taken from contact.getUpdatedAt(). Operations are queued into the
    // shared batchOperation and are not executed here; updateContacts executes them after all
    // contacts are queued.
    fun syncContact(contact: IContact) {
        val contactId = contact.getUpdatedAt()
        val ops = ContactOperations.forRawContact(contactId, true, batchOperation)
        ops.setRawContactId(contactId)
        // Must be assigned before observeContact below runs, because applyContactData throws when
        // operationHelper is null.
        operationHelper = SyncOperationHelper(ops)


        if (contact.isFavorite()) {
            ops.undeleteRawContact(contactId)
        }

        // observeContact emits synchronously on subscription, so forEach runs applyContactData
        // exactly once before syncContact returns.
        observeContact(contactId)
                .forEach {
                    val contactData = contactDataConverter.toContactData(contact)
                    applyContactData(contactData, ops, it)
                }
    }

    // buildInsertOperations only queues operations, so the execute is what writes the contact.
    fun insertContact(contactContainer: ContactContainer) {
        buildInsertOperations(contactContainer)
        batchOperation.execute()
    }

    fun buildInsertOperations(contactContainer: ContactContainer) {
        val insertBuilder = ContactOperations.InsertBuilder()
                .withAccountName(accountInfo.accountName())
                .withAccountType(accountInfo.accountType)
                .withSourceId(contactContainer.cloudId)
                .withSyncOperation(true)
                .withUploadedDate(timeProvider.currentMillis())
                .withBatchOperation(batchOperation)

        // A container id of 0 or less is not passed on to the builder.
        if (contactContainer.id > 0) {
            insertBuilder.withIgnoredValue(contactContainer.id)
        }

        val operations = insertBuilder.build()
        for (name in contactContainer.names) {
            operations.addStructuredName(name)
        }
        for (address in contactContainer.postalList) {
            operations.addPostalAddress(address)
        }
        for (number in contactContainer.phones) {
            operations.withPhone(number)
        }
        for (event in contactContainer.events) {
            operations.addEvent(event)
        }
        for (im in contactContainer.imAddresses) {
            operations.addIm(im)
        }

        for (email in contactContainer.mails) {
            operations.addEmail(email)
        }

        for (nickname in contactContainer.nicknames) {
            operations.addNickname(nickname.name)
        }

        for (note in contactContainer.notes) {
            operations.addNote(note)
        }

        for (organization in contactContainer.organizations) {
            operations.addOrganization(organization)
        }

        contactContainer.photo?.let {
            operations.addPhoto(it)
        }

        for (url in contactContainer.websites) {
            operations.addWebsite(url)
        }

        // Membership in the "All Contacts" group is always added, ahead of the named groups; each
        // title is then resolved, or created, inside this account.
        val groupNames = getGroupTitles(contactContainer.groupRows)
        operations.addGroupMembership(allContactsGroup)

        groupNames
                .distinct()
                .forEach { operations.addGroupMembership(getOrCreateGroupId(it)) }
    }

    // Null or blank titles fall back to "Ungrouped", so a contact is never linked to a group
    // without a title.
    fun getOrCreateGroupId(it: String?): Long {
        var resultGroup = it
        if (resultGroup.isNullOrBlank()) {
            resultGroup = "Ungrouped"
        }

        val name = accountInfo.accountName()
        val type = accountInfo.accountType
        val groupId = getGroupId(name, type, resultGroup)
        return if (groupId == 0L) {
            createGroup(name, type, resultGroup)
        } else {
            groupId
        }
    }

    // All contacts share the injected batchOperation, so the single execute at the end writes
    // every insert together.
    fun insertContacts(contacts: List<IContact>) {
        for (contact in contacts) {
            writeContact(contact, accountInfo.accountName(), accountInfo.accountType)
        }
        batchOperation.execute()
    }

    // Each SIM row becomes source id "sim-<hash>-<id>", with the phone hash also stored in sync2.
    // For example, hash "ab" and SIM id 7 give "sim-ab-7", and that row is skipped if
    // getSimSourceIds("ab") already lists it.
    fun importSimContacts(phoneNumberHash: String, batch: BatchOperation) {

        val start = System.currentTimeMillis()
        Timber.d("[SIM Import] Starting sim import [%d]", start)
        val simContacts = getAllSimContacts()
        val existingSourceIds = getSimSourceIds(phoneNumberHash)
        val contacts = simContacts.filter { "sim-$phoneNumberHash-${it.id}" !in existingSourceIds }

        for (contact in contacts) {
            val (id, name, number) = contact
            val ops = ContactOperations.InsertBuilder()
                    .withBatchOperation(batch)
                    .withSyncOperation(true)
                    .withSync2(phoneNumberHash)
                    .withSourceId("sim-$phoneNumberHash-$id")
                    .build().apply {
                        addStructuredName(ContactStructuredName.create(name))
                        withPhone(ContactPhone.create(number, 0, "OTHER"))
                    }

            // Flushes once more than 50 operations are queued, and the final execute writes
            // whatever is left.
            if (batch.getOperationCount() > 50) {
                batch.execute()
            }
        }
        batch.execute()
        Timber.d("[SIM Import] import complete after %d ms", System.currentTimeMillis() - start)
    }

    // Unlike buildInsertOperations, the source id comes from getDisplayName(), and the group
    // memberships come from the converter's groups string. The single-valued fields at the end are
    // added whether or not they hold data, and nothing is executed here.
    fun writeContact(contact: IContact, accountName: String, accountType: String) {
        val contactData = contactDataConverter.toContactData(contact)
        val insertBuilder = ContactOperations.InsertBuilder()
                .withAccountName(accountName)
                .withAccountType(accountType)
                .withSourceId(contact.getDisplayName())
                .withSyncOperation(true)
                .withUploadedDate(contactData.dateUploaded)
                .withBatchOperation(batchOperation)

        // A creation value of 0 or less is not passed to withIgnoredValue.
        if (contact.getCreatedAt() > 0) {
            insertBuilder.withIgnoredValue(contact.getCreatedAt())
        }

        val operations = insertBuilder.build()
        operations.addStructuredName(contactData.contactName)
        addGroupMemberships(contactData.groups, operations)
        for (address in contactData.addresses) {
            operations.addPostalAddress(address)
        }
        for (number in contactData.phoneNumbers) {
            operations.withPhone(number)
        }
        for (mail in contactData.emails) {
            operations.addEmail(mail)
        }
        for (url in contactData.urls) {
            operations.addWebsite(url)
        }
        for (protocol in contactData.imProtocols) {
            operations.addIm(protocol)
        }
        operations.addEvent(contactData.birthday)
        operations.addPhoto(contactData.photo)
        operations.addOrganization(contactData.organisation)
        operations.addNote(contactData.note)
        operations.addNickname(contactData.nickname)
    }

    // Ids of 0 or less are dropped, and the remaining deletes go out together in one execute of
    // the shared batch.
    fun deleteRawContacts(rawContactIds: List<Long>) {
        rawContactIds
                .filter { it > 0 }
                .map {
                    ContentUris.withAppendedId(RawContacts.CONTENT_URI, it)
                }
                .map { ContentProviderOperation.newDelete(it.withCallerIsSyncAdapter()).build() }
                .forEach { batchOperation.addOperation(it) }
        batchOperation.execute()
        Timber.d("Batch deleted the following raw ids: $rawContactIds")
    }

    fun updateContacts(updated: List<IContact>) {
        for (contact in updated) {
            syncContact(contact)
        }
        batchOperation.execute()
    }

    // allContactIds is read once, when this is called; each id is loaded as it is emitted, and
    // containers without data are filtered out.
    fun observeDeviceContacts() = Observable.fromIterable(allContactIds)
            .map {
                val contact = ContactContainer().setId(it).apply {
                    loadContact(it, this)
                }
                contact
            }.filter { it.hasData() }


    // Pairs each raw contact of this account that has no source id with the next cloud id, which
    // is removed from the front of the caller's list. The list must hold at least as many ids as
    // there are matching rows, otherwise removeAt(0) throws IndexOutOfBoundsException.
    fun updateSourceIds(sourceIds: MutableList<String>) {
        val id = "_id"
        val fields = arrayOf(id)
        val rc = RawContacts.CONTENT_URI.withCallerIsSyncAdapter()
        val selection = "account_type=? AND account_name=? AND " + RawContacts.SOURCE_ID + " IS NULL"
        val selectionArgs = arrayOf(accountInfo.accountType, accountInfo.accountName())
        contentResolver.query(rc, fields, selection, selectionArgs, null)
                ?.use {
                    val batch = BatchOperation(contentResolver)
                    while (it.moveToNext()) {
                        val cloudId = sourceIds.removeAt(0)
                        val rawContactId = it.getLong(it.getColumnIndex(id))
                        val operation = ContactOperations.forRawContact(rawContactId, true, batch)
                        operation.withSourceId(cloudId, ContentUris.withAppendedId(RawContacts.CONTENT_URI, rawContactId))
                        Timber.d("New cloud contact on device-- updating source id")
                    }
                    batch.execute()
                }

    }

    // Compares each incoming field with what the container already holds, through
    // SyncOperationHelper. The note is wrapped in a one-element list to fit syncNotes.
    internal fun applyContactData(contactData: ContactData, operations: ContactOperations, container: ContactContainer) {
        operationHelper?.let {
            addGroupMemberships(contactData.groups, operations)

            //Strucutured name has only one
            it.syncStructuredNames(contactData.contactName, container.names)
            it.syncPostals(contactData.addresses, container.postalList)
            it.syncPhones(contactData.phoneNumbers, container.phones)
            it.syncEmails(contactData.emails, container.mails)
            it.syncNotes(listOf(contactData.note), container.notes)
            it.syncWebsites(contactData.urls, container.websites)
            it.syncEvents(contactData.birthday, container.events)
            it.syncPhoto(contactData.photo, container.photo)
            it.syncOrganizations(contactData.organisation, container.organizations)
            it.syncNicknames(contactData.nickname, container.nicknames)
            it.syncIms(contactData.imProtocols, container.imAddresses)
        } ?: throw RuntimeException("operation helper was not properly initialized")
    }

    // Despite the parameter name, this takes the ContactOperations that the memberships are added
    // to.
    fun addGroupMemberships(groups: String?, contactContainer: ContactOperations) {
        for (id in getGroupIds(groups)) {
            contactContainer.addGroupMembership(id)
        }
    }

    // Column 0 is the number, column 1 the name and column 2 the id; a null name or number becomes
    // "".
    private fun getAllSimContacts(): List<SimContact> {
        val contacts = mutableListOf<SimContact>()
        val cursor = contentResolver.query(SimNumberContract.URI, SimNumberContract.PROJECTION, null, null, null)
        cursor?.use {
            while (it.moveToNext()) {
                val number = it.getString(0) ?: ""
                val name = it.getString(1) ?: ""
                val id = it.getLong(2)
                contacts.add(SimContact(id, name, number))
            }
        }
        return contacts
    }

    // Splits on ";" and drops blank parts, and the "All Contacts" group id always comes first. For
    // example, "Family;;Work" gives [allContacts, Family's id, Work's id], creating any group that
    // is missing.
    fun getGroupIds(groups: String?): List<Long> = (groups ?: "")
            .split(";")
            .filter { !it.isNullOrBlank() }
            .map { getOrCreateGroupId(it) }
            .let {
                val ids = mutableListOf<Long>()
                ids.add(allContactsGroup)
                ids.addAll(it)
                ids
            }

    // Returns column 1 of every SIM row whose sync2 matches the hash; a null cursor leaves the
    // list empty.
    fun getSimSourceIds(phoneHash: String): List<String> {
        val ids = mutableListOf<String>()
        val uri = SimContract.URI
        val fields = SimContract.PROJECTION
        val selection = "sync2 = ?"
        val args = arrayOf(phoneHash)
        val cursor = contentResolver.query(uri, fields, selection, args, null)
        cursor.use {
            while (it?.moveToNext() == true) {
                ids.add(it.getString(1))
            }
        }
        return ids
    }

    // Returns column 0 of the first match, or "" when the group is not found or the cursor is
    // null.
    fun getGroupTitle(groupId: Long): String {
        val args = arrayOf(groupId.toString())
        with(GroupContract) {
            val cursor = contentResolver.query(URI, PROJECTION, SELECTION, args, null)
            return cursor?.use { if (it.moveToFirst()) it.getString(0) else "" } ?: ""
        }
    }


}
