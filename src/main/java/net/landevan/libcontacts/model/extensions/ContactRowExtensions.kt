/*
 * Converts between ContactsContract data rows and the app's contact models in both directions. The
 * cursor readers tolerate missing columns, which yield null for text and 0 for numbers. The
 * writers build ContentValues that always carry the row's MIME type next to the model's fields.
 * The isEmpty checks report whether a model holds only blank text.
 */
package net.landevan.libcontacts.model.extensions

import android.content.ContentValues
import android.database.Cursor
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Event
import android.provider.ContactsContract.CommonDataKinds.Im
import android.provider.ContactsContract.CommonDataKinds.Nickname
import android.provider.ContactsContract.CommonDataKinds.Note
import android.provider.ContactsContract.CommonDataKinds.Organization
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.Photo
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.provider.ContactsContract.CommonDataKinds.Website
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts
import net.landevan.libcontacts.model.ContactEmail
import net.landevan.libcontacts.model.ContactEvent
import net.landevan.libcontacts.model.ContactIm
import net.landevan.libcontacts.model.ContactNickname
import net.landevan.libcontacts.model.ContactNote
import net.landevan.libcontacts.model.ContactOrganization
import net.landevan.libcontacts.model.ContactPhone
import net.landevan.libcontacts.model.ContactPhoto
import net.landevan.libcontacts.model.ContactSource
import net.landevan.libcontacts.model.ContactStructuredName
import net.landevan.libcontacts.model.ContactStructuredPostal
import net.landevan.libcontacts.model.ContactWebsite
import net.landevan.libcontacts.model.DataRowBase

// ---- Data rows of a raw contact entity cursor -> model ----

private fun Cursor.text(column: String): String? = getColumnIndex(column).let { if (it < 0) null else getString(it) }

/**
 * A column that is absent from the cursor or holds SQL NULL reads as 0. An unset TYPE therefore
 * becomes 0, which ContactsContract uses as TYPE_CUSTOM.
 */
private fun Cursor.number(column: String): Int = getColumnIndex(column).let { if (it < 0 || isNull(it)) 0 else getInt(it) }

/**
 * Hands the cursor to setFromCursor, so that the DataRowBase fields are filled from the same row,
 * then returns the model itself for chaining.
 */
private fun <T : DataRowBase> T.withRowOf(cursor: Cursor): T = apply { setFromCursor(cursor) }

/**
 * Every reader reads only the row the cursor is on, so the caller positions the cursor. The fields
 * of each kind come from the columns named by that kind's contract class.
 */
fun Cursor.cursorToEmail() = ContactEmail.create(text(Email.ADDRESS), number(Email.TYPE), text(Email.LABEL)).withRowOf(this)

fun Cursor.cursorToEvent() = ContactEvent.create(text(Event.START_DATE), number(Event.TYPE), text(Event.LABEL)).withRowOf(this)

/**
 * The IM address is read from Im.DATA; a missing PROTOCOL column yields 0, like any other number.
 */
fun Cursor.cursorToIm() = ContactIm.create(text(Im.DATA), number(Im.TYPE), text(Im.LABEL), number(Im.PROTOCOL),
    text(Im.CUSTOM_PROTOCOL)).withRowOf(this)

fun Cursor.cursorToNickname() = ContactNickname.create(text(Nickname.NAME), number(Nickname.TYPE), text(Nickname.LABEL)).withRowOf(this)

fun Cursor.cursorToNote() = ContactNote.create(text(Note.NOTE)).withRowOf(this)

/** A row of a kind the app does not know is kept as a note of its text. */
fun Cursor.cursorToFallback() = ContactNote.create(text(Data.DATA1)).withRowOf(this)

/**
 * Each missing text column reads as null on its own, so a row that has only some organization
 * columns still converts.
 */
fun Cursor.cursorToOrganization() = ContactOrganization.create(text(Organization.COMPANY), number(Organization.TYPE),
    text(Organization.LABEL), text(Organization.TITLE), text(Organization.DEPARTMENT), text(Organization.JOB_DESCRIPTION),
    text(Organization.SYMBOL), text(Organization.PHONETIC_NAME), text(Organization.OFFICE_LOCATION),
    text(Organization.PHONETIC_NAME_STYLE)).withRowOf(this)

fun Cursor.cursorToPhone() = ContactPhone.create(text(Phone.NUMBER), number(Phone.TYPE), text(Phone.LABEL)).withRowOf(this)

/**
 * A missing photo column yields a null blob instead of failing.
 */
fun Cursor.cursorToPhoto() = ContactPhoto.create(getColumnIndex(Photo.PHOTO).let { if (it < 0) null else getBlob(it) })
    .withRowOf(this)

/**
 * Arguments are passed by position in the order formatted address, type, label, street, pobox,
 * neighborhood, city, region, country, postcode, and this order must match the parameter order of
 * create.
 */
fun Cursor.cursorToPostal() = ContactStructuredPostal.create(text(StructuredPostal.FORMATTED_ADDRESS),
    number(StructuredPostal.TYPE), text(StructuredPostal.LABEL), text(StructuredPostal.STREET), text(StructuredPostal.POBOX),
    text(StructuredPostal.NEIGHBORHOOD), text(StructuredPostal.CITY), text(StructuredPostal.REGION),
    text(StructuredPostal.COUNTRY), text(StructuredPostal.POSTCODE)).withRowOf(this)

/**
 * Also passed by position: display, given, family, prefix, middle and suffix, then the three
 * phonetic names.
 */
fun Cursor.cursorToStructuredName() = ContactStructuredName.create(text(StructuredName.DISPLAY_NAME),
    text(StructuredName.GIVEN_NAME), text(StructuredName.FAMILY_NAME), text(StructuredName.PREFIX),
    text(StructuredName.MIDDLE_NAME), text(StructuredName.SUFFIX), text(StructuredName.PHONETIC_GIVEN_NAME),
    text(StructuredName.PHONETIC_MIDDLE_NAME), text(StructuredName.PHONETIC_FAMILY_NAME)).withRowOf(this)

fun Cursor.cursorToWebsite() = ContactWebsite.create(text(Website.URL), number(Website.TYPE), text(Website.LABEL)).withRowOf(this)

/** The source of the raw contact this row belongs to. */
fun Cursor.toContactSource() = ContactSource.create(text(RawContacts.SOURCE_ID), text(RawContacts.ACCOUNT_TYPE),
    text(RawContacts.ACCOUNT_NAME))

/**
 * A name counts as empty only when all nine parts are blank, so a single non-blank suffix keeps
 * it.
 */
fun ContactStructuredName.isEmpty() = listOf(displayName, givenName, familyName, prefix, middleName, suffix,
    phoneticGivenName, phoneticMiddleName, phoneticFamilyName).all { it.isBlank() }

fun ContactNote.isEmpty() = note.isBlank()

fun ContactNickname.isEmpty() = name.isBlank()

/**
 * A source is empty only when its id, account type and account name are all blank; any one of them
 * set makes it non-empty.
 */
fun ContactSource.isEmptySource() = sourceId.isBlank() && accountType.isBlank() && accountName.isBlank()

// ---- model -> the values of a data row ----

private fun values(mimeType: String, vararg pairs: Pair<String, Any?>) = ContentValues().apply {
    // The MIME type is always written, so every ContentValues names its data kind even when every
    // field is null.
    put(Data.MIMETYPE, mimeType)
    // Values are dispatched by runtime type. Int and ByteArray use their own put overloads, null
    // and String go through put(String?), and any other type fails with ClassCastException.
    for ((key, value) in pairs) when (value) {
        is Int -> put(key, value)
        is ByteArray -> put(key, value)
        else -> put(key, value as String?)
    }
}

/**
 * Each writer pairs every model field with the contract column for its kind; null fields are
 * stored as explicit null entries, not left out.
 */
fun ContactEmail.toContentValues() =
    values(Email.CONTENT_ITEM_TYPE, Email.ADDRESS to address, Email.TYPE to type, Email.LABEL to label)

fun ContactEvent.toContentValues() =
    values(Event.CONTENT_ITEM_TYPE, Event.START_DATE to startDate, Event.TYPE to type, Event.LABEL to label)

fun ContactIm.toContentValues() = values(Im.CONTENT_ITEM_TYPE, Im.DATA to data, Im.TYPE to type, Im.LABEL to label,
    Im.PROTOCOL to protocol, Im.CUSTOM_PROTOCOL to customProtocol)

fun ContactNickname.toContentValues() =
    values(Nickname.CONTENT_ITEM_TYPE, Nickname.NAME to name, Nickname.TYPE to type, Nickname.LABEL to label)

/**
 * A note row carries only the NOTE column besides the MIME type.
 */
fun ContactNote.toContentValues() = values(Note.CONTENT_ITEM_TYPE, Note.NOTE to note)

fun ContactOrganization.toContentValues() = values(Organization.CONTENT_ITEM_TYPE, Organization.COMPANY to company,
    Organization.TYPE to type, Organization.LABEL to label, Organization.TITLE to title,
    Organization.DEPARTMENT to department, Organization.JOB_DESCRIPTION to jobDescription, Organization.SYMBOL to symbol,
    Organization.PHONETIC_NAME to phoneticName, Organization.OFFICE_LOCATION to officeLocation,
    Organization.PHONETIC_NAME_STYLE to phoneticNameStyle)

fun ContactPhone.toContentValues() =
    values(Phone.CONTENT_ITEM_TYPE, Phone.NUMBER to number, Phone.TYPE to type, Phone.LABEL to label)

/**
 * The photo goes through the ByteArray branch as a blob; a null photo becomes a null entry.
 */
fun ContactPhoto.toContentValues() = values(Photo.CONTENT_ITEM_TYPE, Photo.PHOTO to photo)

fun ContactStructuredPostal.toContentValues() = values(StructuredPostal.CONTENT_ITEM_TYPE,
    StructuredPostal.FORMATTED_ADDRESS to formattedAddress, StructuredPostal.TYPE to type, StructuredPostal.LABEL to label,
    StructuredPostal.STREET to street, StructuredPostal.POBOX to pobox, StructuredPostal.NEIGHBORHOOD to neighborhood,
    StructuredPostal.CITY to city, StructuredPostal.REGION to region, StructuredPostal.COUNTRY to country,
    StructuredPostal.POSTCODE to postcode)

fun ContactStructuredName.toContentValues() = values(StructuredName.CONTENT_ITEM_TYPE,
    StructuredName.DISPLAY_NAME to displayName, StructuredName.GIVEN_NAME to givenName,
    StructuredName.FAMILY_NAME to familyName, StructuredName.PREFIX to prefix, StructuredName.MIDDLE_NAME to middleName,
    StructuredName.SUFFIX to suffix, StructuredName.PHONETIC_GIVEN_NAME to phoneticGivenName,
    StructuredName.PHONETIC_MIDDLE_NAME to phoneticMiddleName, StructuredName.PHONETIC_FAMILY_NAME to phoneticFamilyName)

fun ContactWebsite.toContentValues() =
    values(Website.CONTENT_ITEM_TYPE, Website.URL to url, Website.TYPE to type, Website.LABEL to label)
