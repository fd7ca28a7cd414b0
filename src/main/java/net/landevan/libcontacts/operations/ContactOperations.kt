/*
 * Queues contact-provider writes into a shared BatchOperation instead of applying them directly.
 * An instance is either built through InsertBuilder, which first queues an insert of a new raw
 * contact and remembers its position in the batch, or constructed with a known raw contact id.
 * Each add or with call fills the shared values buffer from a model's toContentValues. It then
 * either queues a Data insert through insertData, tied to the raw contact by id or by back
 * reference, or queues an update against a caller-supplied uri. Among the operations queued
 * through insertData or update, only the first allows a yield.
 */
package net.landevan.libcontacts.operations

import android.content.ContentProviderOperation
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.RawContacts
import android.text.TextUtils

import timber.log.Timber

import net.landevan.libcontacts.model.ContactEmail
import net.landevan.libcontacts.model.ContactEvent
import net.landevan.libcontacts.model.ContactIm
import net.landevan.libcontacts.model.ContactNote
import net.landevan.libcontacts.model.ContactOrganization
import net.landevan.libcontacts.model.ContactPhone
import net.landevan.libcontacts.model.ContactPhoto
import net.landevan.libcontacts.model.ContactStructuredName
import net.landevan.libcontacts.model.ContactStructuredPostal
import net.landevan.libcontacts.model.ContactWebsite
import net.landevan.libcontacts.model.extensions.toContentValues

class ContactOperations(
    private val isSyncOperation: Boolean,
    private val batchOperation: BatchOperation
) {
    /**
     * Helpers that need no instance state; each takes isSyncOperation as a parameter rather than
     * reading a field.
     */
    companion object {
        /**
         * When isSyncOperation is true the uri gains the caller_is_syncadapter=true query
         * parameter, which marks the change as made by a sync adapter rather than by a user edit;
         * otherwise the uri is returned unchanged.
         */
        public fun addSyncAdapterParam(uri: Uri, isSyncOperation: Boolean): Uri{
            return if (isSyncOperation) uri.buildUpon()
                .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
                .build()
            else uri
        }

        /**
         * The backReference value reaches the id constructor and becomes the new instance's
         * rawContactId, so later data inserts write it as an explicit RAW_CONTACT_ID.
         */
        fun forRawContact(backReference: Long, isSyncOperation: Boolean, batchOperation: BatchOperation)
                : ContactOperations {
            return ContactOperations(backReference, isSyncOperation, batchOperation)
        }

        /**
         * Builds a delete ContentProviderOperation, adds sync adapter param if sync adapter is used
         */
        fun newDeleteCpo(
            uri: Uri,
            isSyncOperation: Boolean,
            yieldRequired: Boolean
        ): ContentProviderOperation.Builder {
            // yieldRequired goes to withYieldAllowed, which lets the provider yield its
            // transaction at this operation's boundary within the batch; the insert and update
            // builders below treat it the same way.
            return ContentProviderOperation.newDelete(addSyncAdapterParam(uri, isSyncOperation))
                .withYieldAllowed(yieldRequired)
        }

        /**
         * Builds an insert ContentProviderOperation, adds sync adapter param if sync adapter is used
         */
        fun newInsertOperation(
            uri: Uri,
            isSyncOperation: Boolean,
            yieldRequired: Boolean
        ): ContentProviderOperation.Builder {
            return ContentProviderOperation.newInsert(addSyncAdapterParam(uri, isSyncOperation))
                .withYieldAllowed(yieldRequired)
        }

        /**
         * Builds an update ContentProviderOperation, adds sync adapter param if sync adapter is used
         */
        fun newUpdateCpo(
            uri: Uri,
            isSyncOperation: Boolean,
            yieldRequired: Boolean
        ): ContentProviderOperation.Builder {
            return ContentProviderOperation.newUpdate(addSyncAdapterParam(uri, isSyncOperation))
                .withYieldAllowed(yieldRequired)
        }
    }

    /**
     * Position in the batch of this instance's raw contact insert; it stays -1 unless the instance
     * was built through InsertBuilder.
     */
    private var backReferenceIndex = -1
    /**
     * Zero means no raw contact id is known yet; insertData writes an explicit id only when this
     * is above zero.
     */
    private var rawContactId = 0L
    /**
     * Scratch buffer shared by every add, with and update method; each clears or overwrites it
     * before filling it, so its contents belong only to the call that is running.
     */
    private val values = ContentValues()
    /**
     * Starts true and is cleared by the first insertData or update call, so only that first
     * operation from this instance allows a yield.
     */
    private var yieldAllowed = true
    /**
     * Only insertData reads this, and it assigns the flag first on every call, so values set
     * anywhere else have no effect on what is queued.
     */
    private var needsRawContactRef = false


    /**
     * Collects raw contact fields for the private constructor; batchOperation must be set before
     * build, because the constructor unwraps it with !! and throws NullPointerException when it is
     * null.
     */
    class InsertBuilder{
        internal var accountType: String? = null
        internal var accountName: String? = null
        internal var sync2: String? = null
        internal var sourceId: String? = null
        internal var isSyncOperation: Boolean = false
        internal var batchOperation: BatchOperation? = null
        /**
         * Zero means no upload date; the constructor stores SYNC1 only for positive values.
         */
        internal var uploadedDate: Long = 0

        fun withIgnoredValue(ignoredValue: Long): InsertBuilder {
            return this
        }

        fun withBatchOperation(operation: BatchOperation): InsertBuilder {
            this.batchOperation = operation
            return this
        }

        fun withUploadedDate(uploadedDatePar: Long): InsertBuilder {
            this.uploadedDate = uploadedDatePar
            return this
        }

        fun withSourceId(sourceId: String): InsertBuilder {
            this.sourceId = sourceId
            return this
        }

        fun withSync2(sync2Par: String): InsertBuilder {
            this.sync2 = sync2Par
            return this
        }

        fun withSyncOperation(syncOperationPar: Boolean): InsertBuilder {
            this.isSyncOperation = syncOperationPar
            return this
        }

        fun withAccountType(accountTypePar: String): InsertBuilder {
            this.accountType = accountTypePar
            return this
        }

        fun withAccountName(accountNamePar: String): InsertBuilder {
            this.accountName = accountNamePar
            return this
        }

        /**
         * Each call creates a new instance and queues one more raw contact insert into the batch.
         */
        fun build(): ContactOperations{

            return ContactOperations(this)
        }
    }

    /**
     * Construct a contact operations from the builder. Adds the insert operation for a new raw contact.
     * @param insertBuilder insert builder
     */
    private constructor(insertBuilder: ContactOperations.InsertBuilder) :
            this(insertBuilder.isSyncOperation, insertBuilder.batchOperation!!) {
        this.backReferenceIndex = this.batchOperation.getOperationCount()
        //set the backreference index as current appending position for the
        // associated batch. It'll be used as a back reference for all
        // operations to be appended later to an insert
        values.put(ContactsContract.RawContacts.SOURCE_ID, insertBuilder.sourceId)
        // sourceId, accountType and accountName are stored even when null, unlike SYNC1 and SYNC2
        // below, which are left out when unset.
        values.put(ContactsContract.RawContacts.ACCOUNT_TYPE, insertBuilder.accountType)
        values.put(ContactsContract.RawContacts.ACCOUNT_NAME, insertBuilder.accountName)
        if (insertBuilder.uploadedDate > 0) {
            values.put(ContactsContract.RawContacts.SYNC1, insertBuilder.uploadedDate)
        }
        // Null or blank sync2 is left out, so a value made only of spaces never reaches SYNC2.
        if (!insertBuilder.sync2.isNullOrBlank()) {
            values.put(ContactsContract.RawContacts.SYNC2, insertBuilder.sync2)
        }
        // The raw contact insert always allows a yield, regardless of yieldAllowed, which stays
        // true here so the first data insert after it may yield as well.
        val builder = newInsertOperation(
            ContactsContract.RawContacts.CONTENT_URI,
            this.isSyncOperation, true
        ).withValues(values)
        // This must be the next operation added after backReferenceIndex was read: with 3
        // operations already queued the index is 3, this insert lands at position 3, and every
        // later back reference points to it.
        this.batchOperation.addOperation(builder.build())
    }

    /**
     * same as above but adds to an existing raw contact, sequencing further inserts on a raw contact
     */
    constructor(id: Long, isSyncOperation: Boolean, batchOperation: BatchOperation) :
            this(isSyncOperation, batchOperation) {
        this.needsRawContactRef = false
        // A positive id here makes every later insertData write RAW_CONTACT_ID directly.
        this.rawContactId = id
    }


    /**
     * Works like the add methods but returns this so calls can be chained; a null phone, or one
     * with no content values, queues nothing.
     */
    fun withPhone(phone: ContactPhone?): ContactOperations {
        values.clear()
        if (phone != null)
            this.values.putAll(phone.toContentValues())
        if (values.size() > 0) insertData()
        return this
    }

    /**
     * Replaces the buffer with only SOURCE_ID and queues an update on uri with no selection, so
     * the change applies to whatever rows uri addresses.
     */
    fun withSourceId(
        sourceId: String,
        uri: Uri
    ): ContactOperations {
        values.clear()
        values.put(RawContacts.SOURCE_ID, sourceId)
        update(uri)
        return this
    }

    /**
     * Adds the current rawContactId to the values before updating, so setRawContactId or the id
     * constructor has to run first for a real id to be written.
     */
    fun updateWithRawContactId(uri: Uri) {
        if (values.size() > 0) {
            //if no values, then no need to update anything
            values.put(
                ContactsContract.Data.RAW_CONTACT_ID,
                rawContactId
            )
            update(uri)
        }
    }

    /**
     * Setting a positive id after building switches later insertData calls from the back reference
     * to this explicit id.
     */
    fun setRawContactId(rawcontactId: Long) {
        this.rawContactId = rawcontactId
    }

    /**
     * Clearing DELETED on the raw contact's own uri marks it as not deleted; like any update, it
     * uses and then clears yieldAllowed.
     */
    fun undeleteRawContact(id: Long) {
        val uri =
            ContentUris.withAppendedId(
                RawContacts.CONTENT_URI,
                id
            )
        values.clear()
        values.put(RawContacts.DELETED, 0)
        update(uri)
    }

    private fun insertData() {
        //insert a new ContactsContract.Data into the specified row.
        // If a raw contact hasn't been created yet, use the
        // backreference to build the insertion operation.
        // Otherwise add the operation normally.
        needsRawContactRef = true
        val builder = newInsertOperation(
            ContactsContract.Data.CONTENT_URI,
            isSyncOperation, yieldAllowed
        )
        // Example: built through InsertBuilder with rawContactId 0 and backReferenceIndex 3, the
        // row's RAW_CONTACT_ID is resolved from the result of operation 3; after
        // setRawContactId(42), 42 is written instead and no back reference is added.
        if (rawContactId > 0) {
            values.put(
                ContactsContract.Data.RAW_CONTACT_ID,
                rawContactId
            )
            needsRawContactRef = false
        }
        builder.withValues(values)
        if (needsRawContactRef) {
            builder.withValueBackReference(
                ContactsContract.Data.RAW_CONTACT_ID, backReferenceIndex
            )
        }
        yieldAllowed = false
        batchOperation.addOperation(builder.build())
    }

    /**
     * Always appends caller_is_syncadapter and allows a yield, whatever isSyncOperation and
     * yieldAllowed hold, and leaves yieldAllowed unchanged.
     */
    fun delete(uri: Uri) {
        Timber.d("got delete for %s", uri.toString())
        val operation = newDeleteCpo(
            uri, true, true
        )
            .build()
        batchOperation.addOperation(operation)

    }

    /**
     * Queues an update of uri with the current values and no selection; update neither clears nor
     * checks the buffer, so the caller must fill it first.
     */
    fun update(uri: Uri) {
        val builder = newUpdateCpo(
            uri, isSyncOperation, yieldAllowed
        ).withValues(values)
        yieldAllowed = false
        batchOperation.addOperation(builder.build())
    }

    fun addEmail(
        email: ContactEmail?) {
        values.clear()
        if (email != null)
            this.values.putAll(email.toContentValues())
        if (values.size() > 0) insertData()
    }

    fun addNote(
        mail: ContactNote?) {
        values.clear()
        if (mail != null)
            this.values.putAll(mail.toContentValues())
        if (values.size() > 0) insertData()
    }

    @Throws(CloneNotSupportedException::class)
    fun addPhoto(
        photo: ContactPhoto?) {
        values.clear()
        if (photo != null)
            this.values.putAll(photo.toContentValues())
        if (values.size() > 0) insertData()
    }

    fun addWebsite(
        site: ContactWebsite?) {
        values.clear()
        if (site != null)
            this.values.putAll(site.toContentValues())
        if (values.size() > 0) insertData()
    }

    fun addOrganization(
        organization: ContactOrganization?) {
        organization ?: return
        values.clear()
        this.values.putAll(organization.toContentValues())
        if (values.size() > 0) insertData()
    }

    fun addEvent(
        organization: ContactEvent?) {
        organization ?: return
        values.clear()
        this.values.putAll(organization.toContentValues())
        // An event without its own type is stored as a birthday.
        if (!this.values.containsKey(ContactsContract.CommonDataKinds.Event.TYPE))
            // Adding TYPE guarantees at least one value, so an event that reaches this point is
            // always inserted.
            this.values.put(ContactsContract.CommonDataKinds.Event.TYPE, ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY)
        if (values.size() > 0) insertData()
    }

    fun addStructuredName(
        name: ContactStructuredName?) {
        name ?: return
        values.clear()
        this.values.putAll(name.toContentValues())
        if (values.size() > 0) insertData()
    }

    /**
     * The uri overloads update existing rows instead of inserting; each returns early on null and
     * goes through updateWithRawContactId, which skips the update when no values were produced.
     */
    fun addStructuredName(name: ContactStructuredName?, uri: Uri) {
        name ?: return
        values.clear()
        this.values.putAll(
            name.toContentValues())
        updateWithRawContactId(uri)
    }

    fun addPhone(
        phone: ContactPhone?, uri: Uri) {
        phone ?: return
        values.clear()
        this.values.putAll(phone.toContentValues())
        updateWithRawContactId(uri)
    }

    fun addEmail(
        mail: ContactEmail?, uri: Uri) {
        mail ?: return
        values.clear()
        this.values.putAll(mail.toContentValues())
        updateWithRawContactId(uri)
    }

    fun addNote(
        note: ContactNote?, uri: Uri) {
        note ?: return
        values.clear()
        this.values.putAll(note.toContentValues())
        updateWithRawContactId(uri)
    }

    fun addWebsite(
        site: ContactWebsite?, uri: Uri) {
        site ?: return
        values.clear()
        this.values.putAll(site.toContentValues())
        updateWithRawContactId(uri)
    }

    fun addEvent(
        event: ContactEvent?, uri: Uri) {
        event ?: return
        values.clear()
        this.values.putAll(event.toContentValues())
        updateWithRawContactId(uri)
    }

    @Throws(CloneNotSupportedException::class)
    fun addPhoto(
        photo: ContactPhoto?,
        uri: Uri
    ) {
        photo ?: return
        values.clear()
        this.values.putAll(photo.toContentValues())
        updateWithRawContactId(uri)
    }

    fun addOrganization(
        org: ContactOrganization?, uri: Uri) {
        org ?: return
        values.clear()
        this.values.putAll(org.toContentValues())

        updateWithRawContactId(uri)
    }

    /**
     * Always inserts, since the group row id and the mime type guarantee two values; aLong is
     * stored as GROUP_ROW_ID.
     */
    fun addGroupMembership(
        aLong: Long) {
        values.clear()
        values.put(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, aLong)
        values.put(
            ContactsContract.Data.MIMETYPE,
            ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE
        )
        insertData()
    }

    fun addIm(
        imaddr: ContactIm?, uri: Uri) {
        imaddr ?: return
        values.clear()
        this.values.putAll(imaddr.toContentValues())
        updateWithRawContactId(uri)
    }

    fun addIm(
        imaddr: ContactIm?) {
        imaddr ?: return
        values.clear()
        this.values.putAll(imaddr.toContentValues())
        if (values.size() > 0) insertData()
    }

    fun addNickname(nicknameValue: String, uri: Uri) {
        // TextUtils.isEmpty treats an empty string as nothing to write, so no update is queued for
        // it.
        if (TextUtils.isEmpty(nicknameValue)) return
        values.clear()
        values.put(ContactsContract.CommonDataKinds.Nickname.NAME, nicknameValue)
        values.put(
            ContactsContract.Data.MIMETYPE,
            ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE
        )
        updateWithRawContactId(uri)
    }

    fun addNickname(
        nickname: String?) {
        // Returns on both null and empty strings before the buffer is touched.
        if (TextUtils.isEmpty(nickname)) return
        values.clear()
        values.put(ContactsContract.CommonDataKinds.Nickname.NAME, nickname)
        values.put(
            ContactsContract.Data.MIMETYPE,
            ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE
        )
        insertData()
    }

    /**
     * The address is non-null, so there is no null check; an address with no content values queues
     * nothing.
     */
    fun addPostalAddress(
        adr: ContactStructuredPostal) {
        values.clear()
        values.putAll(adr.toContentValues())
        if (values.size() > 0) {
            insertData()
        }
    }

    fun addPostalAddress(
        adr: ContactStructuredPostal, uri: Uri) {
        values.clear()
        values.putAll(adr.toContentValues())
        if (values.size() > 0) {
            updateWithRawContactId(uri)
        }
    }

}
