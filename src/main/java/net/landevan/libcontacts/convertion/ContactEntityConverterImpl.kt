/*
 * Maps one raw contacts cursor row to a RawContactInfoEntity by fixed column position.
 * convertCursor chooses the layout from isDeleted. readRawContact expects the order of
 * OtherRawContactContract's projection and readDeletedRawContact expects DeletedContactContract's,
 * so a cursor from the other query fills fields from the wrong columns.
 */
package net.landevan.libcontacts.convertion

import android.database.Cursor
import javax.inject.Inject
import net.landevan.libcontacts.model.IRawContact
import net.landevan.libcontacts.sources.db.RawContactInfoEntity

class ContactEntityConverterImpl @Inject constructor(): ContactEntityConverter {
    override fun convertCursor(cursor: Cursor, isDeleted: Boolean): IRawContact {
        return when(isDeleted) {
            true -> readDeletedRawContact(cursor)
            false -> readRawContact(cursor)
        }
    }

    /**
     * Read all fields from a cursor for a raw row in [ContactsContract.RawContacts]
     */
    fun readRawContact(cursor: Cursor): RawContactInfoEntity {
        val entity = RawContactInfoEntity()
        entity.rawContactId = cursor.getLong(0)
        entity.sourceId = cursor.getString(3)
        entity.displayName = cursor.getString(1)
        entity.dataVersion = cursor.getLong(2)
        entity.accountType = cursor.getString(6)
        entity.accountName = cursor.getString(5)
        // Only a stored 1 counts as deleted; 0 or any other value gives false.
        entity.deleted = cursor.getInt(4) == 1
        entity.contactId = cursor.getLong(7)
        return entity
    }

    /**
     * Reads the fields for a deleted cursor row in [ContactsContract.RawContacts]
     */
    fun readDeletedRawContact(cursor: Cursor): RawContactInfoEntity {
        val entity = RawContactInfoEntity()
        // Both flags are set outright, because this projection has no DIRTY or DELETED column.
        entity.deleted = true
        entity.dirty = true
        entity.contactId = cursor.getLong(2)
        entity.rawContactId = cursor.getLong(0)
        // Here the source ID goes to cloudId rather than sourceId, and display name and version
        // are left unset.
        entity.cloudId = cursor.getString(1)
        entity.accountName = cursor.getString(4)
        entity.accountType = cursor.getString(3)

        return entity
    }

}
