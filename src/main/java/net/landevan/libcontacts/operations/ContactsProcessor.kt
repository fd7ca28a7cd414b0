/*
 * Turns one row of a contacts Data cursor into an entry in a ContactContainer, choosing the model
 * by the row's MIMETYPE. Every row first records its account on the container, whatever its type.
 * Names, notes and nicknames are added only when their parsed value is not empty, while the other
 * known types are added as parsed. Rows of any other type become a note built by cursorToFallback.
 * The method keeps no state between calls, so one container can gather rows from repeated calls.
 */
package net.landevan.libcontacts.operations

import android.database.Cursor
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.GroupMembership

import javax.inject.Inject

import net.landevan.libcontacts.model.ContactContainer
import net.landevan.libcontacts.model.ContactsAccount
import net.landevan.libcontacts.model.extensions.cursorToEmail
import net.landevan.libcontacts.model.extensions.cursorToEvent
import net.landevan.libcontacts.model.extensions.cursorToFallback
import net.landevan.libcontacts.model.extensions.cursorToIm
import net.landevan.libcontacts.model.extensions.cursorToNickname
import net.landevan.libcontacts.model.extensions.cursorToNote
import net.landevan.libcontacts.model.extensions.cursorToOrganization
import net.landevan.libcontacts.model.extensions.cursorToPhone
import net.landevan.libcontacts.model.extensions.cursorToPhoto
import net.landevan.libcontacts.model.extensions.cursorToPostal
import net.landevan.libcontacts.model.extensions.cursorToStructuredName
import net.landevan.libcontacts.model.extensions.cursorToWebsite
import net.landevan.libcontacts.model.extensions.isEmpty

class ContactsProcessor @Inject constructor() {

    /**
     * Reads only the current row and never moves the cursor, so the caller positions it before
     * each call.
     */
    fun addFromCursor(cursor: Cursor, info: ContactContainer) {
        val mimeType =
                cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE))
        // Runs before the type dispatch, so even rows of an unknown type contribute their account.
        info.addAccount(ContactsAccount.fromCursor(cursor))
        // Types with no branch of their own fall to the else branch, which stores the row as a
        // note instead of dropping it.
        when (mimeType) {
            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE ->
                info.addMail(cursor.cursorToEmail())

            ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE ->
                info.addEvent(cursor.cursorToEvent())

            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE ->
                cursor.cursorToStructuredName().let {
                    if (!it.isEmpty())
                        info.addName(it)
                }

            ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE ->
                cursor.cursorToNote().let {
                    if (!it.isEmpty()) {
                        info.addNote(it)
                    }
                }

            ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE ->
                info.addPostal(cursor.cursorToPostal())

            ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE ->
                info.addWebsite(cursor.cursorToWebsite())

            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE ->
                info.addPhone(cursor.cursorToPhone())

            ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE ->
                info.addOrganization(cursor.cursorToOrganization())

            ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE ->
                info.addPhoto(cursor.cursorToPhoto())

            ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE ->
                info.addImAddress(cursor.cursorToIm())
            // The group row id is read straight from the GROUP_ROW_ID column rather than through a
            // cursor extension.
            GroupMembership.CONTENT_ITEM_TYPE ->
                info.addGroupRow(
                        cursor.getLong(
                                cursor.getColumnIndex(
                                        GroupMembership.GROUP_ROW_ID
                                )
                        )
                )

            ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE ->
                cursor.cursorToNickname().let {
                    if (!it.isEmpty()) {
                        info.addNickname(it)
                    }
                }


            else ->
                info.addNote(cursor.cursorToFallback())

        }

    }
}
