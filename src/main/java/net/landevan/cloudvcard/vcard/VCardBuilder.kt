/*
 * Turns a contact's data rows, given per kind as ContentValues, into the text of one vCard. Each
 * append method writes property lines through line, escaping values and skipping blank ones, and
 * returns the builder. toString adds END to a copy of the text, and clear starts the next card.
 */
package net.landevan.cloudvcard.vcard

import android.content.ContentValues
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
import android.util.Base64

/**
 * Builds the text of one vCard 3.0 from the data rows of a contact; toString ends the card and
 * clear starts the next one. The flags and charset name the vCard variant; only 3.0 in UTF-8 is
 * written.
 */
class VCardBuilder(private val flags: Int, private val charset: String) {
    private val builder = StringBuilder()

    init {
        clear()
    }

    fun clear() {
        // Drops the previous contact's lines before the header goes back in.
        builder.setLength(0)
        builder.append("BEGIN:VCARD\r\nVERSION:3.0\r\n")
    }

    /**
     * builder is left untouched, so repeated calls give the same card and appending can continue
     * afterwards.
     */
    override fun toString(): String = "${builder}END:VCARD\r\n"

    fun appendLine(name: String, value: String) = line(name, emptyList(), escape(value))

    /**
     * Values are escaped one by one, then joined by bare semicolons: a and b;c give a;b\;c.
     */
    fun appendLine(name: String, values: List<String>) = line(name, emptyList(), values.joinToString(";") { escape(it) })

    /**
     * Only the first row counts; an empty list writes neither N nor FN.
     */
    fun appendNames(rows: List<ContentValues>) = apply {
        val name = rows.firstOrNull() ?: return@apply
        // N parts go family, given, middle, prefix, suffix, each empty when missing: a given name
        // Ann alone gives N:;Ann;;;.
        val parts = listOf(StructuredName.FAMILY_NAME, StructuredName.GIVEN_NAME, StructuredName.MIDDLE_NAME,
            StructuredName.PREFIX, StructuredName.SUFFIX).map { escape(name.text(it)) }
        line("N", emptyList(), parts.joinToString(";"))
        // A blank display name falls back to the given and family names joined by a space,
        // skipping blank ones; with neither, FN is empty.
        val display = name.text(StructuredName.DISPLAY_NAME).ifBlank {
            listOf(StructuredName.GIVEN_NAME, StructuredName.FAMILY_NAME).map { name.text(it) }.filter { it.isNotBlank() }
                .joinToString(" ")
        }
        line("FN", emptyList(), escape(display))
    }

    fun appendPhones(rows: List<ContentValues>, callback: VCardPhoneNumberTranslationCallback?) = apply {
        for (row in rows) {
            val type = row.number(Phone.TYPE)
            val label = row.getAsString(Phone.LABEL)
            val primary = row.number(Data.IS_PRIMARY) == 1
            // A callback's result replaces the stored number, and a null or blank result drops the
            // row; without a callback the stored number is written.
            val number = row.getAsString(Phone.NUMBER).let { if (callback != null) callback.translate(it, type, label, primary) else it }
            if (number.isNullOrBlank()) continue
            // A primary mobile row gives TEL;TYPE=CELL;TYPE=PREF followed by the number.
            line("TEL", typeParams(PHONE_TYPES[type], label, primary), escape(number))
        }
    }

    fun appendEmails(rows: List<ContentValues>) = apply {
        for (row in rows) row.text(Email.ADDRESS).takeIf { it.isNotBlank() }?.let {
            line("EMAIL", typeParams(EMAIL_TYPES[row.number(Email.TYPE)], row.getAsString(Email.LABEL),
                row.number(Data.IS_PRIMARY) == 1), escape(it))
        }
    }

    fun appendPostals(rows: List<ContentValues>) = apply {
        for (row in rows) {
            val parts = listOf(StructuredPostal.POBOX, StructuredPostal.NEIGHBORHOOD, StructuredPostal.STREET,
                StructuredPostal.CITY, StructuredPostal.REGION, StructuredPostal.POSTCODE, StructuredPostal.COUNTRY)
                .map { escape(row.text(it)) }
            // Skips a row whose seven parts are all empty, instead of writing an ADR line with
            // only separators.
            if (parts.all { it.isEmpty() }) continue
            // Postal lines never carry TYPE=PREF, because primary is passed as false.
            line("ADR", typeParams(POSTAL_TYPES[row.number(StructuredPostal.TYPE)], row.getAsString(StructuredPostal.LABEL), false),
                parts.joinToString(";"))
        }
    }

    fun appendOrganizations(rows: List<ContentValues>) = apply {
        for (row in rows) {
            val company = row.text(Organization.COMPANY)
            val department = row.text(Organization.DEPARTMENT)
            // A blank company or department is dropped rather than kept as an empty part:
            // department Sales alone gives ORG:Sales.
            if (company.isNotBlank() || department.isNotBlank()) {
                line("ORG", emptyList(), listOf(company, department).filter { it.isNotBlank() }.joinToString(";") { escape(it) })
            }
            row.text(Organization.TITLE).takeIf { it.isNotBlank() }?.let { line("TITLE", emptyList(), escape(it)) }
        }
    }

    fun appendNotes(rows: List<ContentValues>) = single(rows, "NOTE", Note.NOTE)

    fun appendNicknames(rows: List<ContentValues>) = single(rows, "NICKNAME", Nickname.NAME)

    fun appendWebsites(rows: List<ContentValues>) = single(rows, "URL", Website.URL)

    fun appendEvents(rows: List<ContentValues>) = apply {
        for (row in rows) row.text(Event.START_DATE).takeIf { it.isNotBlank() }?.let {
            // Only birthday events become BDAY; every other type goes to X-EVENT, with the stored
            // date text unchanged apart from escaping.
            if (row.number(Event.TYPE) == Event.TYPE_BIRTHDAY) line("BDAY", emptyList(), escape(it))
            else line("X-EVENT", emptyList(), escape(it))
        }
    }

    fun appendIms(rows: List<ContentValues>) = apply {
        for (row in rows) row.text(Im.DATA).takeIf { it.isNotBlank() }?.let {
            // Protocols with no IM_PROTOCOLS entry fall back to the property name X-IM.
            line(IM_PROTOCOLS[row.number(Im.PROTOCOL)] ?: "X-IM", emptyList(), escape(it))
        }
    }

    fun appendPhotos(rows: List<ContentValues>) = apply {
        // Empty or absent photo bytes are skipped; the Base64 value is one unbroken line, always
        // labelled JPEG.
        for (row in rows) row.getAsByteArray(Photo.PHOTO)?.takeIf { it.isNotEmpty() }?.let {
            line("PHOTO", listOf("ENCODING=b", "TYPE=JPEG"), Base64.encodeToString(it, Base64.NO_WRAP))
        }
    }

    /**
     * Writes one line per row with a non-blank column, so three notes give three NOTE lines.
     */
    private fun single(rows: List<ContentValues>, name: String, column: String) = apply {
        for (row in rows) row.text(column).takeIf { it.isNotBlank() }?.let { line(name, emptyList(), escape(it)) }
    }

    /**
     * A mapped type wins. Only when the type has no entry does a non-blank label give
     * TYPE=X-label, e.g. TYPE=X-Gym. With neither, and no primary flag, the list is empty.
     */
    private fun typeParams(type: String?, label: String?, primary: Boolean): List<String> =
        listOfNotNull(type?.let { "TYPE=$it" } ?: label?.takeIf { it.isNotBlank() }?.let { "TYPE=X-$it" },
            "TYPE=PREF".takeIf { primary })

    /**
     * Does no escaping; callers pass values already run through escape, or Base64 for photos.
     */
    private fun line(name: String, params: List<String>, value: String) = apply {
        builder.append(name)
        for (param in params) builder.append(';').append(param)
        builder.append(':').append(value).append("\r\n")
    }

    /**
     * The backslash is doubled first so the backslashes added later stay single. \r is removed
     * after \n is escaped, so a,b then CRLF then c becomes a\,b\nc, with a literal backslash-n.
     */
    private fun escape(value: String) =
        value.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,").replace("\n", "\\n").replace("\r", "")

    /**
     * Absent columns read as empty text, so the callers' blank checks also cover them.
     */
    private fun ContentValues.text(key: String): String = getAsString(key) ?: ""

    private fun ContentValues.number(key: String): Int = getAsInteger(key) ?: 0

    private companion object {
        /**
         * Both fax kinds map to FAX; phone kinds with no entry rely on the row's label.
         */
        val PHONE_TYPES = mapOf(Phone.TYPE_HOME to "HOME", Phone.TYPE_MOBILE to "CELL", Phone.TYPE_WORK to "WORK",
            Phone.TYPE_FAX_WORK to "FAX", Phone.TYPE_FAX_HOME to "FAX", Phone.TYPE_PAGER to "PAGER",
            Phone.TYPE_MAIN to "MAIN", Phone.TYPE_OTHER to "VOICE")
        val EMAIL_TYPES = mapOf(Email.TYPE_HOME to "HOME", Email.TYPE_WORK to "WORK", Email.TYPE_MOBILE to "CELL",
            Email.TYPE_OTHER to "INTERNET")
        val POSTAL_TYPES = mapOf(StructuredPostal.TYPE_HOME to "HOME", StructuredPostal.TYPE_WORK to "WORK",
            StructuredPostal.TYPE_OTHER to "POSTAL")
        val IM_PROTOCOLS = mapOf(Im.PROTOCOL_AIM to "X-AIM", Im.PROTOCOL_MSN to "X-MSN", Im.PROTOCOL_YAHOO to "X-YAHOO",
            Im.PROTOCOL_SKYPE to "X-SKYPE-USERNAME", Im.PROTOCOL_QQ to "X-QQ", Im.PROTOCOL_GOOGLE_TALK to "X-GOOGLE-TALK",
            Im.PROTOCOL_ICQ to "X-ICQ", Im.PROTOCOL_JABBER to "X-JABBER", Im.PROTOCOL_NETMEETING to "X-NETMEETING")
    }
}
